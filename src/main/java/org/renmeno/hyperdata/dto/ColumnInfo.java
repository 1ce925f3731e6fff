/*
 * Holds one column's physical and logical names, types and order.
 */
package org.renmeno.hyperdata.dto;

import lombok.Data;

@Data
public class ColumnInfo {

    private String physicalName;
    private String logicalName;
    private String physicalType;
    private String logicalType;
    private int colOrder;
}
