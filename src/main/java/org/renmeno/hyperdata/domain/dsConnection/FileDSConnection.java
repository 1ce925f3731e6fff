/*
 * Reads a delimited text file with Spark under a schema built from the column list, registers it
 * as the temporary view FILE_TEMP_VIEW, and runs the caller's SQL against it, so dataQuery must
 * select from FILE_TEMP_VIEW. The reader options come from the constructor fields.
 * convertToSparkType maps type names to Spark types and falls back to string.
 */
package org.renmeno.hyperdata.domain.dsConnection;

import java.util.ArrayList;
import java.util.List;

import lombok.RequiredArgsConstructor;
import org.apache.spark.sql.DataFrameReader;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.types.DataType;
import org.apache.spark.sql.types.DataTypes;
import org.apache.spark.sql.types.StructField;
import org.apache.spark.sql.types.StructType;
import org.renmeno.hyperdata.domain.DOColumn;

@RequiredArgsConstructor
public class FileDSConnection implements DSConnection{
    private final String filePath;
    private final String physicalTableName;
    private final String charSet;
    private final String fieldDelimiter;
    private final String lineDelimiter;
    private final String enclosedChar;
    /**
     * Only compared with zero: any non-zero count marks a single header line, not that many
     * skipped lines.
     */
    private final Long ignoreLines;
    @Override
    public Dataset<Row> getDatasetFromDS(String dataQuery, List<DOColumn> columnList,SparkSession sparkSession) {
        DataFrameReader fileDFReader = this.getFileDFReader(sparkSession)
                .schema(getCustomSchema(columnList));
        // For example, filePath "/data" and physicalTableName "T.csv" read "/data/T.csv".
        Dataset<Row> df = fileDFReader.csv(filePath + "/" + physicalTableName);
        // Replaces any view of the same name registered earlier in this session, so the query sees
        // the file read last.
        df.createOrReplaceTempView("FILE_TEMP_VIEW");
        return sparkSession.sql(dataQuery);
    }
    private StructType getCustomSchema (List<DOColumn> columnList) {
        List<StructField> fields = new ArrayList<>();
        for (DOColumn doColumn : columnList) {
            String sparkType = doColumn.getSparkType();
            // A null type name throws NullPointerException in convertToSparkType's switch.
            fields.add(DataTypes.createStructField(doColumn.getPhysicalName(), convertToSparkType(sparkType), true));
        }
        return DataTypes.createStructType(fields);
    }

    private DataFrameReader getFileDFReader (SparkSession sparkSession){
        // This class name is Spark's CSV source. inferSchema is off, so the explicit schema is
        // applied as given. With header set, Spark drops the first line instead of reading it as
        // data.
        DataFrameReader dfReader = sparkSession.read()
                .format("org.apache.spark.sql.execution.datasources.csv.CSVFileFormat")
                .option("sep", fieldDelimiter)
                .option("encoding", charSet)
                .option("quote", enclosedChar)
                .option("inferSchema", false)
                .option("header", ignoreLines != 0);
        // For "\r\n", lineSep is left unset, so Spark's default handling, which accepts \r, \r\n
        // and \n, applies.
        if (!lineDelimiter.equals("\r\n")) {
                dfReader = dfReader.option("lineSep", lineDelimiter);
            }
        return dfReader;
    }

    /**
     * Unknown names, including DECIMAL, map to StringType.
     */
    public static DataType convertToSparkType(String sparkType) {
        switch (sparkType) {
            case "BYTE":
                return DataTypes.ByteType;
            case "SHORT":
                return DataTypes.ShortType;
            case "INTEGER":
                return DataTypes.IntegerType;
            case "LONG":
                return DataTypes.LongType;
            case "FLOAT":
                return DataTypes.FloatType;
            case "DOUBLE":
                return DataTypes.DoubleType;
            case "BINARY":
                return DataTypes.BinaryType;
            case "BOOLEAN":
                return DataTypes.BooleanType;
            case "STRING":
                return DataTypes.StringType;
            case "DATE":
                return DataTypes.DateType;
            case "TIMESTAMP":
                return DataTypes.TimestampType;
            default:
                return DataTypes.StringType;
        }
    }
}
