/*
 * Reads the filter clauses stored for one data object from the DATAOBJECT_FILTER_CLAUSE table of
 * the metadata database. Each row becomes a DataObjectFilterClauseEntity, and the queries go
 * through the named-parameter template that the repository takes from MetaDbJdbcTemplateManager
 * when it is built.
 */
package org.renmeno.hyperdata.adapter.out.persistence.repository.jdbc;

import java.util.List;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.renmeno.hyperdata.adapter.out.persistence.entity.DataObjectFilterClauseEntity;
import org.renmeno.hyperdata.adapter.out.persistence.repository.DataObjectFilterClauseRepository;

public class DOFilterClauseJdbcRepository implements DataObjectFilterClauseRepository {
    NamedParameterJdbcTemplate jdbcTemplate;

    /**
     * The template is captured once here, so the manager must already hold a JdbcTemplate, and
     * installing a different one later does not reach this instance.
     */
    public DOFilterClauseJdbcRepository() {
        this.jdbcTemplate = MetaDbJdbcTemplateManager.getInstance().getNamedParameterJdbcTemplate();
    }

    @Override
    public List<DataObjectFilterClauseEntity> findAllByDoId(Long doId) {
        String sql = "SELECT FILTER_ID, DO_ID, FILTER_COLUMN, FILTER_CLAUSE, FROM_RANGE, TO_RANGE, FILTER_VALUE FROM DATAOBJECT_FILTER_CLAUSE WHERE DO_ID = :doId";
        // Returns every matching row in database order, or an empty list when the data object has
        // no clauses; a NULL FILTER_ID or DO_ID comes back as 0 because getLong maps SQL NULL to
        // zero.
        return jdbcTemplate.query(sql,
                new MapSqlParameterSource().addValue("doId", doId),
                (rs, rowNum) -> DataObjectFilterClauseEntity.builder()
                        .filterId(rs.getLong("FILTER_ID"))
                        .doId(rs.getLong("DO_ID"))
                        .filterClause(rs.getString("FILTER_CLAUSE"))
                        .filterColumn(rs.getString("FILTER_COLUMN"))
                        .fromRange(rs.getString("FROM_RANGE"))
                        .toRange(rs.getString("TO_RANGE"))
                        .filterValue(rs.getString("FILTER_VALUE"))
                        .build());
    }
}
