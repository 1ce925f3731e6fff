/*
 * Carries a data source's sub-type and connection id, keyed by the data source id.
 */
package org.renmeno.hyperdata.adapter.out.persistence.entity;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class DataSourcePropEntity {
    private Long datasourceId;
    private String subType;
    private String connectId;
}
