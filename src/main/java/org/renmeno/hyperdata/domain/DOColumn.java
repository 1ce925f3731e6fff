/*
 * Builder-made value type that pairs a column's physical and logical names with an optional Spark
 * type name.
 */
package org.renmeno.hyperdata.domain;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode
@Builder
public class DOColumn {
    private String physicalName;
    private String logicalName;
    private String sparkType;
}
