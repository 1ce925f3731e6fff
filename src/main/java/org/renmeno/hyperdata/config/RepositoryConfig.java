/*
 * Binds each persistence repository interface to its JDBC-backed class and builds a new object on
 * every call, holding no state of its own. The JDBC classes are built with no arguments, so none
 * of their settings are passed in from here. A caller asking twice for the same interface receives
 * two distinct objects. OutPortConfig, for example, gets separate object info repositories for the
 * data object and object info loaders.
 */
package org.renmeno.hyperdata.config;

import org.renmeno.hyperdata.adapter.out.persistence.repository.DataObjectFilterClauseRepository;
import org.renmeno.hyperdata.adapter.out.persistence.repository.DataSourceInfoRepository;
import org.renmeno.hyperdata.adapter.out.persistence.repository.DataSourcePropRepository;
import org.renmeno.hyperdata.adapter.out.persistence.repository.DataSourceSparkInfoRepository;
import org.renmeno.hyperdata.adapter.out.persistence.repository.DeidPredefinedRuleRepository;
import org.renmeno.hyperdata.adapter.out.persistence.repository.MetaColumnInfoRepository;
import org.renmeno.hyperdata.adapter.out.persistence.repository.MetaDataObjectRepository;
import org.renmeno.hyperdata.adapter.out.persistence.repository.ObjectInfoRepository;
import org.renmeno.hyperdata.adapter.out.persistence.repository.jdbc.DOFilterClauseJdbcRepository;
import org.renmeno.hyperdata.adapter.out.persistence.repository.jdbc.DataSourceInfoJdbcRepository;
import org.renmeno.hyperdata.adapter.out.persistence.repository.jdbc.DataSourcePropJdbcRepository;
import org.renmeno.hyperdata.adapter.out.persistence.repository.jdbc.DataSourceSparkInfoJdbcRepository;
import org.renmeno.hyperdata.adapter.out.persistence.repository.jdbc.DeidPredefinedRuleJdbcRepository;
import org.renmeno.hyperdata.adapter.out.persistence.repository.jdbc.MetaColumnInfoJdbcRepository;
import org.renmeno.hyperdata.adapter.out.persistence.repository.jdbc.MetaDataObjectJdbcRepository;
import org.renmeno.hyperdata.adapter.out.persistence.repository.jdbc.ObjectInfoJdbcRepository;

public class RepositoryConfig {

    public ObjectInfoRepository objectInfoRepository() {
        // Requested by both the data object loader and the object info loader, and each gets its
        // own instance.
        return new ObjectInfoJdbcRepository();
    }

    public MetaDataObjectRepository metaDataObjectRepository() {
        return new MetaDataObjectJdbcRepository();
    }

    public MetaColumnInfoRepository metaColumnInfoRepository() {
        return new MetaColumnInfoJdbcRepository();
    }

    public DataSourceInfoRepository dataSourceInfoRepository() {
        // Requested by both the data object loader and the data source loader, and each gets a
        // separate instance.
        return new DataSourceInfoJdbcRepository();
    }

    public DataSourcePropRepository dataSourcePropRepository() {
        return new DataSourcePropJdbcRepository();
    }

    public DataSourceSparkInfoRepository dataSourceSparkInfoRepository() {
        return new DataSourceSparkInfoJdbcRepository();
    }

    public DataObjectFilterClauseRepository dataObjectFilterClauseRepository() {
        // The implementation's name differs from the interface name here. Look for
        // DOFilterClauseJdbcRepository rather than a DataObjectFilterClause class.
        return new DOFilterClauseJdbcRepository();
    }

    public DeidPredefinedRuleRepository deidPredefinedRuleRepository() {
        // OutPortConfig passes this to the PreDeid rule loader adapter.
        return new DeidPredefinedRuleJdbcRepository();
    }

}
