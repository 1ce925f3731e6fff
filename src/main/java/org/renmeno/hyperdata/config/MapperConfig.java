/*
 * Wires the mapper implementations by hand, with each method building a new object together with
 * its dependencies. createDODTOMapper builds its own column, filter and connection mappers, and
 * doFilterMapper builds yet another column mapper. As a result, no mapper instance is shared
 * between calls or between mappers.
 */
package org.renmeno.hyperdata.config;

import org.renmeno.hyperdata.application.service.mapper.CreateDODTOMapper;
import org.renmeno.hyperdata.application.service.mapper.CreateDODTOMapperImpl;
import org.renmeno.hyperdata.application.service.mapper.CreateDSConnDTOMapper;
import org.renmeno.hyperdata.application.service.mapper.CreateDSConnDTOMapperImpl;
import org.renmeno.hyperdata.application.service.mapper.DOColumnMapper;
import org.renmeno.hyperdata.application.service.mapper.DOColumnMapperImpl;
import org.renmeno.hyperdata.application.service.mapper.DOFilterMapper;
import org.renmeno.hyperdata.application.service.mapper.DOFilterMapperImpl;
import org.renmeno.hyperdata.application.service.mapper.PreDeidRuleMapper;
import org.renmeno.hyperdata.application.service.mapper.PreDeidRuleMapperImpl;

public class MapperConfig {
    /**
     * A private DomainConfig, distinct from the ones held by other config classes. Here it only
     * supplies the data source and connection factories.
     */
    private DomainConfig domainConfig = new DomainConfig();

    /**
     * Builds a second column mapper inside doFilterMapper, beside the one passed directly. That is
     * harmless because DOColumnMapperImpl has no fields.
     */
    public CreateDODTOMapper createDODTOMapper() {
        return new CreateDODTOMapperImpl(domainConfig.dataSourceFactory(),
            domainConfig.dsConnectionFactory(),
            doColumnMapper(),
            doFilterMapper(),
            createDSConnDTOMapper());
    }

    public CreateDSConnDTOMapper createDSConnDTOMapper() {
        return new CreateDSConnDTOMapperImpl();
    }

    public DOColumnMapper doColumnMapper() {
        return new DOColumnMapperImpl();
    }

    /**
     * The filter mapper needs a column mapper to convert each filter's nested column, so one is
     * built and passed in.
     */
    public DOFilterMapper doFilterMapper() {
        return new DOFilterMapperImpl(doColumnMapper());
    }

    public PreDeidRuleMapper preDeidRuleMapper() {
        return new PreDeidRuleMapperImpl();
    }

}
