/*
 * Declares two lookups over object info entities: one entity by id, and every data object of a
 * project.
 */
package org.renmeno.hyperdata.adapter.out.persistence.repository;

import java.util.List;

import org.renmeno.hyperdata.adapter.out.persistence.entity.ObjectInfoEntity;

public interface ObjectInfoRepository {

  ObjectInfoEntity findById(final Long id);

  List<ObjectInfoEntity> findAllDataObjectsByProjectId(final Long projectId);
}
