/*
 * Looks up the ID and TYPE of a single data source in DATASOURCE_INFO by its ID, using the shared
 * metadata-database template.
 */
package org.renmeno.hyperdata.adapter.out.persistence.repository.jdbc;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.renmeno.hyperdata.adapter.out.persistence.entity.DataSourceInfoEntity;
import org.renmeno.hyperdata.adapter.out.persistence.repository.DataSourceInfoRepository;

public class DataSourceInfoJdbcRepository implements DataSourceInfoRepository {
    NamedParameterJdbcTemplate jdbcTemplate;

    public DataSourceInfoJdbcRepository() {
        this.jdbcTemplate = MetaDbJdbcTemplateManager.getInstance().getNamedParameterJdbcTemplate();
    }

    @Override
    public DataSourceInfoEntity findById(Long id) {
        String sql = "SELECT ID, TYPE FROM DATASOURCE_INFO WHERE ID = :dsId";
        // queryForObject expects exactly one row, so an unknown ID throws
        // EmptyResultDataAccessException rather than returning null, and duplicate IDs throw
        // IncorrectResultSizeDataAccessException.
        return jdbcTemplate.queryForObject(sql,
                new MapSqlParameterSource().addValue("dsId", id),
                (rs, rowNum) -> DataSourceInfoEntity.builder()
                        .id(rs.getLong("ID"))
                        .type(rs.getString("TYPE"))
                        .build());
    }
}
