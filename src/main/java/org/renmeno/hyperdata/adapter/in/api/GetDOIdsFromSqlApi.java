/*
 * Hands a SQL editor query and project id to the service from ServiceConfig and returns its
 * string-to-id map unchanged.
 */
package org.renmeno.hyperdata.adapter.in.api;

import java.util.Map;

import org.renmeno.hyperdata.config.ServiceConfig;

public class GetDOIdsFromSqlApi {
    ServiceConfig serviceConfig = new ServiceConfig();

    public Map<String, Long> getDataObjectIdsFromSqlEditorQuery(String sql, Long projectId) {
        return serviceConfig.getDOIdsFromSqlService().getDOIdsFromSql(sql, projectId);
    }
}
