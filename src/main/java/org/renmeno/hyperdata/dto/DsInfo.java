/*
 * Pairs a datasource id with its type; Lombok @Data generates accessors.
 */
package org.renmeno.hyperdata.dto;

import lombok.Data;

@Data
public class DsInfo {
    Long dsId;

    String dsType;
}
