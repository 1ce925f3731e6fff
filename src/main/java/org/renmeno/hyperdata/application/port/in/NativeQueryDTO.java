/*
 * Pairs a data source id with a raw SQL string, built through Lombok.
 */
package org.renmeno.hyperdata.application.port.in;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class NativeQueryDTO {
    Long dataSourceId;
    String sql;
}
