/*
 * Copies each rule DTO's column expression and regex pattern into a PreDeidRule, unchanged, and
 * maps lists element by element. A null DTO or null list returns null.
 */
package org.renmeno.hyperdata.application.service.mapper;

import java.util.List;
import java.util.stream.Collectors;

import org.renmeno.hyperdata.application.port.in.PreDeidRuleDTO;
import org.renmeno.hyperdata.domain.preDeidentification.PreDeidRule;

public class PreDeidRuleMapperImpl implements PreDeidRuleMapper {
    @Override
    public PreDeidRule toPreDeidRule(PreDeidRuleDTO preDeidRuleDTO) {
        if ( preDeidRuleDTO == null ) {
            return null;
        }

        return PreDeidRule.builder()
            .preDeidColExpr(preDeidRuleDTO.getPreDeidColExpr())
            .regexPattern(preDeidRuleDTO.getRegexPattern())
            .build();
    }

    @Override
    public List<PreDeidRule> toPreDeidRuleList(List<PreDeidRuleDTO> preDeidRuleDTOList) {
        if ( preDeidRuleDTOList == null ) {
            return null;
        }

        // Order is kept. A null element becomes a null entry, and an empty list gives an empty
        // list.
        return preDeidRuleDTOList.stream().map(this::toPreDeidRule).collect(Collectors.toList());
    }
}
