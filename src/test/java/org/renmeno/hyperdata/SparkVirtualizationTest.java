/*
 * Tests SparkVirtualization against the shared H2 metadata database and sources from Fixtures.
 * Data objects are read by id with limits, filters, masking and logical names. Primitive data
 * objects are built from a GetDatasetDTO in each source dialect. The tests also cover native
 * queries and finding data object ids in editor SQL. One SparkSession and metadata database serve
 * every test, while setUp gives each test a fresh SparkVirtualization over a session without temp
 * views.
 */
package org.renmeno.hyperdata;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.types.DataTypes;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.renmeno.hyperdata.adapter.out.persistence.repository.jdbc.MetaDbJdbcTemplateManager;
import org.renmeno.hyperdata.application.port.in.DOColumnDTO;
import org.renmeno.hyperdata.application.port.in.DOFilterDTO;
import org.renmeno.hyperdata.application.port.in.DataSourceDTO;
import org.renmeno.hyperdata.application.port.in.GetDatasetDTO;
import org.renmeno.hyperdata.application.port.in.NativeQueryDTO;
import org.renmeno.hyperdata.application.port.in.PreDeidRuleDTO;
import org.renmeno.hyperdata.domain.dataObject.DOTypeEnum;
import org.renmeno.hyperdata.domain.dsConnection.CreateDbDSConnDTO;
import org.renmeno.hyperdata.domain.dsConnection.DbDSConnection;

class SparkVirtualizationTest {
    static SparkSession spark;
    static JdbcTemplate metadata;
    SparkVirtualization virtualization;

    @BeforeAll
    static void setUpAll() throws Exception {
        spark = Fixtures.spark();
        metadata = Fixtures.testMetadataDb();
        // Adds a headerless CSV with CRLF line endings beside regions; its rows are what data
        // object 202 is expected to return.
        Fixtures.writeFile(Fixtures.CSV_DIR, "no_header", "west,4\r\nnorth,9\r\n");
    }

    @BeforeEach
    void setUp() {
        // Views of data objects stay in the session and are reused by name, so each test starts without them.
        spark.sessionState().catalog().clearTempTables();
        // This constructor takes the metadata template directly; tests that need other
        // deidentification rules replace this instance.
        virtualization = new SparkVirtualization(spark, metadata);
    }

    /** Each row as its values joined by commas, sorted. */
    static List<String> rows(Dataset<Row> dataset) {
        // Sorting makes the comparison independent of partition order, and doubles print with a
        // decimal point, so AMT 10 appears as 10.0.
        return dataset.collectAsList().stream().map(row -> row.mkString(",")).sorted().collect(Collectors.toList());
    }

    @Test
    void dbDataObjectOrsItsFiltersAndTakesItsLimit() {
        // A null limit reads every row that passes the filters: the four SALES rows lose only
        // east.
        Dataset<Row> sales = virtualization.getDatasetFromDataObjectId(100L, null);
        assertArrayEquals(new String[] {"REGION", "AMT"}, sales.columns());
        assertEquals(DataTypes.DoubleType, sales.schema().apply("AMT").dataType());
        assertEquals(List.of("north,10.0", "north,5.0", "south,20.0"), rows(sales));
        // Data object 110 reads the same table without filters: on H2 a ROWNUM limit is exact only so.
        assertEquals(List.of("north,10.0", "south,20.0"), rows(virtualization.getDatasetFromDataObjectId(110L, 2)));
    }

    @Test
    void fileDataObjectSkipsItsIgnoredLinesAndNamesColumnsByTableAndOrder() {
        Dataset<Row> regions = virtualization.getDatasetFromDataObjectId(201L, null);
        // Columns are named by table and position, so the first column of regions becomes
        // regions.col1.
        assertArrayEquals(new String[] {"regions.col1", "regions.col2"}, regions.columns());
        assertEquals(List.of("east,30", "north,12", "south,7"), rows(regions));
        assertEquals(List.of("north,9", "west,4"), rows(virtualization.getDatasetFromDataObjectId(202L, null)));
        // The range filter of data object 200 keeps amt >= 10; its limit applies before the filter.
        assertEquals(List.of("east,30", "north,12"), rows(virtualization.getDatasetFromDataObjectId(200L, null)));
        // Worked case: limit 2 takes north,12 and south,7, and the filter then keeps amt >= 10,
        // leaving only north,12.
        assertEquals(List.of("north,12"), rows(virtualization.getDatasetFromDataObjectId(200L, 2)));
    }

    @Test
    void sqlDataObjectMasksItsColumnsGivesThemLogicalNamesAndRefusesLoops() {
        Dataset<Row> masked = virtualization.getDatasetFromDataObjectId(300L, null);
        assertArrayEquals(new String[] {"region", "amount"}, masked.columns());
        assertEquals(List.of("n***,10.0", "n***,5.0", "s***,20.0"), rows(masked));
        // With limit 2, only two of the three masked rows come back.
        assertEquals(2, virtualization.getDatasetFromDataObjectId(300L, 2).count());
        // Data objects 320 and 330 name each other.
        assertEquals("Loop Detected", assertThrows(RuntimeException.class,
                () -> virtualization.getDatasetFromDataObjectId(320L, null)).getMessage());
    }

    @Test
    void firstMatchingPreDeidRuleWinsAndOtherColumnsGetTheirLogicalName() {
        // Both rules match REGION, and the first one in list order decides its value;
        // :LOGICAL_COLUMN_NAME becomes region, while AMT matches neither rule and is renamed
        // amount.
        virtualization = new SparkVirtualization(spark, List.of(
                PreDeidRuleDTO.builder().regexPattern("REG.*").preDeidColExpr("'first' AS :LOGICAL_COLUMN_NAME").build(),
                PreDeidRuleDTO.builder().regexPattern("REGION").preDeidColExpr("'second' AS :LOGICAL_COLUMN_NAME").build()));
        Dataset<Row> masked = virtualization.getDatasetFromDataObjectId(300L, null);
        assertArrayEquals(new String[] {"region", "amount"}, masked.columns());
        assertEquals(List.of("first,10.0", "first,20.0", "first,5.0"), rows(masked));
    }

    /**
     * Describes only AMT, as DOUBLE, yet the expected rows still hold REGION; the password matches
     * the one each H2 source was made with.
     */
    static GetDatasetDTO salesDataObject(String subType, String jdbcUrl, String tableName,
            List<DOFilterDTO> filters) {
        return GetDatasetDTO.builder()
                .doType(DOTypeEnum.PRIMITIVE)
                .physicalTableName(tableName)
                .dataSourceDTO(DataSourceDTO.builder().type("DB").subType(subType).jdbcUrl(jdbcUrl)
                        .driverClassPath("org.h2.Driver").userId("sa").password("secret").build())
                .doColumnDTOList(List.of(AMT))
                .doFilterDTOList(filters)
                .build();
    }

    /**
     * Static fields are set before any test runs, so salesDataObject can use AMT although it is
     * declared below it.
     */
    static final DOColumnDTO AMT = DOColumnDTO.builder().physicalName("AMT").logicalName("amt").sparkType("DOUBLE").build();

    @Test
    void primDataObjectIsReadInEachDialect() {
        // An empty rule list means no column is masked, so REGION comes back as plain text.
        virtualization = new SparkVirtualization(spark, List.of());
        // Two more in-memory H2 sources: MSSQLServer mode is read under SYBASE_IQ, and the plain
        // one under PRESTO and HIVE.
        String sybaseUrl = Fixtures.h2Url("sybase_src", ";MODE=MSSQLServer");
        String plainUrl = Fixtures.h2Url("plain_src", "");
        for (String url : List.of(sybaseUrl, plainUrl)) {
            JdbcTemplate source = Fixtures.h2(url, "secret");
            source.execute("CREATE TABLE SALES (REGION VARCHAR(10), AMT DECIMAL(10,2))");
            source.execute("INSERT INTO SALES VALUES ('north', 10), ('south', 20), ('east', 30)");
        }

        // ORACLE and TIBERO both read the Oracle-mode source, and limit 2 keeps the first two
        // inserted rows.
        for (String subType : List.of("ORACLE", "TIBERO")) {
            Dataset<Row> sales = virtualization.getDatasetFromPrimDataObject(
                    salesDataObject(subType, Fixtures.ORACLE_URL, "SALES", null), 2);
            assertEquals(List.of("north,10.0", "south,20.0"), rows(sales));
        }
        assertEquals(List.of("north,10.0", "south,20.0"), rows(virtualization.getDatasetFromPrimDataObject(
                salesDataObject("SYBASE_IQ", sybaseUrl, "SALES", null), 2)));
        assertEquals(3, virtualization.getDatasetFromPrimDataObject(
                salesDataObject("SYBASE_IQ", sybaseUrl, "SALES", null), null).count());
        // Even with a three-part name, PRESTO is expected to read SALES from the plain H2 source.
        assertEquals(List.of("north,10.0", "south,20.0"), rows(virtualization.getDatasetFromPrimDataObject(
                salesDataObject("PRESTO", plainUrl, "catalog.schema.SALES", null), 2)));
        // Spark cannot wrap the Hive statement, so it is run over JDBC directly and read as strings.
        Dataset<Row> hive = virtualization.getDatasetFromPrimDataObject(
                salesDataObject("HIVE", plainUrl, "SALES", null), 2);
        // AMT is declared DOUBLE yet arrives as a string, so 10 prints as 10.00 rather than 10.0.
        assertEquals(DataTypes.StringType, hive.schema().apply("AMT").dataType());
        assertEquals(List.of("north,10.00", "south,20.00"), rows(hive));

        GetDatasetDTO noType = salesDataObject("ORACLE", Fixtures.ORACLE_URL, "SALES", null);
        // What a log would print of a request or a connection leaves the password out.
        for (Object holder : List.of(noType, CreateDbDSConnDTO.builder().password("secret").build(),
                new DbDSConnection(Fixtures.ORACLE_URL, "org.h2.Driver", "sa", "secret"))) {
            // The string is passed as the failure message, so a failing case shows what was
            // printed.
            assertFalse(holder.toString().contains("secret"), holder.toString());
        }
        // A null type is reported before any type other than PRIMITIVE.
        noType.setDoType(null);
        assertEquals("Do type is null", assertThrows(RuntimeException.class,
                () -> virtualization.getDatasetFromPrimDataObject(noType, null)).getMessage());
        noType.setDoType(DOTypeEnum.COMPOSITE);
        assertEquals("Do type is not PRIMITIVE: COMPOSITE", assertThrows(RuntimeException.class,
                () -> virtualization.getDatasetFromPrimDataObject(noType, null)).getMessage());
    }

    @Test
    void filtersRefuseMissingValuesAndUnknownClauses() {
        // RANGE without values, EQUAL without a value, and LIKE all must raise
        // IllegalArgumentException once put on AMT.
        for (DOFilterDTO.DOFilterDTOBuilder filter : List.of(
                DOFilterDTO.builder().filterClause("RANGE"),
                DOFilterDTO.builder().filterClause("EQUAL"),
                DOFilterDTO.builder().filterClause("LIKE").filterValue("1"))) {
            GetDatasetDTO sales = salesDataObject("ORACLE", Fixtures.ORACLE_URL, "SALES",
                    List.of(filter.filterColumnDTO(AMT).build()));
            assertThrows(IllegalArgumentException.class, () -> virtualization.getDatasetFromPrimDataObject(sales, null));
        }
        // Data object 113 filters on a column named MISSING, and reading it must fail with that
        // name in the message.
        assertEquals("The column of the filter does not exist: MISSING", assertThrows(RuntimeException.class,
                () -> virtualization.getDatasetFromDataObjectId(113L, null)).getMessage());
    }

    @Test
    void dataObjectIdIsRefusedWithoutJdbcTemplate() {
        // The manager's template is emptied, so a SparkVirtualization built without a JdbcTemplate
        // cannot look up ids. The finally block restores the tests' database so later tests still
        // work.
        MetaDbJdbcTemplateManager.getInstance(null);
        try {
            SparkVirtualization withoutMetadata = new SparkVirtualization(spark, List.of());
            assertEquals("Jdbc Template is null", assertThrows(RuntimeException.class,
                    () -> withoutMetadata.getDatasetFromDataObjectId(100L, null)).getMessage());
        } finally {
            MetaDbJdbcTemplateManager.getInstance(metadata);
        }
    }

    @Test
    void nativeQueryRunsOnTheDataSource() {
        // Data source 10 is the Oracle-mode source whose encrypted password Fixtures stores. SUM
        // keeps DECIMAL(10,2) scale, so north totals 10 + 5 = 15.00.
        Dataset<Row> totals = virtualization.getDatasetFromNativeQuery(NativeQueryDTO.builder().dataSourceId(10L)
                .sql("SELECT REGION, SUM(AMT) AS TOTAL FROM SALES GROUP BY REGION ORDER BY REGION").build());
        assertEquals(List.of("east,30.00", "north,15.00", "south,20.00"), rows(totals));
    }

    @Test
    void dataObjectIdsAreFoundByQuotedNameInTheProjectAndItsReferences() {
        // Names are written in double quotes, in backticks and unquoted. Only the three in the
        // expected map may come back, so OTHER_PROJECT_DO, FOLDER and UNKNOWN must be dropped.
        String sql = "SELECT * FROM \"SALES_DO\" s JOIN `REGIONS_DO` r ON s.REGION = r.region"
                + " JOIN SHARED_DO d ON 1 = 1 JOIN OTHER_PROJECT_DO o ON 1 = 1 JOIN FOLDER f ON 1 = 1 JOIN UNKNOWN u ON 1 = 1";
        Map<String, Long> expected = Map.of("SALES_DO", 100L, "REGIONS_DO", 200L, "SHARED_DO", 400L);
        assertEquals(expected, virtualization.getDataObjectIdsFromSqlEditorQuery(sql, 1L));
        // The legacy class must find exactly the same ids from the same metadata.
        assertEquals(expected, new SparkVirtualizationLegacy().getDataObjectIdsFromSqlEditorQuery(sql, 1L, metadata));
    }
}
