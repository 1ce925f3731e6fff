/*
 * Carries the JDBC connection settings that the repository reads for one datasource.
 */
package org.renmeno.hyperdata.dto;

import lombok.Data;

@Data
public class DsConnInfo {
    String subType;
    String connectId;
    String password;
    String jdbcDriverClassPath;
    String jdbcUrl;
}
