/*
 * Describes one column: its logical and physical names, Spark type and position, built through the
 * Lombok builder.
 */
package org.renmeno.hyperdata.adapter.out.persistence.entity;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class MetaColumnInfoEntity {
    private Long id;
    private String logicalName;
    private String physicalName;
    private String sparkType;
    private Integer colOrder;
}
