/*
 * Reads rows of OBJECT_INFO as ObjectInfoEntity values, either a single object by ID or the set of
 * data objects visible to a project. Both queries select the same four columns and map them the
 * same way. PARENT_ID and PROJECT_ID are read through getLong, so a NULL in either shows up as 0.
 */
package org.renmeno.hyperdata.adapter.out.persistence.repository.jdbc;

import java.util.List;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.renmeno.hyperdata.adapter.out.persistence.entity.ObjectInfoEntity;
import org.renmeno.hyperdata.adapter.out.persistence.repository.ObjectInfoRepository;

public class ObjectInfoJdbcRepository implements ObjectInfoRepository {
    NamedParameterJdbcTemplate jdbcTemplate;

    public ObjectInfoJdbcRepository() {
        this.jdbcTemplate = MetaDbJdbcTemplateManager.getInstance().getNamedParameterJdbcTemplate();
    }

    @Override
    public ObjectInfoEntity findById(Long id) {
        String sql = "SELECT ID, NAME, PARENT_ID, PROJECT_ID FROM OBJECT_INFO WHERE ID = :id";
        // Exactly one row is expected, and an unknown ID throws EmptyResultDataAccessException.
        return jdbcTemplate.queryForObject(sql,
                new MapSqlParameterSource().addValue("id", id),
                (rs, rowNum) -> ObjectInfoEntity.builder()
                        .id(rs.getLong("ID"))
                        .name(rs.getString("NAME"))
                        .parentId(rs.getLong("PARENT_ID"))
                        .projectId(rs.getLong("PROJECT_ID"))
                        .build());
    }

    @Override
    public List<ObjectInfoEntity> findAllDataObjectsByProjectId(Long projectId) {
        // Objects of type 4 in the project, plus objects the project references
        String sql = "SELECT ID, NAME, PARENT_ID, PROJECT_ID FROM OBJECT_INFO WHERE PROJECT_ID = :projectId AND OBJ_TYPE = 4 " +
                "UNION " +
                "(SELECT OBJECT_INFO.ID, OBJECT_INFO.NAME, OBJECT_INFO.PARENT_ID, OBJECT_INFO.PROJECT_ID FROM OBJECT_REFERENCE, OBJECT_INFO WHERE OBJECT_REFERENCE.OBJ_ID = :projectId AND OBJECT_INFO.ID = OBJECT_REFERENCE.REF_ID)";
        // The single projectId value is bound to both :projectId placeholders. UNION drops rows
        // that appear in both branches, so an object the project both owns and references is
        // returned once. No ORDER BY is applied, so the result order is whatever the database
        // produces.
        return jdbcTemplate.query(sql,
                new MapSqlParameterSource().addValue("projectId", projectId),
                (rs, rowNum) -> ObjectInfoEntity.builder()
                        .id(rs.getLong("ID"))
                        .name(rs.getString("NAME"))
                        .parentId(rs.getLong("PARENT_ID"))
                        .projectId(rs.getLong("PROJECT_ID"))
                        .build());
    }
}
