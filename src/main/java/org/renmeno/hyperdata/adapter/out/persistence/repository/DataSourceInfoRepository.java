/*
 * Declares a lookup of a single data source info entity by its data source id.
 */
package org.renmeno.hyperdata.adapter.out.persistence.repository;

import org.renmeno.hyperdata.adapter.out.persistence.entity.DataSourceInfoEntity;

public interface DataSourceInfoRepository {

  DataSourceInfoEntity findById(final Long datasourceId);

}
