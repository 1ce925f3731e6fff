/*
 * Holds the JDBC driver class path, URL and password that Spark uses for one data source.
 */
package org.renmeno.hyperdata.adapter.out.persistence.entity;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class DataSourceSparkInfoEntity {
    private Long datasourceId;
    private String jdbcDriverClassPath;
    private String jdbcUrl;
    private String password;
}
