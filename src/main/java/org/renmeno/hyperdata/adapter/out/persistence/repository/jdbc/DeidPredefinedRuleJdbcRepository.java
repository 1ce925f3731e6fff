/*
 * Returns every predefined de-identification rule, each a column name paired with an SQL text,
 * from DEIDENTIFICATION_PREDEFINED_RULE.
 */
package org.renmeno.hyperdata.adapter.out.persistence.repository.jdbc;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;
import org.renmeno.hyperdata.adapter.out.persistence.entity.DeidPredefinedRuleEntity;
import org.renmeno.hyperdata.adapter.out.persistence.repository.DeidPredefinedRuleRepository;

public class DeidPredefinedRuleJdbcRepository implements DeidPredefinedRuleRepository {
    JdbcTemplate jdbcTemplate;

    public DeidPredefinedRuleJdbcRepository() {
        // The plain JdbcTemplate is enough because the query takes no parameters; this is the
        // manager's shared instance itself, not a wrapper.
        this.jdbcTemplate = MetaDbJdbcTemplateManager.getInstance().getJdbcTemplate();
    }

    @Override
    public List<DeidPredefinedRuleEntity> findByAll() {
        String sql = "SELECT COLUMN_NAME, SQL FROM DEIDENTIFICATION_PREDEFINED_RULE";
        // With no WHERE or ORDER BY, all rows come back in whatever order the database yields
        // them, and an empty table gives an empty list.
        return jdbcTemplate.query(sql,
                (rs, rowNum) -> DeidPredefinedRuleEntity.builder()
                        .columnName(rs.getString("COLUMN_NAME"))
                        .sql(rs.getString("SQL"))
                        .build());
    }
}
