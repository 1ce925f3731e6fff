/*
 * Outbound port supplying the whole list of pre-deidentification rules, with no arguments.
 */
package org.renmeno.hyperdata.application.port.out;

import java.util.List;

import org.renmeno.hyperdata.domain.preDeidentification.PreDeidRule;

public interface LoadPreDeidRulePort {
    List<PreDeidRule> loadPreDeidRuleList();
}
