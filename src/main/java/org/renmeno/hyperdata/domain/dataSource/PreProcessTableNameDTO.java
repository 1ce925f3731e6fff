/*
 * Input for table-name preprocessing; the builders read only physicalTableName.
 */
package org.renmeno.hyperdata.domain.dataSource;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class PreProcessTableNameDTO {
    String physicalTableName;
    Long dataSourceId;
}
