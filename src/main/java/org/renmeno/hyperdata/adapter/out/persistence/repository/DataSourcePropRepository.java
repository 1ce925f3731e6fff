/*
 * Declares a lookup of the property entity for one data source, keyed by data source id.
 */
package org.renmeno.hyperdata.adapter.out.persistence.repository;

import org.renmeno.hyperdata.adapter.out.persistence.entity.DataSourcePropEntity;

public interface DataSourcePropRepository {

  DataSourcePropEntity findByDatasourceId(final Long datasourceId);

}
