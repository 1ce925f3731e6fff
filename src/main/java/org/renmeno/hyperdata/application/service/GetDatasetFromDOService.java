/*
 * Builds Spark datasets for data objects. A primitive DO runs its own data query through its
 * source connection, and its filters are then OR-combined in Spark. A composite DO's SQL is parsed
 * for table names, each naming a source DO as the prefix plus its id. Each source DO is loaded and
 * built recursively into a temp view of that name before the SQL runs on the session. The result
 * then gets an optional limit and, when columns are configured, pre-deidentification select
 * expressions. A thread-local set of views being built turns cyclic references into an error.
 */
package org.renmeno.hyperdata.application.service;

import com.github.mnadeem.TableNameParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.AllArgsConstructor;

import org.apache.spark.sql.Column;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;
import org.renmeno.hyperdata.application.port.in.GetDatasetDTO;
import org.renmeno.hyperdata.application.port.out.LoadDataObjectPort;
import org.renmeno.hyperdata.application.service.mapper.CreateDODTOMapper;
import org.renmeno.hyperdata.domain.DOColumn;
import org.renmeno.hyperdata.domain.DOFilter;
import org.renmeno.hyperdata.domain.dataObject.AbstractDataObject;
import org.renmeno.hyperdata.domain.dataObject.CompositeDataObject;
import org.renmeno.hyperdata.domain.dataObject.DataObjectFactory;
import org.renmeno.hyperdata.domain.dataObject.PrimitiveDataObject;
import org.renmeno.hyperdata.domain.preDeidentification.PreDeidentification;

import scala.collection.JavaConverters;

@AllArgsConstructor
public class GetDatasetFromDOService {
    /**
     * A source table named "DO12" refers to the DO with id 12.
     */
    static final String DO_NAME_PREFIX = "DO";
    // names of the source DO views that this thread is loading
    private static final ThreadLocal<Set<String>> SRC_DO_VIEWS_IN_LOADING = ThreadLocal.withInitial(HashSet::new);

    private final DataObjectFactory dataObjectFactory;
    private final LoadDataObjectPort loadDataObjectPort;
    private final CreateDODTOMapper createDODTOMapper;

    /**
     * Loads the stored DO and dispatches on its type. For composites, a null limit means no limit.
     */
    public Dataset<Row> getDatasetFromDoId(SparkSession sparkSession, Long doId, Integer limitNum) {
        return getDatasetFromDO(sparkSession, loadDataObjectPort.loadDOFromId(doId), limitNum);
    }

    /**
     * Builds a transient primitive DO from the request instead of loading a stored one. The cast
     * requires the factory to return a PrimitiveDataObject for the requested type.
     */
    public Dataset<Row> getDatasetFromPrimDO(SparkSession sparkSession, GetDatasetDTO requestDTO, Integer limitNum) {
        PrimitiveDataObject dataObject = (PrimitiveDataObject) dataObjectFactory.createDataObject(
                requestDTO.getDoType(),
                createDODTOMapper.toCreateDODTO(requestDTO));

        return getDatasetFromPrimDO(sparkSession, dataObject, limitNum);
    }

    /**
     * Any type other than PRIMITIVE or COMPOSITE throws.
     */
    private Dataset<Row> getDatasetFromDO(SparkSession sparkSession, AbstractDataObject dataObject, Integer limitNum) {
        switch (dataObject.getType()) {
            case PRIMITIVE -> {
                return getDatasetFromPrimDO(sparkSession, (PrimitiveDataObject) dataObject, limitNum);
            }
            case COMPOSITE -> {
                return getDatasetFromCompDO(sparkSession, (CompositeDataObject) dataObject, limitNum);
            }
            default -> throw new RuntimeException("There is no such DO Type: " + dataObject.getType());
        }
    }

    private Dataset<Row> getDatasetFromPrimDO(SparkSession sparkSession, PrimitiveDataObject dataObject, Integer limitNum) {

        // The limit goes into the source query, and the filters run afterwards in Spark, so a
        // filtered result can hold fewer than limitNum rows.
        String dataQuery = dataObject.getDataQuery(limitNum);
        Dataset<Row> result = dataObject.getDsConnection().getDatasetFromDS(dataQuery, dataObject.getColumnList(), sparkSession);

        return getFilteredDataset(result, dataObject.getDoFilterList());
    }

    private Dataset<Row> getFilteredDataset(Dataset<Row> dataset, List<DOFilter> doFilterList) {
        // A null or empty filter list returns the dataset unchanged.
        if (doFilterList == null || doFilterList.size() == 0) return dataset;

        List<Column> columnFilterList = new ArrayList<>();
        for (DOFilter doFilter : doFilterList) {
            columnFilterList.add(doFilter.getColFilter());
        }

        // rows matching any of the filters are kept
        Column filter = columnFilterList.get(0);
        // For filters a, b and c this builds (a OR b) OR c.
        for (int i = 1; i < columnFilterList.size(); i++) {
            filter = filter.or(columnFilterList.get(i));
        }

        return dataset.filter(filter);
    }

    /**
     * Builds one deidentifying select expression per column, in list order. The result therefore
     * holds only the listed columns.
     */
    private Dataset<Row> getPreDeidDataset(Dataset<Row> dataset, List<DOColumn> doColumnList) {
        PreDeidentification preDeidentification = PreDeidentification.getInstance();
        List<String> selectExprList = new ArrayList<>();
        for (DOColumn doColumn : doColumnList) {
            selectExprList.add(preDeidentification.getDeidSelectExpr(doColumn));
        }
        // The Java list is converted to a Scala Seq for Dataset.selectExpr.
        return dataset.selectExpr(JavaConverters.asScalaIteratorConverter(selectExprList.iterator()).asScala().toSeq());
    }

    private Dataset<Row> getDatasetFromCompDO(SparkSession sparkSession, CompositeDataObject compositeDataObject, Integer limitNum) {
        Map<String, AbstractDataObject> srcDOViewMap = findSrcDOs(compositeDataObject);

        // The views must be registered before sparkSession.sql parses SQL that names them.
        createSrcDOViews(sparkSession, srcDOViewMap);

        Dataset<Row> result = sparkSession.sql(compositeDataObject.getSql());

        // The limit is applied before de-identification. Source views are always built with a null
        // limit, so they are unbounded.
        if (limitNum != null) {
            result = result.limit(limitNum);
        }
        // With no configured columns, the raw SQL result is returned without de-identification.
        if (compositeDataObject.getColumnList() != null && compositeDataObject.getColumnList().size() != 0) {
            return getPreDeidDataset(result, compositeDataObject.getColumnList());
        }
        return result;
    }

    /**
     * For "select * from `DO12` join DO7", this yields keys "DO12" and "DO7". Each parsed name
     * triggers a load, but putIfAbsent keeps only the first DO stored under a name.
     */
    private Map<String, AbstractDataObject> findSrcDOs(CompositeDataObject compositeDataObject) {
        Map<String, AbstractDataObject> srcDOViewMap = new HashMap<>();

        for (String tableName : new TableNameParser(compositeDataObject.getSql()).tables()) {

            // Only backticks are stripped here, not the double or single quotes that
            // GetDOIdsFromSqlService also removes.
            if (isWrappedBacktick(tableName)) {
                tableName = removeWrappedBacktick(tableName);
            }

            AbstractDataObject srcDataObject = loadDataObjectPort.loadDOFromId(getDoId(tableName));

            srcDOViewMap.putIfAbsent(tableName, srcDataObject);
        }

        return srcDOViewMap;
    }

    // table names of source DOs are the DO prefix followed by the DO id
    private Long getDoId(String tableName) {
        // replace removes every "DO" in the name, not only the prefix. A name that is not the
        // prefix followed by digits makes Long.valueOf throw NumberFormatException.
        return Long.valueOf(tableName.replace(DO_NAME_PREFIX, ""));
    }

    private void createSrcDOViews(SparkSession sparkSession, Map<String, AbstractDataObject> srcDOViewMap) {
        for (Map.Entry<String, AbstractDataObject> srcDOPair : srcDOViewMap.entrySet()) {
            String srcDOViewName = srcDOPair.getKey();
            AbstractDataObject srcDO = srcDOPair.getValue();

            // A view already in the session catalog is reused as is and not rebuilt.
            if (!sparkSession.catalog().tableExists(srcDOViewName)) {
                // A view that this thread is still loading, named again by a source DO, is a loop.
                if (!SRC_DO_VIEWS_IN_LOADING.get().add(srcDOViewName)) {
                    throw new RuntimeException("Loop Detected");
                }
                try {
                    // The recursion may register views for nested composites. Example: DO1 names
                    // DO2 and DO2 names DO1. Building DO1 adds "DO2", building DO2 adds "DO1", and
                    // DO1's SQL names "DO2" again, so add fails and "Loop Detected" is thrown. The
                    // finally block removes the entry even on failure, so a later build on the
                    // same thread is not falsely flagged.
                    getDatasetFromDO(sparkSession, srcDO, null).createOrReplaceTempView(srcDOViewName);
                } finally {
                    SRC_DO_VIEWS_IN_LOADING.get().remove(srcDOViewName);
                }
            }
        }
    }

    private boolean isWrappedBacktick(String input) {
        return input.charAt(0) == '`'
                && input.charAt(input.length() - 1) == '`';
    }

    /**
     * Called from findSrcDOs only after isWrappedBacktick returned true, so its throw branches are
     * not reached from there.
     */
    private String removeWrappedBacktick(String input) {
        if(input == null)
            throw new RuntimeException("input is null.");
        if (input.charAt(0) == '`'
                && input.charAt(input.length() - 1) == '`') {
            return input.substring(1, input.length() - 1);
        }
        throw new RuntimeException("input is not wrapped with '`'.");
    }
}
