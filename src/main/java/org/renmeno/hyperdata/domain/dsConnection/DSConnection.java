package org.renmeno.hyperdata.domain.dsConnection;

import java.util.List;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;
import org.renmeno.hyperdata.domain.DOColumn;

public interface DSConnection {
    /**
     * Reads the named table into a Spark Dataset through the given session.
     */
    Dataset<Row> getDatasetFromDS(String physicalTableName, List<DOColumn> columns, SparkSession sparkSession);
}
