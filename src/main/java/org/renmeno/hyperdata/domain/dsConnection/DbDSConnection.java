/*
 * Loads rows from a JDBC database into Spark Datasets. The main path builds a Spark JDBC reader
 * from the four connection fields, passes the query as the "dbtable" option with a customSchema
 * string derived from the column list, and loads it. If that throws a SQLException, it falls back
 * to opening its own JDBC connection, running the query directly and building a Dataset whose
 * columns are all nullable strings. The second overload passes the query as the "query" option and
 * sets no schema override.
 */
package org.renmeno.hyperdata.domain.dsConnection;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.StringJoiner;

import lombok.EqualsAndHashCode;
import lombok.RequiredArgsConstructor;
import lombok.ToString;
import org.apache.spark.sql.DataFrameReader;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.RowFactory;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.types.DataTypes;
import org.apache.spark.sql.types.StructField;
import org.apache.spark.sql.types.StructType;
import org.renmeno.hyperdata.domain.DOColumn;

@RequiredArgsConstructor
@ToString
@EqualsAndHashCode
public class DbDSConnection implements DSConnection{
    private final String jdbcUrl;
    private final String driverClassPath;
    private final String userId;
    /**
     * Left out of the generated toString, but still part of the generated equals and hashCode.
     */
    @ToString.Exclude
    private final String password;

    @Override
    public Dataset<Row> getDatasetFromDS(String dataQuery, List<DOColumn> columnList,SparkSession sparkSession) {
        Dataset<Row> df = null;
        try {
            // Spark puts the "dbtable" value in a FROM clause, so dataQuery must be a table name
            // or a parenthesised subquery with an alias.
            DataFrameReader jdbcDFReader = this.getJdbcDFReader(sparkSession)
                    .option("dbtable", dataQuery);
            // customSchema overrides Spark's type mapping only for the columns it names; the
            // string is empty when no column has a recognised type.
            jdbcDFReader.option("customSchema", getCustomSchema(columnList));
            df = jdbcDFReader.load();
        }catch (Exception e) {
            // SQL 오류 시 JDBC 로 직접 조회해 모든 컬럼을 문자열로 읽어온다.
            if(e instanceof SQLException) {
                // Only SQLException takes the fallback; any other exception is rethrown unchanged.
                df = getDatasetFromDirectSqlAccess(dataQuery,sparkSession);
            }else{
                throw e;
            }
        }
        return df;
    }

    public Dataset<Row> getDatasetFromDS(String dataQuery,SparkSession sparkSession) {
        // With "query", Spark wraps the statement as a subquery itself, and column types come from
        // the JDBC metadata.
        DataFrameReader jdbcDFReader = this.getJdbcDFReader(sparkSession).option("query", dataQuery);
        return jdbcDFReader.load();
    }

    private Dataset<Row> getDatasetFromDirectSqlAccess(String dataQuery, SparkSession sparkSession){
        Dataset<Row> df = null;
        try {
            // Loads the driver class so DriverManager can find it; a failure surfaces as a
            // RuntimeException.
            Class.forName(driverClassPath);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        // Try-with-resources closes the statement and the connection, and closing the statement
        // also closes its ResultSet.
        try (Connection con = DriverManager.getConnection(jdbcUrl, userId, password);
             Statement stmt = con.createStatement()) {
            ResultSet rs = stmt.executeQuery(dataQuery);
            List<Row> queryResult = new ArrayList<>();
            List<StructField> fields = new ArrayList<>();
            while (rs.next()) {
                List<String> queryResultRow = new ArrayList<>();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    // Column indexes are 1-based, and every value is read as text; SQL NULL stays
                    // null.
                    queryResultRow.add(rs.getString(i));
                }
                // The whole result is held in driver memory before Spark receives it.
                Row row = RowFactory.create(queryResultRow.toArray());
                queryResult.add(row);
            }
            // The schema comes from the metadata after the loop, so an empty result still gets
            // named columns.
            for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                fields.add(DataTypes.createStructField(rs.getMetaData().getColumnName(i),DataTypes.StringType,true));
            }
            StructType schema = DataTypes.createStructType(fields);
            df = sparkSession.createDataFrame(queryResult, schema);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return df;
    }

    /**
     * Example: A INTEGER, B DECIMAL, C with a null type gives "`A` INTEGER, `B` DECIMAL(38,6)". C
     * falls to the default case and is left to Spark's own mapping, as are BOOLEAN and any unknown
     * name.
     */
    private String getCustomSchema (List<DOColumn> columnList) {
        StringJoiner stringJoiner = new StringJoiner(", ");
        for (DOColumn doColumn : columnList) {
            String columnName=wrapBacktick(doColumn.getPhysicalName());
            Optional<String> columnSparkType = Optional.ofNullable(doColumn.getSparkType());
            switch (columnSparkType.orElse("")) {
                case "BYTE":
                case "SHORT":
                case "INTEGER":
                case "LONG":
                case "FLOAT":
                case "DOUBLE":
                case "BINARY":
                case "STRING":
                case "DATE":
                case "TIMESTAMP":
                    stringJoiner.add(columnName + " " + columnSparkType.get());
                    break;
                case "DECIMAL":
                    // Every DECIMAL column gets precision 38 and scale 6, whatever the source
                    // declares.
                    stringJoiner.add(columnName + " " + "DECIMAL(38,6)");
                    break;
                default:
                    break;
            }
        }
        return stringJoiner.toString();
    }
    private String wrapBacktick(String input) {
        return "`" + input + "`";
    }
    /**
     * Shared by both overloads, which each add their own source option.
     */
    private DataFrameReader getJdbcDFReader(SparkSession sparkSession){
        return sparkSession.read().format("jdbc")
                .option("url", jdbcUrl)
                .option("driver", driverClassPath)
                .option("user", userId)
                .option("password", password);
    }
}
