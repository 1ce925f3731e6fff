/*
 * Pairs a column name with the SQL text of a predefined rule.
 */
package org.renmeno.hyperdata.adapter.out.persistence.entity;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class DeidPredefinedRuleEntity {
    private String columnName;
    private String sql;
}
