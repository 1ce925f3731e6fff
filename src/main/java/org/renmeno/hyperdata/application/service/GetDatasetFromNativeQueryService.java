/*
 * Runs caller-supplied SQL directly against a stored data source and returns the result as a Spark
 * dataset. The data source record is loaded by id, and a database connection is built from it
 * through the factory. The SQL then executes through that connection, with no data object, column
 * list, filters or limit involved.
 */
package org.renmeno.hyperdata.application.service;

import lombok.AllArgsConstructor;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;
import org.renmeno.hyperdata.application.port.in.DataSourceDTO;
import org.renmeno.hyperdata.application.port.in.NativeQueryDTO;
import org.renmeno.hyperdata.application.port.out.LoadDataSourcePort;
import org.renmeno.hyperdata.application.service.mapper.CreateDSConnDTOMapper;
import org.renmeno.hyperdata.domain.dsConnection.DSConnTypeEnum;
import org.renmeno.hyperdata.domain.dsConnection.DSConnectionFactory;
import org.renmeno.hyperdata.domain.dsConnection.DbDSConnection;

@AllArgsConstructor
public class GetDatasetFromNativeQueryService {

    private final DSConnectionFactory dsConnectionFactory;
    private final LoadDataSourcePort loadDataSourcePort;
    private final CreateDSConnDTOMapper createDSConnDTOMapper;


    public Dataset<Row> getDatasetFromNativeQuery(SparkSession sparkSession, NativeQueryDTO nativeQueryDTO){
        DataSourceDTO dataSourceDTO = loadDataSourcePort.loadFromId(nativeQueryDTO.getDataSourceId());
        // The stored type string must exactly match a DSConnTypeEnum constant name, or valueOf
        // throws IllegalArgumentException. The cast requires the factory to return a
        // DbDSConnection for that type.
        DbDSConnection dsConnection = (DbDSConnection) dsConnectionFactory.createDSConnection(
                DSConnTypeEnum.valueOf(dataSourceDTO.getType()),
                createDSConnDTOMapper.toCreateDSConnDTO(dataSourceDTO));

        // Uses the overload taking only SQL and session, unlike the data object path, which also
        // passes a column list.
        return dsConnection.getDatasetFromDS(nativeQueryDTO.getSql(), sparkSession);
    }
}
