/*
 * Gives callers two ways to get a Spark Dataset of rows for a data object. Both delegate to the
 * dataset service from this instance's own ServiceConfig. One path takes a prepared DTO and
 * accepts only a primitive type; the other takes just an id and leaves the lookup to the service.
 */
package org.renmeno.hyperdata.adapter.in.api;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;
import org.renmeno.hyperdata.application.port.in.GetDatasetDTO;
import org.renmeno.hyperdata.config.ServiceConfig;
import org.renmeno.hyperdata.domain.dataObject.DOTypeEnum;

public class GetDatasetFromDOApi {

        ServiceConfig serviceConfig = new ServiceConfig();

        public Dataset<Row> getDatasetFromPrimDataObject(GetDatasetDTO getDatasetDTO, SparkSession spark,
                        Integer limitNum) {
                // The null check must come first, because the equals call below would otherwise
                // throw a NullPointerException on a missing type.
                if (getDatasetDTO.getDoType() == null)
                        throw new RuntimeException("Do type is null");
                if (!getDatasetDTO.getDoType().equals(DOTypeEnum.PRIMITIVE)) {
                        throw new RuntimeException("Do type is not PRIMITIVE: " + getDatasetDTO.getDoType());
                }
                return serviceConfig.getDatasetFromDOService().getDatasetFromPrimDO(spark, getDatasetDTO, limitNum);
        }

        /**
         * Unlike the DTO path, this path does no type check, and limitNum is passed on untouched.
         */
        public Dataset<Row> getDatasetFromDataObjectId(Long doId, SparkSession spark, Integer limitNum) {
                return serviceConfig.getDatasetFromDOService().getDatasetFromDoId(spark, doId, limitNum);
        }
}
