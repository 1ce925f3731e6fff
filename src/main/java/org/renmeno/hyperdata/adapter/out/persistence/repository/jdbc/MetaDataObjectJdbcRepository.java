/*
 * Reads the definition of one data object from META_DATAOBJECT_INFO by its object ID and returns
 * it as a single MetaDataObjectEntity. The definition covers the physical name, type and SQL text,
 * plus the delimited-file settings: character set, field and line delimiters, enclosing character
 * and the number of lines to skip.
 */
package org.renmeno.hyperdata.adapter.out.persistence.repository.jdbc;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.renmeno.hyperdata.adapter.out.persistence.entity.MetaDataObjectEntity;
import org.renmeno.hyperdata.adapter.out.persistence.repository.MetaDataObjectRepository;

public class MetaDataObjectJdbcRepository implements MetaDataObjectRepository {
    NamedParameterJdbcTemplate jdbcTemplate;

    public MetaDataObjectJdbcRepository() {
        this.jdbcTemplate = MetaDbJdbcTemplateManager.getInstance().getNamedParameterJdbcTemplate();
    }

    @Override
    public MetaDataObjectEntity findByObjectId(Long objectId) {
        String sql = "SELECT OBJECT_ID, PHYSICAL_NAME, DATAOBJECT_TYPE, SQL, CHAR_SET, FIELD_DELIMITER, LINE_DELIMITER, ENCLOSED_CHAR, IGNORE_LINES FROM META_DATAOBJECT_INFO WHERE OBJECT_ID = :doId";
        // queryForObject requires exactly one matching row and throws
        // EmptyResultDataAccessException when the object ID is unknown. Text columns that are NULL
        // stay null in the entity, while a NULL IGNORE_LINES becomes 0 because getLong maps SQL
        // NULL to zero.
        return jdbcTemplate.queryForObject(sql,
                new MapSqlParameterSource().addValue("doId", objectId),
                (rs, rowNum) -> MetaDataObjectEntity.builder()
                        .objectId(rs.getLong("OBJECT_ID"))
                        .physicalName(rs.getString("PHYSICAL_NAME"))
                        .dataobjectType(rs.getString("DATAOBJECT_TYPE"))
                        .sql(rs.getString("SQL"))
                        .charSet(rs.getString("CHAR_SET"))
                        .fieldDelimiter(rs.getString("FIELD_DELIMITER"))
                        .lineDelimiter(rs.getString("LINE_DELIMITER"))
                        .enclosedChar(rs.getString("ENCLOSED_CHAR"))
                        .ignoreLines(rs.getLong("IGNORE_LINES"))
                        .build());
    }
}
