/*
 * Contract for fetching a datasource's connection settings by its id.
 */
package org.renmeno.hyperdata.repository;

import org.renmeno.hyperdata.dto.DsConnInfo;

public interface DsConnInfoRepository {
    public DsConnInfo getDsConnInfo(Long dataSourceId);
}
