/*
 * Hand-written factory methods for the domain factories. Each call returns a new instance, so
 * every config class that holds its own DomainConfig gets separate factory objects.
 */
package org.renmeno.hyperdata.config;

import org.renmeno.hyperdata.domain.dataObject.DataObjectFactory;
import org.renmeno.hyperdata.domain.dataSource.DataSourceFactory;
import org.renmeno.hyperdata.domain.dsConnection.DSConnectionFactory;

public class DomainConfig {
    public DataObjectFactory dataObjectFactory() {
        return new DataObjectFactory();
    }

    public DataSourceFactory dataSourceFactory() {
        return new DataSourceFactory();
    }

    public DSConnectionFactory dsConnectionFactory() {
        return new DSConnectionFactory();
    }
}
