/*
 * Declares a lookup of a single meta data object entity by its object id.
 */
package org.renmeno.hyperdata.adapter.out.persistence.repository;

import org.renmeno.hyperdata.adapter.out.persistence.entity.MetaDataObjectEntity;

public interface MetaDataObjectRepository {
  MetaDataObjectEntity findByObjectId(final Long objectId);
}
