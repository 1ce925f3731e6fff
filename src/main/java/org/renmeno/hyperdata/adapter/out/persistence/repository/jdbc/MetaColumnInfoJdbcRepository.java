/*
 * Lists the column metadata of one data object by following graph edges. The data object's node in
 * META_DATAOBJECT_INFO is the source of edges in META_EDGE_INFO, and the destinations of those
 * edges are rows in META_COLUMN_INFO.
 */
package org.renmeno.hyperdata.adapter.out.persistence.repository.jdbc;

import java.util.List;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.renmeno.hyperdata.adapter.out.persistence.entity.MetaColumnInfoEntity;
import org.renmeno.hyperdata.adapter.out.persistence.repository.MetaColumnInfoRepository;

public class MetaColumnInfoJdbcRepository implements MetaColumnInfoRepository {
    NamedParameterJdbcTemplate jdbcTemplate;

    public MetaColumnInfoJdbcRepository() {
        this.jdbcTemplate = MetaDbJdbcTemplateManager.getInstance().getNamedParameterJdbcTemplate();
    }

    @Override
    public List<MetaColumnInfoEntity> findAllByDoIdOrderById(Long doId) {
        // Columns are linked to their data object through edges in META_EDGE_INFO
        String sql = "SELECT MCI.ID, MCI.PHYSICAL_NAME, MCI.LOGICAL_NAME, MCI.SPARK_TYPE, MCI.COL_ORDER FROM META_DATAOBJECT_INFO MDI, META_EDGE_INFO MEI, META_COLUMN_INFO MCI WHERE MDI.OBJECT_ID = :doId AND MDI.ID = MEI.SRC_NODE AND MEI.DST_NODE = MCI.ID ORDER BY MCI.ID";
        // The :doId parameter is matched against OBJECT_ID, while the edge join uses the node's
        // own ID. Rows are sorted by column ID, not by COL_ORDER, which is only copied into the
        // entity. A data object without edges yields an empty list, and the join does not remove
        // duplicates, so a column reached by two edges appears twice.
        return jdbcTemplate.query(sql,
                new MapSqlParameterSource().addValue("doId", doId),
                (rs, rowNum) -> MetaColumnInfoEntity.builder()
                        .id(rs.getLong("ID"))
                        .logicalName(rs.getString("LOGICAL_NAME"))
                        .physicalName(rs.getString("PHYSICAL_NAME"))
                        .sparkType(rs.getString("SPARK_TYPE"))
                        .colOrder(rs.getInt("COL_ORDER"))
                        .build());
    }
}
