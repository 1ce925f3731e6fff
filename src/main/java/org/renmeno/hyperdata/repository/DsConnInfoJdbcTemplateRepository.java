/*
 * Looks up one datasource's JDBC connection settings by joining two tables on the datasource id
 * through a named-parameter JdbcTemplate, and maps the single result row into a DsConnInfo.
 */
package org.renmeno.hyperdata.repository;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.renmeno.hyperdata.dto.DsConnInfo;

public class DsConnInfoJdbcTemplateRepository implements DsConnInfoRepository{

    private final NamedParameterJdbcTemplate jdbcTemplate;

    public DsConnInfoJdbcTemplateRepository(NamedParameterJdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    @Override
    public DsConnInfo getDsConnInfo(Long datasourceId) {
        // DATASOURCE_ID links DATASOURCE_PROP and DATASOURCE_SPARK_INFO; the bound :dsId parameter
        // keeps the id value out of the SQL text.
        String sql = "SELECT CONNECT_ID, PASSWORD, JDBC_DRIVER_CLASS_PATH, JDBC_URL, SUB_TYPE " +
                "FROM DATASOURCE_PROP DP, DATASOURCE_SPARK_INFO DSI " +
                "WHERE DP.DATASOURCE_ID = DSI.DATASOURCE_ID " +
                "AND DP.DATASOURCE_ID = :dsId";

        SqlParameterSource sqlParameterSource = new MapSqlParameterSource().addValue("dsId", datasourceId);

        // queryForObject needs exactly one row: zero rows throw EmptyResultDataAccessException and
        // several rows throw IncorrectResultSizeDataAccessException, so the id must match one row
        // in each joined table.
        return jdbcTemplate.queryForObject(sql, sqlParameterSource , (rs, rowNum) -> {
            DsConnInfo dsConnInfo = new DsConnInfo();
            dsConnInfo.setConnectId(rs.getString("CONNECT_ID"));
            dsConnInfo.setPassword(rs.getString("PASSWORD"));
            dsConnInfo.setJdbcDriverClassPath(rs.getString("JDBC_DRIVER_CLASS_PATH"));
            dsConnInfo.setJdbcUrl(rs.getString("JDBC_URL"));
            dsConnInfo.setSubType(rs.getString("SUB_TYPE"));
            return dsConnInfo;
        });
    }
}
