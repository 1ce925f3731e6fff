/*
 * Builds queries for file-backed sources against a fixed temporary view name, ignoring the table
 * name passed in.
 */
package org.renmeno.hyperdata.domain.dataSource;

import lombok.EqualsAndHashCode;

@EqualsAndHashCode
public class FileDataSource implements DataSource{
    @Override
    public String getDataQuery(String physicalTableName) {
        return "(SELECT * FROM "+TEMPORARY_VIEW_NAME+")";
    }
    private static final String TEMPORARY_VIEW_NAME = "FILE_TEMP_VIEW";


    @Override
    public String getDataQuery(String physicalTableName, Integer limitNum) {
        // limitNum 10 gives (SELECT * FROM FILE_TEMP_VIEW LIMIT 10).
        return "(SELECT * FROM "+TEMPORARY_VIEW_NAME+" LIMIT "+limitNum+")";
    }
}
