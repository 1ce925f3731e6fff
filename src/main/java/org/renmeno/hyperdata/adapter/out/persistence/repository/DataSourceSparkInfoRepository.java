/*
 * Declares a lookup of a data source's Spark info, wrapped in an Optional so callers must handle
 * absence.
 */
package org.renmeno.hyperdata.adapter.out.persistence.repository;

import java.util.Optional;

import org.renmeno.hyperdata.adapter.out.persistence.entity.DataSourceSparkInfoEntity;

public interface DataSourceSparkInfoRepository {

  Optional<DataSourceSparkInfoEntity> findByDatasourceId(final Long datasourceId);

}
