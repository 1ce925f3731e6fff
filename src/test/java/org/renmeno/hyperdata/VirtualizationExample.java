/*
 * Builds the H2 and CSV sources with metadata from example-rows.sql alone, then reads data objects
 * by id, from a GetDatasetDTO, by native query and from editor SQL. It runs the new class first
 * and then the legacy one. SparkVirtualization gets the metadata template once in its constructor,
 * while SparkVirtualizationLegacy takes the session and template on every call. The session is
 * stopped only after both have run.
 */
package org.renmeno.hyperdata;

import java.util.List;

import org.apache.spark.sql.SparkSession;
import org.springframework.jdbc.core.JdbcTemplate;
import org.renmeno.hyperdata.application.port.in.DOColumnDTO;
import org.renmeno.hyperdata.application.port.in.DataSourceDTO;
import org.renmeno.hyperdata.application.port.in.GetDatasetDTO;
import org.renmeno.hyperdata.application.port.in.NativeQueryDTO;
import org.renmeno.hyperdata.domain.dataObject.DOTypeEnum;

/**
 * Calls every job of the library once and prints its result. Run with the README's example
 * command, which sets VIRTUALIZATION_AES_KEY.
 */
public class VirtualizationExample {
    public static void main(String[] args) throws Exception {
        // getOrCreate gives one session for this JVM, which spark.stop releases at the end.
        SparkSession spark = Fixtures.spark();

        // An Oracle data source (H2 in Oracle mode stands in), a folder of CSV files, and the metadata
        // database that describes them.
        JdbcTemplate metadata = Fixtures.metadataDb("example-rows.sql");

        // Data object 100 is shown with limit 3, 200 without a limit and 300 with REGION masked.
        SparkVirtualization virtualization = new SparkVirtualization(spark, metadata);
        System.out.println("DB data object 100, filtered, limit 3:");
        virtualization.getDatasetFromDataObjectId(100L, 3).show();
        System.out.println("FILE data object 200:");
        virtualization.getDatasetFromDataObjectId(200L, null).show();
        System.out.println("SQL data object 300 over `DO100`, REGION masked:");
        virtualization.getDatasetFromDataObjectId(300L, null).show();

        System.out.println("Primitive data object from a GetDatasetDTO, limit 2:");
        // The DTO carries both the data source id and its full connection details, and only AMT is
        // described, as DOUBLE.
        virtualization.getDatasetFromPrimDataObject(GetDatasetDTO.builder()
                .doType(DOTypeEnum.PRIMITIVE)
                .dataSourceId(10L)
                .physicalTableName("SALES")
                .dataSourceDTO(DataSourceDTO.builder().type("DB").subType("ORACLE").jdbcUrl(Fixtures.ORACLE_URL)
                        .driverClassPath("org.h2.Driver").userId("sa").password("secret").build())
                .doColumnDTOList(List.of(DOColumnDTO.builder().physicalName("AMT").logicalName("amt").sparkType("DOUBLE").build()))
                .build(), 2).show();

        System.out.println("Native query on data source 10:");
        virtualization.getDatasetFromNativeQuery(NativeQueryDTO.builder().dataSourceId(10L)
                .sql("SELECT REGION, SUM(AMT) AS TOTAL FROM SALES GROUP BY REGION ORDER BY REGION").build()).show();

        // SALES_DO is quoted and REGIONS_DO is not, and both are looked up in project 1.
        String editorQuery = "SELECT * FROM \"SALES_DO\" s JOIN REGIONS_DO r ON s.REGION = r.region";
        System.out.println("Data object ids in an editor query: "
                + virtualization.getDataObjectIdsFromSqlEditorQuery(editorQuery, 1L));

        // The legacy calls repeat data objects 100 and 300 and the same editor query, so the two
        // outputs can be compared.
        SparkVirtualizationLegacy legacy = new SparkVirtualizationLegacy();
        System.out.println("Legacy, DB data object 100, limit 3:");
        legacy.getDatasetFromDataObjectId(100L, spark, metadata, 3).show();
        System.out.println("Legacy, SQL data object 300:");
        legacy.getDatasetFromDataObjectId(300L, spark, metadata).show();
        System.out.println("Legacy, data object ids in an editor query: "
                + legacy.getDataObjectIdsFromSqlEditorQuery(editorQuery, 1L, metadata));
        // Stopping the session ends the local Spark context so the JVM can exit.
        spark.stop();
    }
}
