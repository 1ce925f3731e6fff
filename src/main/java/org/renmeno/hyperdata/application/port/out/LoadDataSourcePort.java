/*
 * Outbound port that returns the data source record for an id.
 */
package org.renmeno.hyperdata.application.port.out;

import org.renmeno.hyperdata.application.port.in.DataSourceDTO;

public interface LoadDataSourcePort {
    DataSourceDTO loadFromId(Long dataSourceId);
}
