package org.renmeno.hyperdata.domain.dataSource;

import lombok.EqualsAndHashCode;

@EqualsAndHashCode
public class PrestoDataSource implements DataSource {
    /**
     * Keeps only the last dot-separated segment of the physical table name.
     * @param preProcessTableNameDTO
     * @return
     */
    @Override
    public String preprocessPhysicalTableName(PreProcessTableNameDTO preProcessTableNameDTO) {
        String physicalTableName = preProcessTableNameDTO.getPhysicalTableName();
        // cat.schema.tbl gives tbl. Trailing empty segments are dropped by split, so "a.b." gives
        // b; a name of only dots throws ArrayIndexOutOfBoundsException.
        return physicalTableName.split("\\.")[physicalTableName.split("\\.").length-1];
    }

    @Override
    public String getDataQuery(String physicalTableName, Integer limitNum) {
        return "(SELECT * FROM "+physicalTableName+" LIMIT "+limitNum+")";
    }
}
