/*
 * Builds source-specific SQL text: implementations may quote or trim the physical table name, then
 * wrap it in a full or row-limited SELECT.
 */
package org.renmeno.hyperdata.domain.dataSource;

public interface DataSource {

    default String preprocessPhysicalTableName(PreProcessTableNameDTO preProcessTableNameDTO) {
        return preProcessTableNameDTO.getPhysicalTableName();
    }

    String getDataQuery(String physicalTableName, Integer limitNum);

    default String getDataQuery(String physicalTableName) {
        // Parenthesised so the text can sit inside a larger query as a subquery.
        return "(SELECT * FROM " + physicalTableName + ")";
    }

    default String wrapDoubleQuotes(String name) {
        return "\"" + name + "\"";
    }
}
