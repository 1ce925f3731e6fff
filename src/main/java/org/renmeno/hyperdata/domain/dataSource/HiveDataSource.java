/*
 * Hive query builder: quotes each dot-separated part of the table name and wraps both queries in
 * an aliased outer SELECT.
 */
package org.renmeno.hyperdata.domain.dataSource;

import java.util.Arrays;
import java.util.stream.Collectors;

import lombok.EqualsAndHashCode;

@EqualsAndHashCode
public class HiveDataSource implements DataSource {
    @Override
    public String preprocessPhysicalTableName(PreProcessTableNameDTO preProcessTableNameDTO) {
        // Splitting on a literal dot, then quoting each part, turns db.sales into "db"."sales"; a
        // name without dots gets one quoted part.
        return Arrays.stream(preProcessTableNameDTO.getPhysicalTableName().split("\\."))
                .map(s->wrapDoubleQuotes(s)).collect(Collectors.joining("."));
    }

    @Override
    public String getDataQuery(String physicalTableName) {
        return "SELECT * FROM (SELECT * FROM "+physicalTableName+") AS tmp";
    }

    @Override
    public String getDataQuery(String physicalTableName, Integer limitNum) {
        return "SELECT * FROM (SELECT * FROM "+physicalTableName+" LIMIT "+limitNum+") AS TMP";
    }
}
