/*
 * Oracle query builder that double-quotes each part of a dotted table name and limits rows with
 * ROWNUM.
 */
package org.renmeno.hyperdata.domain.dataSource;

import java.util.Arrays;
import java.util.stream.Collectors;

import lombok.EqualsAndHashCode;

@EqualsAndHashCode
public class OracleDataSource implements DataSource {
    @Override
    public String preprocessPhysicalTableName(PreProcessTableNameDTO preProcessTableNameDTO) {
        return Arrays.stream(preProcessTableNameDTO.getPhysicalTableName().split("\\."))
                .map(s->wrapDoubleQuotes(s)).collect(Collectors.joining("."));
    }


    @Override
    public String getDataQuery(String physicalTableName, Integer limitNum) {
        // limitNum 50 yields WHERE ROWNUM <= 50, so at most 50 rows come back.
        return "(SELECT * FROM "+physicalTableName+" WHERE ROWNUM <= "+limitNum+")";
    }
}
