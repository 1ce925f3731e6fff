/*
 * Sybase IQ query builder: quotes dotted name parts and uses TOP for row limits.
 */
package org.renmeno.hyperdata.domain.dataSource;

import java.util.Arrays;
import java.util.stream.Collectors;

import lombok.EqualsAndHashCode;

@EqualsAndHashCode
public class SybaseIQDataSource implements DataSource {
    @Override
    public String preprocessPhysicalTableName(PreProcessTableNameDTO preProcessTableNameDTO) {
        return Arrays.stream(preProcessTableNameDTO.getPhysicalTableName().split("\\."))
                .map(s->wrapDoubleQuotes(s)).collect(Collectors.joining("."));
    }


    @Override
    public String getDataQuery(String physicalTableName) {
        // The unlimited query carries the alias tmp, unlike the limited one below.
        return "(SELECT * FROM "+physicalTableName+") tmp";
    }
    @Override
    public String getDataQuery(String physicalTableName, Integer limitNum) {
        // limitNum 20 gives (SELECT top 20 * FROM name), with TOP placed before the column list.
        return "(SELECT top "+limitNum+" * FROM "+physicalTableName+")";
    }
}
