/*
 * Maps a data source type to a new DataSource instance on every call.
 */
package org.renmeno.hyperdata.domain.dataSource;

public class DataSourceFactory {
    public DataSource createDataSource(DSTypeEnum dsType) {
        // A null dsType throws NullPointerException from this switch.
        switch (dsType) {
            case ORACLE:
                return new OracleDataSource();
            case TIBERO:
                return new TiberoDataSource();
            case PRESTO:
                return new PrestoDataSource();
            case SYBASE_IQ:
                return new SybaseIQDataSource();
            case HIVE:
                return new HiveDataSource();
            // FILE and INFERENCE share FileDataSource, so both query the same fixed temporary
            // view.
            case FILE:
            case INFERENCE:
                return new FileDataSource();
            // SQL and HDFS land here and yield null, so callers must check the result.
            default:
                return null;
        }
    }
}
