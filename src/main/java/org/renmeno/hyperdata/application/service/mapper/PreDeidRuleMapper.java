/*
 * Contract for mapping PreDeid rule DTOs, one at a time or as a list, into domain rules.
 */
package org.renmeno.hyperdata.application.service.mapper;

import java.util.List;

import org.renmeno.hyperdata.application.port.in.PreDeidRuleDTO;
import org.renmeno.hyperdata.domain.preDeidentification.PreDeidRule;

public interface PreDeidRuleMapper {
    PreDeidRule toPreDeidRule(PreDeidRuleDTO preDeidRuleDTO);

    List<PreDeidRule> toPreDeidRuleList(List<PreDeidRuleDTO> preDeidRuleDTOList);
}
