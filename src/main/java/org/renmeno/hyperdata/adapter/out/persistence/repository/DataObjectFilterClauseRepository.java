/*
 * Declares a lookup returning the list of filter clause entities tied to one data object id.
 */
package org.renmeno.hyperdata.adapter.out.persistence.repository;

import java.util.List;

import org.renmeno.hyperdata.adapter.out.persistence.entity.DataObjectFilterClauseEntity;

public interface DataObjectFilterClauseRepository {
  List<DataObjectFilterClauseEntity> findAllByDoId(final Long doId);
}
