/*
 * Loads the JDBC driver class path, URL and password stored for a data source in
 * DATASOURCE_SPARK_INFO. The result comes back wrapped in an Optional, so callers can tell an
 * absent row from a present one without catching an exception themselves.
 */
package org.renmeno.hyperdata.adapter.out.persistence.repository.jdbc;

import java.util.Optional;

import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.renmeno.hyperdata.adapter.out.persistence.entity.DataSourceSparkInfoEntity;
import org.renmeno.hyperdata.adapter.out.persistence.repository.DataSourceSparkInfoRepository;

public class DataSourceSparkInfoJdbcRepository implements DataSourceSparkInfoRepository {
    NamedParameterJdbcTemplate jdbcTemplate;

    public DataSourceSparkInfoJdbcRepository() {
        this.jdbcTemplate = MetaDbJdbcTemplateManager.getInstance().getNamedParameterJdbcTemplate();
    }

    @Override
    public Optional<DataSourceSparkInfoEntity> findByDatasourceId(Long datasourceId) {
        String sql = "SELECT DATASOURCE_ID, JDBC_DRIVER_CLASS_PATH, JDBC_URL, PASSWORD FROM DATASOURCE_SPARK_INFO WHERE DATASOURCE_ID = :dsId";

        try {
            // The row mapper always builds an entity, so Optional.of never receives null here;
            // only the zero-row case is caught below, while more than one row still escapes as
            // IncorrectResultSizeDataAccessException.
            return Optional.of(jdbcTemplate.queryForObject(sql,
                    new MapSqlParameterSource().addValue("dsId", datasourceId),
                    (rs, rowNum) -> DataSourceSparkInfoEntity.builder()
                            .datasourceId(rs.getLong("DATASOURCE_ID"))
                            .jdbcDriverClassPath(rs.getString("JDBC_DRIVER_CLASS_PATH"))
                            .jdbcUrl(rs.getString("JDBC_URL"))
                            .password(rs.getString("PASSWORD"))
                            .build()));
        } catch (EmptyResultDataAccessException e) {
            // No row exists for this data source ID.
            return Optional.empty();
        }
    }
}
