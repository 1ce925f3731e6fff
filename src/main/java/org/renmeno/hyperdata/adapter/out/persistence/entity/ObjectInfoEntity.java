/*
 * Holds an object's id, name, parent id and project id as a Lombok value.
 */
package org.renmeno.hyperdata.adapter.out.persistence.entity;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class ObjectInfoEntity {
    private Long id;
    private String name;
    private Long parentId;
    private Long projectId;
}
