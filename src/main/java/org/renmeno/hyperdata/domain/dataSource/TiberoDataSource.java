/*
 * Tibero query builder matching the Oracle one: each dotted name part is double-quoted and rows
 * are capped with ROWNUM.
 */
package org.renmeno.hyperdata.domain.dataSource;

import java.util.Arrays;
import java.util.stream.Collectors;

import lombok.EqualsAndHashCode;

@EqualsAndHashCode
public class TiberoDataSource implements DataSource {
    @Override
    public String preprocessPhysicalTableName(PreProcessTableNameDTO preProcessTableNameDTO) {
        // s.t becomes "s"."t"; the default unlimited query from DataSource is used unchanged.
        return Arrays.stream(preProcessTableNameDTO.getPhysicalTableName().split("\\."))
                .map(s->wrapDoubleQuotes(s)).collect(Collectors.joining("."));
    }

    @Override
    public String getDataQuery(String physicalTableName, Integer limitNum) {
        return "(SELECT * FROM "+physicalTableName+" WHERE ROWNUM <= "+limitNum+")";
    }
}
