/*
 * Holds one filter clause row for a data object: its column, range bounds and value, all as
 * strings; Lombok supplies builder and accessors.
 */
package org.renmeno.hyperdata.adapter.out.persistence.entity;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class DataObjectFilterClauseEntity {
    private Long    filterId;
    private Long    doId;
    private String  filterClause;
    private String  filterColumn;
    private String  fromRange;
    private String  toRange;
    private String  filterValue;
}
