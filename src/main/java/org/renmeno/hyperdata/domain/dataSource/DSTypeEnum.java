/*
 * Kinds of data source that DataSourceFactory switches on to pick a query builder.
 */
package org.renmeno.hyperdata.domain.dataSource;

public enum DSTypeEnum {
    TIBERO,
    ORACLE,
    PRESTO,
    SYBASE_IQ,
    HIVE,
    FILE,
    SQL,
    HDFS,
    INFERENCE
}
