package org.renmeno.hyperdata;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.spark.sql.SparkSession;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

/**
 * The caller's side, shared by the example and the tests: a local SparkSession, H2 databases that
 * stand in for the metadata database and the data sources, and the AES encryption with which the
 * metadata database stores data source passwords.
 */
public class Fixtures {
    static final Path TEMP_DIR = createTempDir();
    static final String ORACLE_URL = h2Url("oracle_src", ";MODE=Oracle");
    static final Path CSV_DIR = TEMP_DIR.resolve("csv");
    private static JdbcTemplate testMetadataDb;

    /**
     * One local session for the JVM. The Thrift server settings are used only when a test starts
     * Spark's Thrift server, the stand-in for HiveServer2.
     */
    static SparkSession spark() {
        System.setProperty("derby.stream.error.file", TEMP_DIR.resolve("derby.log").toString());
        return SparkSession.builder()
                .master("local[2]")
                .appName("hyperdata")
                .config("spark.ui.enabled", "false")
                .config("spark.sql.shuffle.partitions", "2")
                .config("spark.driver.bindAddress", "127.0.0.1")
                .config("spark.sql.warehouse.dir", TEMP_DIR.resolve("warehouse").toString())
                .config("spark.hadoop.javax.jdo.option.ConnectionURL",
                        "jdbc:derby:;databaseName=" + TEMP_DIR.resolve("metastore_db") + ";create=true")
                .config("spark.sql.hive.thriftServer.singleSession", "true")
                .config("hive.server2.thrift.bind.host", "localhost")
                .config("hive.server2.thrift.port", System.getenv("VIRTUALIZATION_HIVE_PORT"))
                .getOrCreate();
    }

    static JdbcTemplate h2(String url, String password) {
        return new JdbcTemplate(new DriverManagerDataSource(url, "sa", password));
    }

    /** An H2 in-memory database that lives as long as the JVM; urlOptions such as ";MODE=Oracle". */
    static String h2Url(String name, String urlOptions) {
        return "jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1" + urlOptions;
    }

    /**
     * The example's data sources and its metadata database, once a JVM: an Oracle source (H2 in
     * Oracle mode) with table SALES, a folder with the CSV file regions, and the metadata database
     * made from the shipped schema, the given row scripts and the Spark info of both sources.
     */
    static JdbcTemplate metadataDb(String... rowScripts) throws Exception {
        JdbcTemplate source = h2(ORACLE_URL, "secret");
        source.execute("CREATE TABLE SALES (REGION VARCHAR2(10), AMT NUMBER(10,2))");
        source.execute("INSERT INTO SALES VALUES ('north', 10), ('south', 20), ('east', 30), ('north', 5)");
        writeFile(CSV_DIR, "regions", "region,amt\nnorth,12\nsouth,7\neast,30\n");

        JdbcTemplate metadata = h2(h2Url("meta", ";INIT=CREATE SCHEMA IF NOT EXISTS HYPERDATA\\;SET SCHEMA HYPERDATA"), "");
        ResourceDatabasePopulator populator = new ResourceDatabasePopulator(new ClassPathResource("hyperdata-schema.sql"));
        for (String rowScript : rowScripts) {
            populator.addScript(new ClassPathResource(rowScript));
        }
        populator.execute(metadata.getDataSource());
        metadata.update("INSERT INTO DATASOURCE_SPARK_INFO VALUES (?, ?, ?, ?)", 10, "org.h2.Driver", ORACLE_URL, encrypt("secret"));
        metadata.update("INSERT INTO DATASOURCE_SPARK_INFO VALUES (?, ?, ?, ?)", 20, null, CSV_DIR.toString(), null);
        return metadata;
    }

    /** The tests' metadata database: the example's rows and test-rows.sql. */
    static synchronized JdbcTemplate testMetadataDb() throws Exception {
        if (testMetadataDb == null) {
            testMetadataDb = metadataDb("example-rows.sql", "test-rows.sql");
        }
        return testMetadataDb;
    }

    /** Encrypts as the metadata database stores passwords, with the key in VIRTUALIZATION_AES_KEY. */
    static String encrypt(String password) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(
                System.getenv("VIRTUALIZATION_AES_KEY").getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(password.getBytes(StandardCharsets.UTF_8)));
    }

    static Path writeFile(Path dir, String name, String content) throws Exception {
        Files.createDirectories(dir);
        return Files.writeString(dir.resolve(name), content);
    }

    private static Path createTempDir() {
        try {
            return Files.createTempDirectory("hyperdata");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
