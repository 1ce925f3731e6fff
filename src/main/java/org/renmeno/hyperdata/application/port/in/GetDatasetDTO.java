/*
 * Bundles what a dataset request names: a data object type, its source, a table name or SQL, and
 * column and filter lists; Lombok adds accessors and a builder.
 */
package org.renmeno.hyperdata.application.port.in;

import java.util.List;

import lombok.Builder;
import lombok.Data;
import org.renmeno.hyperdata.domain.dataObject.DOTypeEnum;

@Data
@Builder
public class GetDatasetDTO {
    DOTypeEnum doType;
    Long dataSourceId;
    String physicalTableName;
    String sql;
    // DO에서 연관된 DataSource 필드들
    DataSourceDTO dataSourceDTO;
    List<DOColumnDTO> doColumnDTOList;
    List<DOFilterDTO> doFilterDTOList;
}
