/*
 * Holds a data source's id and its type string as a Lombok builder-built value.
 */
package org.renmeno.hyperdata.adapter.out.persistence.entity;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class DataSourceInfoEntity {
    private Long id;
    private String type;
}
