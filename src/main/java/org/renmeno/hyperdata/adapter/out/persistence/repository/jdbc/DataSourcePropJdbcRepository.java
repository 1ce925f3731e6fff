/*
 * Fetches the properties row of one data source (its sub-type and connect ID) from
 * DATASOURCE_PROP, keyed by the data source ID, and maps it to a DataSourcePropEntity.
 */
package org.renmeno.hyperdata.adapter.out.persistence.repository.jdbc;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.renmeno.hyperdata.adapter.out.persistence.entity.DataSourcePropEntity;
import org.renmeno.hyperdata.adapter.out.persistence.repository.DataSourcePropRepository;

public class DataSourcePropJdbcRepository implements DataSourcePropRepository {
    NamedParameterJdbcTemplate jdbcTemplate;

    public DataSourcePropJdbcRepository() {
        this.jdbcTemplate = MetaDbJdbcTemplateManager.getInstance().getNamedParameterJdbcTemplate();
    }

    @Override
    public DataSourcePropEntity findByDatasourceId(Long datasourceId) {
        String sql = "SELECT DATASOURCE_ID, SUB_TYPE, CONNECT_ID FROM DATASOURCE_PROP WHERE DATASOURCE_ID = :dsId";
        // Unlike the Spark info lookup, a missing row is not turned into an empty result here;
        // queryForObject throws EmptyResultDataAccessException, and more than one row for the same
        // data source also throws.
        return jdbcTemplate.queryForObject(sql,
                new MapSqlParameterSource().addValue("dsId", datasourceId),
                (rs, rowNum) -> DataSourcePropEntity.builder()
                        .datasourceId(rs.getLong("DATASOURCE_ID"))
                        .subType(rs.getString("SUB_TYPE"))
                        .connectId(rs.getString("CONNECT_ID"))
                        .build());
    }
}
