/*
 * Declares a lookup of column info entities for one data object id, with ordering by id in the
 * name.
 */
package org.renmeno.hyperdata.adapter.out.persistence.repository;

import java.util.List;

import org.renmeno.hyperdata.adapter.out.persistence.entity.MetaColumnInfoEntity;

public interface MetaColumnInfoRepository {
  List<MetaColumnInfoEntity> findAllByDoIdOrderById(final Long doId);
}
