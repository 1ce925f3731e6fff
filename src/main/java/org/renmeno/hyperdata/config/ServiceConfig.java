/*
 * Assembles the three application services from a private DomainConfig, MapperConfig and
 * OutPortConfig. Each call builds a new service along with new dependencies.
 */
package org.renmeno.hyperdata.config;

import org.renmeno.hyperdata.application.service.GetDOIdsFromSqlService;
import org.renmeno.hyperdata.application.service.GetDatasetFromDOService;
import org.renmeno.hyperdata.application.service.GetDatasetFromNativeQueryService;

public class ServiceConfig {
    private DomainConfig domainConfig = new DomainConfig();
    private MapperConfig mapperConfig = new MapperConfig();
    private OutPortConfig outPortConfig = new OutPortConfig();

    /**
     * The service and its data object port each end up with a separate CreateDODTOMapper, because
     * loadDataObjectPort builds its own through a different MapperConfig.
     */
    public GetDatasetFromDOService getDatasetFromDOService() {
        return new GetDatasetFromDOService(domainConfig.dataObjectFactory(),
            outPortConfig.loadDataObjectPort(),
            mapperConfig.createDODTOMapper());
    }

    /**
     * Gets the connection factory plus the connection detail mapper, which chooses file or
     * database details from the data source subType.
     */
    public GetDatasetFromNativeQueryService getDatasetFromNativeQueryService() {
        return new GetDatasetFromNativeQueryService(domainConfig.dsConnectionFactory(),
            outPortConfig.loadDataSourcePort(),
            mapperConfig.createDSConnDTOMapper());
    }

    /**
     * Needs only the object info port, which is backed by one JDBC repository.
     */
    public GetDOIdsFromSqlService getDOIdsFromSqlService() {
        return new GetDOIdsFromSqlService(outPortConfig.loadObjectInfoPort());
    }
}
