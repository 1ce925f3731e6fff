package org.renmeno.hyperdata.domain.dsConnection;

import java.util.List;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;
import org.renmeno.hyperdata.domain.DOColumn;

public interface DSConnection {
    /**
     * Runs the data query against the data source and returns its result as a Spark Dataset
     * through the given session.
     */
    Dataset<Row> getDatasetFromDS(String dataQuery, List<DOColumn> columnList, SparkSession sparkSession);
}
