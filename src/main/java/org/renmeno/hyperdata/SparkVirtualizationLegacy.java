/*
 * Resolves a data object id to a Spark Dataset by reading metadata tables through JdbcTemplate.
 * Primitive objects are read over JDBC from their source database or, for file sources, through a
 * Hive query copied into a string-typed DataFrame. The rows are then filtered by the stored
 * per-column filters and projected to logical column names, with predefined deidentification SQL
 * substituted for matching columns. SQL objects first load each `DO<id>` table their stored SQL
 * names, recursively, register it as a temp view, and rely on a thread-local set to catch cycles.
 * A separate entry point maps table names in editor SQL to object ids.
 */
package org.renmeno.hyperdata;

import com.github.mnadeem.TableNameParser;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.Set;
import java.util.StringJoiner;
import java.util.regex.Pattern;

import org.apache.spark.sql.Column;
import org.apache.spark.sql.DataFrameReader;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.RowFactory;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.functions;
import org.apache.spark.sql.types.DataTypes;
import org.apache.spark.sql.types.StructField;
import org.apache.spark.sql.types.StructType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowCallbackHandler;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.renmeno.hyperdata.dto.ColumnInfo;
import org.renmeno.hyperdata.dto.DsConnInfo;
import org.renmeno.hyperdata.dto.DsInfo;
import org.renmeno.hyperdata.repository.DsConnInfoJdbcTemplateRepository;
import org.renmeno.hyperdata.repository.DsConnInfoRepository;
import org.renmeno.hyperdata.util.JavaToScalaUtil;

/**
 * For Virtualization
 */
public class SparkVirtualizationLegacy {

  /**
   * Quoted data object names look like `DO42`; isDO tests this prefix and getDoId strips it, so an
   * unquoted DO42 is not treated as a data object.
   */
  static final String DO_NAME_PREFIX = "`DO";

  /**
   * Ids of the SQL data objects whose referenced data objects this thread is loading.
   */
  private static final ThreadLocal<Set<Long>> SQL_DO_IDS_IN_LOADING = ThreadLocal.withInitial(HashSet::new);

  /**
   * Inquires Dataset for the input data object id.
   * <br/>If the data object is physical, the Dataset is obtained from the data object.
   * <br/>Otherwise, get Dataset with SQL string written in the data object.
   */
  public Dataset<Row> getDatasetFromDataObjectId(Long doId, SparkSession sparkSession, JdbcTemplate jdbcTemplate, Integer limitNum) throws Exception {
    // Dispatches on META_DATAOBJECT_INFO.DATAOBJECT_TYPE; only the primitive path uses limitNum,
    // and SQL objects always run their full SQL.
    if (isPrimDO(doId, new NamedParameterJdbcTemplate(jdbcTemplate))) {
      return getDatasetFromPrimitiveDOId(doId, sparkSession, jdbcTemplate, limitNum);
    } else {
      return getDatasetFromSQLDOId(doId, sparkSession, jdbcTemplate);
    }
  }

    public Dataset<Row> getDatasetFromDataObjectId(Long doId, SparkSession sparkSession, JdbcTemplate jdbcTemplate) throws Exception {
        // A null limit makes getDataQuery build an unlimited SELECT.
        return getDatasetFromDataObjectId(doId, sparkSession, jdbcTemplate, null);
    }

  /**
   * Input 데이터 오브젝트 ID에 해당하는 데이터를 가져온다.
   * @param doId 데이터 오브젝트 ID
   * @param sparkSession 스파크 세션
   * @param jdbcTemplate JDBC Connection Template
   * @return Dataset
   */
  public Dataset<Row> getDatasetFromPrimitiveDOId(Long doId, SparkSession sparkSession, JdbcTemplate jdbcTemplate, Integer limitNum) throws Exception {
    DsConnInfoRepository dsConnInfoRepository = new DsConnInfoJdbcTemplateRepository(new NamedParameterJdbcTemplate(jdbcTemplate));

    // PARENT_ID is the datasource id used for the connection lookup and file-table naming, and
    // TYPE (DB or FILE) picks the read path below; queryForObject throws unless exactly one row
    // matches.
    DsInfo dsInfo = jdbcTemplate.queryForObject("SELECT PARENT_ID, TYPE FROM OBJECT_INFO, DATASOURCE_INFO WHERE OBJECT_INFO.ID = "
                        + doId + " AND DATASOURCE_INFO.ID = OBJECT_INFO.PARENT_ID", (rs, rowNum) -> {
                            DsInfo result = new DsInfo();

                            result.setDsId(rs.getLong(1));
                            result.setDsType(rs.getString(2));

                            return result;
                        });

    String physicalDoName = jdbcTemplate.queryForObject("SELECT PHYSICAL_NAME FROM META_DATAOBJECT_INFO WHERE OBJECT_ID = " + doId,
            (rs, rowNum) -> rs.getString(1));

    Dataset<Row> result = null;

    DsConnInfo dsConnInfo = dsConnInfoRepository.getDsConnInfo(dsInfo.getDsId());

    // Remembered so the Presto connection below is opened with an empty password.
    boolean isPresto = false;
    if (dsConnInfo.getSubType().equals("PRESTO")) {
      isPresto = true;
      // Presto keeps only the last dotted segment, e.g. cat.sch.orders becomes orders.
      physicalDoName = physicalDoName.split("\\.")[physicalDoName.split("\\.").length - 1];
    }

      // Tibero and Oracle names are double-quoted per dotted part, so SCH.Orders becomes
      // "SCH"."Orders" and keeps its case.
      if (dsConnInfo.getSubType().equals("TIBERO") || dsConnInfo.getSubType().equals("ORACLE")) {
          physicalDoName = "\"" + physicalDoName + "\"";
          physicalDoName = physicalDoName.replace(".", "\".\"");
      }

    if (dsConnInfo.getSubType().equals("FILE")) {
      // File tables are prefixed with their datasource id, e.g. datasource 5 and sales give
      // DS5_sales.
      physicalDoName = "DS" + dsInfo.getDsId() + "_" + physicalDoName;
    }

    // The subtype picks the SQL dialect; a subtype that getDataQuery does not know throws only
    // when a limit is given.
    String dataQuery = getDataQuery(dsConnInfo.getSubType(), physicalDoName, limitNum);
    if(dsInfo.getDsType().equals("DB")) {
      // The parenthesised subquery from getDataQuery is passed as the dbtable option; Presto
      // connects with an empty password, other sources with the decrypted stored one.
      DataFrameReader jdbcDFReader = getJdbcDFReader(sparkSession, dsConnInfo.getJdbcUrl(), dsConnInfo.getJdbcDriverClassPath(),
          dsConnInfo.getConnectId(), (isPresto ? "" : AesCryptUtil.decrypt(dsConnInfo.getPassword())))
          .option("dbtable", dataQuery);

      // customSchema overrides the JDBC-mapped types only for the DATE, TIMESTAMP and NUMBER
      // columns that getCustomSchema lists.
      jdbcDFReader.option("customSchema", getCustomSchema(doId, jdbcTemplate));

      result = jdbcDFReader.load();
    } else if (dsInfo.getDsType().equals("FILE")) {
      // Class.forName registers the Hive driver with DriverManager before connecting, and throws
      // ClassNotFoundException if it is not on the classpath.
      Class.forName("org.apache.hive.jdbc.HiveDriver");

      // Host and port come from the VIRTUALIZATION_HIVE_HOST and VIRTUALIZATION_HIVE_PORT
      // environment variables.
      try (Connection con = DriverManager.getConnection("jdbc:hive2://" + System.getenv("VIRTUALIZATION_HIVE_HOST") + ":" + System.getenv("VIRTUALIZATION_HIVE_PORT") + "/default");
           Statement stmt = con.createStatement();
      ) {

        List<Row> queryResult = new ArrayList<>();

        // The whole result is copied into driver memory, one Row per record, before Spark sees it.
        ResultSet rs = stmt.executeQuery(dataQuery);
        while (rs.next()) {
          List<String> queryResultRow = new ArrayList<>();

          // Every value is read with getString, whatever its source type.
          for(int i = 1; i <= rs.getMetaData().getColumnCount(); ++i) {
            queryResultRow.add(rs.getString(i));
          }

          Row row = RowFactory.create(queryResultRow.toArray());
          queryResult.add(row);
        }

        List<StructField> fields = new ArrayList<>();

        // The schema is built from result metadata after the loop, so an empty result still yields
        // correctly named, nullable string columns.
        for(int i = 1; i <= rs.getMetaData().getColumnCount(); ++i) {
          fields.add(DataTypes.createStructField(rs.getMetaData().getColumnName(i), DataTypes.StringType, true));
        }
        StructType schema = DataTypes.createStructType(fields);

        result = sparkSession.createDataFrame(queryResult, schema);
      }
    } else {
      // Any other datasource type returns null, skipping filtering and projection.
      return null;
    }

    Dataset<Row> resultAfterFilter = result;

    // Filter conditions are grouped by column: conditions on one column are ORed, and each group
    // is applied as its own filter, so the groups are ANDed.
    Map<String, List<Column>> columnFilterMap = new HashMap<>();
    jdbcTemplate.query("SELECT FILTER_CLAUSE, FILTER_COLUMN, LETTER_CASE, FROM_RANGE, TO_RANGE, FILTER_VALUE" +
            " FROM DATAOBJECT_FILTER_CLAUSE WHERE DO_ID = " + doId,
        (RowCallbackHandler) rs -> {
          String filterColumn = rs.getString(2);
          if(!columnFilterMap.containsKey(filterColumn)){
            columnFilterMap.put(filterColumn, new ArrayList<>());
          }
          columnFilterMap.get(filterColumn).add(
              getColFilter(filterColumn, rs.getString(1), rs.getString(3), rs.getString(4), rs.getString(5), rs.getString(6)));
        });

    for(List<Column> expList : columnFilterMap.values()){
      Column filter = expList.get(0);
      for (int i = 1; i < expList.size(); i++){
        filter = filter.or(expList.get(i));
      }
      // E.g. REGION EQUAL east, REGION EQUAL west and AGE RANGE 20..30 give (REGION = east OR
      // REGION = west) AND (AGE >= 20 AND AGE <= 30); filters run before renaming, so
      // FILTER_COLUMN must be a physical name.
      resultAfterFilter = resultAfterFilter.filter(filter);
    }

    // Get Column Info from DataObject ID
    List<ColumnInfo> columnInfoList = getColumnInfoListFromDOId(doId, dsInfo.getDsType(), new NamedParameterJdbcTemplate(jdbcTemplate));
    List<String> selectExprList = new ArrayList<>();
    // Keyed by column-name regex, so two rule rows with the same regex leave only the SQL of the
    // row read later.
    Map<String, String> mapMaskingRule = new HashMap<>();

    // The rules are read from the HYPERDATA schema on every call, not taken from the
    // PreDeidentification singleton.
    jdbcTemplate.query("SELECT COLUMN_NAME, SQL FROM HYPERDATA.DEIDENTIFICATION_PREDEFINED_RULE",
            (RowCallbackHandler) rs -> {
              String columnNameRegex = rs.getString("COLUMN_NAME");
              String ruleSqlString = rs.getString("SQL");
              mapMaskingRule.put(columnNameRegex, ruleSqlString);
            });

    // Each rule whose regex fully matches the upper-cased physical name adds its SQL with the
    // placeholders filled in, so a column matching two rules gets two expressions, in HashMap
    // order. An unmatched column is only renamed, e.g. cust_nm AS `Customer Name`.
    for (ColumnInfo columnInfo : columnInfoList) {
      boolean isDeid = false;
      for (Map.Entry<String, String> preDeidRulePair : mapMaskingRule.entrySet()) {
        // The pattern is recompiled for every column and rule pair.
        Pattern regexPattern = Pattern.compile(preDeidRulePair.getKey());
        String preDeidColExpr = preDeidRulePair.getValue();

        if (regexPattern.matcher(columnInfo.getPhysicalName().toUpperCase()).matches()) {
          isDeid = true;
          selectExprList.add(preDeidColExpr.replace(":PHYSICAL_COLUMN_NAME", columnInfo.getPhysicalName())
              .replace(":LOGICAL_COLUMN_NAME", "`" + columnInfo.getLogicalName() + "`"));
        }
      }

      if (!isDeid) {
        selectExprList.add(columnInfo.getPhysicalName() + " AS `" + columnInfo.getLogicalName() + "`");
      }
    }

    JavaToScalaUtil javaToScalaUtil = new JavaToScalaUtil();
    // The output keeps only columns that have a metadata row, ordered by META_COLUMN_INFO.ID as
    // getColumnInfoListFromDOId returns them.
    resultAfterFilter = resultAfterFilter.selectExpr(javaToScalaUtil.convertListToSeq(selectExprList));

    return resultAfterFilter;
  }

  private List<ColumnInfo> getColumnInfoListFromDOId(Long doId, String dsType, NamedParameterJdbcTemplate namedParameterJdbcTemplate) {
    // Columns are the META_COLUMN_INFO nodes linked to the object's META_DATAOBJECT_INFO row
    // through META_EDGE_INFO.
    return namedParameterJdbcTemplate.query("SELECT MCI.PHYSICAL_NAME, MCI.LOGICAL_NAME, MCI.PHYSICAL_TYPE, MCI.LOGICAL_TYPE, MCI.COL_ORDER" +
        " FROM META_DATAOBJECT_INFO MDI, META_EDGE_INFO MEI, META_COLUMN_INFO MCI" +
        " WHERE MDI.OBJECT_ID = :doId AND MDI.ID = MEI.SRC_NODE AND MEI.DST_NODE = MCI.ID ORDER BY MCI.ID",
        new MapSqlParameterSource()
            .addValue("doId", doId),
        (rs, rowNum) -> {
          ColumnInfo columnInfo = new ColumnInfo();

          columnInfo.setPhysicalName(rs.getString("PHYSICAL_NAME"));
          columnInfo.setLogicalName(rs.getString("LOGICAL_NAME"));
          columnInfo.setPhysicalType(rs.getString("PHYSICAL_TYPE"));
          columnInfo.setLogicalType(rs.getString("LOGICAL_TYPE"));

          return columnInfo;
        });
  }

  /**
   * Wraps the read in a parenthesised subquery with the vendor's row-limit syntax, e.g. ORACLE
   * with t and 100 gives (SELECT * FROM t WHERE ROWNUM <= 100), and SYBASE IQ gives (SELECT top
   * 100 * FROM t).
   */
  private String getDataQuery(String dsType, String physicalTable, Integer limitNum) {
    // A null limit returns before the vendor switch, so every subtype works when there is no
    // limit.
    if (limitNum == null) return "(SELECT * FROM " + physicalTable + ")";
    switch (dsType) {
      case "TIBERO":
      case "ORACLE":
        return "(SELECT * FROM " + physicalTable + " WHERE ROWNUM <= " + limitNum + ")";
      case "SYBASE IQ":
        return "(SELECT top " + limitNum + " * FROM " + physicalTable + ")";
      case "PRESTO":
        return "(SELECT * FROM " + physicalTable + " LIMIT " + limitNum + ")";
      case "FILE":
        return "(SELECT * FROM " + physicalTable + " LIMIT " + limitNum + ")";
      default:
        throw new RuntimeException("Unsupported Data Source Vendor: " + dsType);
    }
  }

  /**
   * Sets only the connection options; the caller adds dbtable and customSchema.
   */
  private DataFrameReader getJdbcDFReader(SparkSession sparkSession, String jdbcUrl, String driverClassPath, String userId, String password) {
    return sparkSession.read()
        .format("jdbc")
        .option("url", jdbcUrl)
        .option("driver", driverClassPath)
        .option("user", userId)
        .option("password", password);
  }

  /**
   * Builds a Spark JDBC customSchema from the object's TABLE edges in COL_ORDER, e.g. `PAID_AT`
   * TIMESTAMP, `QTY` DOUBLE. Columns of other logical types are omitted and keep Spark's default
   * mapping, and an object with none of these types gets an empty string.
   */
  private String getCustomSchema(Long dataObjectId, JdbcTemplate jdbcTemplate){
    StringJoiner stringJoiner = new StringJoiner(", ");
    jdbcTemplate.query("SELECT COL.PHYSICAL_NAME, COL.LOGICAL_TYPE FROM META_EDGE_INFO as E" +
            " JOIN META_DATAOBJECT_INFO as DO ON E.SRC_NODE = DO.ID JOIN META_COLUMN_INFO as COL ON COL.ID = E.DST_NODE" +
            " WHERE E.EDGE_TYPE = 'TABLE' AND DO.OBJECT_ID = " + dataObjectId + " ORDER BY COL.COL_ORDER",
            (RowCallbackHandler) rs -> {
              // Entries name the columns that JDBC reads, backtick-quoted so Spark parses names
              // containing spaces, giving entries like `AMT` DOUBLE.
              String columnName = "`" + rs.getString(1) + "`";
              String logicalType = rs.getString(2);
              // A column with a null logical type adds no entry.
              if(logicalType != null){
                if(logicalType.equals("DATE") || logicalType.equals("TIMESTAMP")){
                  stringJoiner.add(columnName + " " + logicalType);
                }
                // NUMBER columns are read as DOUBLE
                if(logicalType.equals("NUMBER")){
                  stringJoiner.add(columnName + " DOUBLE");
                }
              }
            });
    return stringJoiner.toString();
  }

  /**
   * Builds the condition for one filter row; bounds and values are string literals that Spark
   * compares with the column, and the letter case is applied to the column and, for EQUAL, to the
   * value, but not to RANGE bounds.
   */
  private Column getColFilter(String filterColumn, String filterClause, String letterCase, String from, String to, String value) {
    if (filterClause == null) throw new RuntimeException("Filter Clause is null");
    Column column = wrapLetterCase(letterCase, functions.col(filterColumn));

    if (filterClause.equals("RANGE")) {
      // Open-ended ranges are allowed, e.g. FROM_RANGE 10 with no TO_RANGE gives col >= 10; if
      // both are missing, this throws.
      if(from != null && to != null) {
        return column.geq(from).and(column.leq(to));
      } else if(from != null){
        return column.geq(from);
      } else if(to != null){
        return column.leq(to);
      } else {
        throw new IllegalArgumentException("Either FROM_RANGE or TO_RANGE has a value.");
      }
    } else if (filterClause.equals("EQUAL")) {
      return column.equalTo(wrapLetterCase(letterCase, functions.lit(value)));
    } else {
      throw new IllegalArgumentException("filterClause must be one of RANGE, EQUAL.");
    }
  }

  /**
   * Maps the stored LETTER_CASE name to upper() or lower(); null and NONE leave the column as it
   * is, and a name outside the enum makes valueOf throw IllegalArgumentException.
   */
  private Column wrapLetterCase(String letterCase, Column column) {
    if (letterCase == null) {
      return column;
    } else if (LetterCase.valueOf(letterCase).equals(LetterCase.UPPER)) {
      return functions.upper(column);
    } else if (LetterCase.valueOf(letterCase).equals(LetterCase.LOWER)) {
      return functions.lower(column);
    } else {
      return column;
    }
  }

  /**
   * Imports SQL statement written in the data object and returns it as Dataset.
   */
  private Dataset<Row> getDatasetFromSQLDOId(Long doId, SparkSession sparkSession, JdbcTemplate jdbcTemplate) throws Exception {
    // A SQL object with no stored SQL fails with NoSuchElementException.
    String doSql = getDOSql(doId, new NamedParameterJdbcTemplate(jdbcTemplate)).orElseThrow(NoSuchElementException::new);

    // Only `DO<id>` names are loaded below; any other table name must already resolve in the Spark
    // session.
    Collection<String> tableNameList = new TableNameParser(doSql).tables();

    for (String tableName : tableNameList) {
      if (isDO(tableName)) {
        // A data object whose SQL names itself, or a data object that is loading it, is rejected.
        if(getDoId(tableName).equals(doId) || SQL_DO_IDS_IN_LOADING.get().contains(getDoId(tableName))){
          // E.g. DO1 reads `DO2` and DO2 reads `DO1`: loading DO1 puts 1 in the set, so the nested
          // load of DO2 finds 1 there and throws.
          throw new RuntimeException("Loop Detected");
        }
        // An existing temp view of that name is reused, so an object loaded earlier in the same
        // session is not loaded again.
        if (!sparkSession.catalog().tableExists(tableName)) {
          // The set holds every SQL object on the current recursion chain, and finally removes
          // this id even when the nested load throws, so later calls on this thread do not see it.
          SQL_DO_IDS_IN_LOADING.get().add(doId);
          try {
            // Registers the nested Dataset under the name the stored SQL uses, so sparkSession.sql
            // below can resolve it.
            getDatasetFromDataObjectId(getDoId(tableName), sparkSession, jdbcTemplate).createOrReplaceTempView(tableName);
          } finally {
            SQL_DO_IDS_IN_LOADING.get().remove(doId);
          }
        }
      }
    }

    return sparkSession.sql(doSql);
  }

  private boolean isPrimDO(Long doId, NamedParameterJdbcTemplate namedParameterJdbcTemplate) {
    String doType = namedParameterJdbcTemplate.queryForObject("SELECT DATAOBJECT_TYPE FROM HYPERDATA.META_DATAOBJECT_INFO WHERE OBJECT_ID = :doId",
        new MapSqlParameterSource()
            .addValue("doId", doId),
        String.class);
    if(doType == null) throw new NoSuchElementException();
    // Any type other than SQL or DeIdentified counts as primitive; a missing row makes
    // queryForObject throw, and a NULL type throws NoSuchElementException.
    return !(doType.equals("SQL") || doType.equals("DeIdentified"));
  }

  /**
   * Returns Data Object ID from Data Object Name
   * <br/>String in format `DO{Data Object ID}` is the data object name.
   * <br/>According to the rule, it is possible to obtain the data object from id.
   */
  private Long getDoId(String doName) {
    // E.g. `DO42` loses the prefix to become 42`, then the backtick, and parses to 42; a
    // non-numeric remainder throws NumberFormatException.
    return Long.valueOf(doName.replace(DO_NAME_PREFIX, "").replace("`", ""));
  }

  /**
   * Returns whether the name indicates Data Object
   */
  private boolean isDO(String name) {
    return name.startsWith(DO_NAME_PREFIX);
  }

  /**
   * Empty when the SQL column is NULL; a missing row makes queryForObject throw instead.
   */
  private Optional<String> getDOSql(Long doId, NamedParameterJdbcTemplate namedParameterJdbcTemplate) {
    return Optional.ofNullable(
        namedParameterJdbcTemplate.queryForObject("SELECT SQL FROM HYPERDATA.META_DATAOBJECT_INFO WHERE OBJECT_ID = :doId",
            new MapSqlParameterSource()
                .addValue("doId", doId),
            String.class));
  }

  /**
   * Maps each table name in the editor SQL, with one leading and one trailing quote removed, to
   * the id of a matching object: one with OBJ_TYPE 4 in the project, or one the project
   * references. Names with no match are left out of the map.
   */
  public Map<String, Long> getDataObjectIdsFromSqlEditorQuery(String sql, Long projectId, JdbcTemplate jdbcTemplate) {
    ArrayList<String> tableNameList = new ArrayList<>(new TableNameParser(sql).tables());

    ArrayList<String> tableNameListWithoutQuote = new ArrayList<>();
    for(String tableName : tableNameList) {
      String temp = tableName;
      // The leading and trailing quotes are checked separately, so `sales` and "sales' both become
      // sales.
      String firstChar = tableName.substring(0,1);
      String lastChar = tableName.substring(tableName.length() - 1);
      if (firstChar.equals("\"") || firstChar.equals("'") || firstChar.equals("`")) {
        temp = temp.substring(1);
      }
      if (lastChar.equals("\"") || lastChar.equals("'") || lastChar.equals("`")) {
        temp = temp.substring(0, temp.length() - 1);
      }
      tableNameListWithoutQuote.add(temp);
    }

    HashMap<String, Long> result = new HashMap<>();

    for (String element : tableNameListWithoutQuote) {
      // Arguments follow placeholder order: name and project for the project's own objects, then
      // project and name for referenced ones; if several rows match, the id read last wins.
      jdbcTemplate.query("SELECT ID" +
                      " FROM OBJECT_INFO" +
                      " WHERE NAME = ?" + " AND PROJECT_ID = ?" + " AND OBJ_TYPE = 4"+
                      " UNION (SELECT OBJECT_INFO.ID" +
                      " FROM OBJECT_REFERENCE, OBJECT_INFO" +
                      " WHERE OBJECT_REFERENCE.OBJ_ID = ?" +
                      " AND OBJECT_INFO.ID = OBJECT_REFERENCE.REF_ID" +
                      " AND OBJECT_INFO.NAME = ?)",
              (RowCallbackHandler) rs -> result.put(element, rs.getLong(1)),
              element, projectId, projectId, element);
    }
    return result;
  }
}
