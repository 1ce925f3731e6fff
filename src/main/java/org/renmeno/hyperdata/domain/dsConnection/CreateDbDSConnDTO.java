/*
 * Holds JDBC connection settings; the password is excluded from toString, so logged instances
 * never print it.
 */
package org.renmeno.hyperdata.domain.dsConnection;

import lombok.Builder;
import lombok.Data;
import lombok.ToString;

@Builder
@Data
public class CreateDbDSConnDTO implements CreateDSConnDTO {
    String jdbcUrl;
    String driverClassPath;
    String userId;
    @ToString.Exclude
    String password;
}
