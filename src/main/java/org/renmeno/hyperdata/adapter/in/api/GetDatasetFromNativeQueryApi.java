/*
 * Passes the native query DTO and the caller's SparkSession straight to the native query service
 * from ServiceConfig, with no checks of its own.
 */
package org.renmeno.hyperdata.adapter.in.api;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;
import org.renmeno.hyperdata.application.port.in.NativeQueryDTO;
import org.renmeno.hyperdata.config.ServiceConfig;

public class GetDatasetFromNativeQueryApi {

        /**
         * Each API instance builds its own ServiceConfig.
         */
        ServiceConfig serviceConfig = new ServiceConfig();

        public Dataset<Row> getDatasetFromNativeQuery(NativeQueryDTO nativeQueryDTO, SparkSession spark) {
                return serviceConfig.getDatasetFromNativeQueryService().getDatasetFromNativeQuery(spark, nativeQueryDTO);
        }
}
