/*
 * Checks SparkVirtualizationLegacy, which takes the session and metadata template on every call,
 * against the shared Fixtures database. It covers DB data objects with filters, masking and
 * logical names, and SQL data objects with loop detection. All tests share one local SparkSession
 * and metadata database. Each test starts with no temp views, so views built by an earlier test
 * are not reused.
 */
package org.renmeno.hyperdata;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.renmeno.hyperdata.SparkVirtualizationTest.rows;

import java.util.List;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.types.DataTypes;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

class SparkVirtualizationLegacyTest {
    static SparkSession spark;
    static JdbcTemplate metadata;
    final SparkVirtualizationLegacy legacy = new SparkVirtualizationLegacy();

    @BeforeAll
    static void setUpAll() throws Exception {
        spark = Fixtures.spark();
        metadata = Fixtures.testMetadataDb();
    }

    @BeforeEach
    void setUp() {
        // Data object views stay registered in the session under fixed names, so this clearing is
        // what makes each test build them afresh.
        spark.sessionState().catalog().clearTempTables();
    }

    @Test
    void dbDataObjectIsFilteredMaskedAndNamedLogically() throws Exception {
        // (UPPER(REGION) = 'NORTH' OR LOWER(REGION) = 'south') AND AMT BETWEEN 6 AND 30; REGION masked.
        Dataset<Row> sales = legacy.getDatasetFromDataObjectId(120L, spark, metadata, 10);
        // The logical names replace the physical REGION and AMT as column names.
        assertArrayEquals(new String[] {"region", "amt"}, sales.columns());
        assertEquals(DataTypes.DoubleType, sales.schema().apply("amt").dataType());
        // The limit of 10 exceeds the matching rows, so both surviving rows come back, with REGION
        // masked: north shows as n***.
        assertEquals(List.of("n***,10.0", "s***,20.0"), rows(sales));
        // Logical names that differ from the physical ones and hold spaces; AMT is still read as DOUBLE.
        Dataset<Row> spaced = legacy.getDatasetFromDataObjectId(130L, spark, metadata);
        assertArrayEquals(new String[] {"sales region", "sales amount"}, spaced.columns());
        assertEquals(DataTypes.DoubleType, spaced.schema().apply("sales amount").dataType());
    }

    @Test
    void sqlDataObjectReadsTheDataObjectsItNamesAndRefusesLoops() throws Exception {
        // Data object 300 gives the same masked rows through the legacy class as through
        // SparkVirtualization.
        assertEquals(List.of("n***,10.0", "n***,5.0", "s***,20.0"),
                rows(legacy.getDatasetFromDataObjectId(300L, spark, metadata)));
        // Data objects 310 and 320 each lead to a cycle of references, and either one must raise
        // the same message.
        assertEquals("Loop Detected", assertThrows(RuntimeException.class,
                () -> legacy.getDatasetFromDataObjectId(310L, spark, metadata)).getMessage());
        assertEquals("Loop Detected", assertThrows(RuntimeException.class,
                () -> legacy.getDatasetFromDataObjectId(320L, spark, metadata)).getMessage());
    }
}
