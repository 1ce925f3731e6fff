/*
 * Holds the single JdbcTemplate for the metadata database, which every repository in this package
 * reads when it is constructed. A caller installs the template through getInstance(JdbcTemplate),
 * after which the no-argument getInstance returns the same holder with that template.
 */
package org.renmeno.hyperdata.adapter.out.persistence.repository.jdbc;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class MetaDbJdbcTemplateManager {
    private JdbcTemplate jdbcTemplate;

    private MetaDbJdbcTemplateManager() {
    }

    private static class SingletonHolder {
        /**
         * The instance is created once, the first time getInstance touches SingletonHolder,
         * through JVM class initialization.
         */
        private static final MetaDbJdbcTemplateManager INSTANCE = new MetaDbJdbcTemplateManager();
    }

    public static MetaDbJdbcTemplateManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    // Replaces the shared template used by all repositories created afterwards
    public static MetaDbJdbcTemplateManager getInstance(JdbcTemplate jdbcTemplate) {
        SingletonHolder.INSTANCE.jdbcTemplate = jdbcTemplate;
        return SingletonHolder.INSTANCE;
    }

    public JdbcTemplate getJdbcTemplate() {
        return jdbcTemplate;
    }

    public NamedParameterJdbcTemplate getNamedParameterJdbcTemplate() {
        // When no template has been installed yet, this returns null, so a repository constructed
        // before setup holds a null template.
        if (this.jdbcTemplate == null)
            return null;
        // Each call builds a new wrapper, and all the wrappers share the one underlying
        // JdbcTemplate.
        return new NamedParameterJdbcTemplate(this.jdbcTemplate);
    }

    public boolean isJdbcEmpty() {
        return SingletonHolder.INSTANCE.jdbcTemplate == null;
    }
}
