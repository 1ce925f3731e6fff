/*
 * Builds the outbound persistence adapters behind the load ports. It draws on repositories,
 * factories and mappers from its own private RepositoryConfig, MapperConfig and DomainConfig.
 * Every port method builds new repositories and a new adapter on each call, so two calls never
 * share instances. The data object loader takes the most: seven repositories, a data object
 * factory and a full CreateDODTO mapper. The other three loaders take repositories only.
 */
package org.renmeno.hyperdata.config;

import org.renmeno.hyperdata.adapter.out.persistence.LoadDataObjectAdapter;
import org.renmeno.hyperdata.adapter.out.persistence.LoadDataSourceAdapter;
import org.renmeno.hyperdata.adapter.out.persistence.LoadObjectInfoAdapter;
import org.renmeno.hyperdata.adapter.out.persistence.LoadPreDeidRuleAdapter;
import org.renmeno.hyperdata.application.port.out.LoadDataObjectPort;
import org.renmeno.hyperdata.application.port.out.LoadDataSourcePort;
import org.renmeno.hyperdata.application.port.out.LoadObjectInfoPort;
import org.renmeno.hyperdata.application.port.out.LoadPreDeidRulePort;

public class OutPortConfig {
    private RepositoryConfig repositoryConfig = new RepositoryConfig();
    private MapperConfig mapperConfig = new MapperConfig();
    private DomainConfig domainConfig = new DomainConfig();

    /**
     * The data source info, property and Spark info repositories passed here are separate objects
     * from the ones loadDataSourcePort builds, even though the interfaces match.
     */
    public LoadDataObjectPort loadDataObjectPort() {
        return new LoadDataObjectAdapter(repositoryConfig.metaDataObjectRepository(),
            repositoryConfig.objectInfoRepository(),
            repositoryConfig.dataSourceInfoRepository(),
            repositoryConfig.dataSourcePropRepository(),
            repositoryConfig.dataSourceSparkInfoRepository(),
            repositoryConfig.dataObjectFilterClauseRepository(),
            repositoryConfig.metaColumnInfoRepository(),
            domainConfig.dataObjectFactory(),
            mapperConfig.createDODTOMapper());
    }

    /**
     * Takes the same three data source repository types as the data object loader, but as freshly
     * built instances.
     */
    public LoadDataSourcePort loadDataSourcePort() {
        return new LoadDataSourceAdapter(repositoryConfig.dataSourceInfoRepository(),
            repositoryConfig.dataSourcePropRepository(),
            repositoryConfig.dataSourceSparkInfoRepository());
    }

    public LoadObjectInfoPort loadObjectInfoPort() {
        return new LoadObjectInfoAdapter(repositoryConfig.objectInfoRepository());
    }

    /**
     * Gets its own PreDeid rule repository, the only config method in this document that asks
     * RepositoryConfig for one.
     */
    public LoadPreDeidRulePort loadPreDeidRulePort() {
        return new LoadPreDeidRuleAdapter(repositoryConfig.deidPredefinedRuleRepository());
    }
}
