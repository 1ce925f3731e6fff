package org.renmeno.hyperdata;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.renmeno.hyperdata.SparkVirtualizationTest.rows;

import java.util.List;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.hive.thriftserver.HiveThriftServer2;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The legacy FILE branch reads through HiveServer2. Spark's Thrift server stands in for it, started
 * in-process on localhost at VIRTUALIZATION_HIVE_PORT; with a single session, the temp view
 * DS20_regions of the test's SparkSession is the table that the JDBC session sees.
 */
class LegacyHiveFileTest {
    static SparkSession spark;
    static JdbcTemplate metadata;
    static HiveThriftServer2 hiveServer;

    @BeforeAll
    static void setUpAll() throws Exception {
        spark = Fixtures.spark();
        metadata = Fixtures.testMetadataDb();
        hiveServer = HiveThriftServer2.startWithContext(spark.sqlContext());
    }

    @AfterAll
    static void tearDownAll() {
        hiveServer.stop();
    }

    @Test
    void fileDataObjectIsReadThroughHiveFilteredMaskedAndNamedLogically() throws Exception {
        spark.sql("SELECT * FROM VALUES ('north', 12), ('east', 30), ('South', 7) AS t(region, amt)")
                .createOrReplaceTempView("DS20_regions");
        SparkVirtualizationLegacy legacy = new SparkVirtualizationLegacy();

        // Filters: UPPER(region) = 'NORTH' OR LOWER(region) = 'south'; the limit applies before them.
        Dataset<Row> regions = legacy.getDatasetFromDataObjectId(210L, spark, metadata, 2);
        assertArrayEquals(new String[] {"region_name", "amount"}, regions.columns());
        assertEquals(List.of("n***,12"), rows(regions));
        assertEquals(List.of("S***,7", "n***,12"), rows(legacy.getDatasetFromDataObjectId(210L, spark, metadata)));
    }
}
