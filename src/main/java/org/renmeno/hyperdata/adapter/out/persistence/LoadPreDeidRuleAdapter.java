/*
 * Loads every predefined de-identification rule and turns each stored row into a PreDeidRule. The
 * row's column-name field becomes the rule's regex pattern, and its SQL becomes the column
 * expression. No filtering or ordering is applied here, so the list follows the repository result
 * as returned.
 */
package org.renmeno.hyperdata.adapter.out.persistence;

import java.util.List;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;

import org.renmeno.hyperdata.adapter.out.persistence.repository.DeidPredefinedRuleRepository;
import org.renmeno.hyperdata.application.port.out.LoadPreDeidRulePort;
import org.renmeno.hyperdata.domain.preDeidentification.PreDeidRule;

@AllArgsConstructor
public class LoadPreDeidRuleAdapter implements LoadPreDeidRulePort {

    private final DeidPredefinedRuleRepository deidPredefinedRuleRepository;

    @Override
    public List<PreDeidRule> loadPreDeidRuleList() {
        return deidPredefinedRuleRepository.findByAll().stream()
                .map(deidPredefinedRuleEntity -> PreDeidRule.builder()
                        .regexPattern(deidPredefinedRuleEntity.getColumnName())
                        .preDeidColExpr(deidPredefinedRuleEntity.getSql())
                        .build())
                .collect(Collectors.toList());
    }

}
