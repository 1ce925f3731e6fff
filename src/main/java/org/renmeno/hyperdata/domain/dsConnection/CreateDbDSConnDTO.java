package org.renmeno.hyperdata.domain.dsConnection;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class CreateDbDSConnDTO implements CreateDSConnDTO {
    String jdbcUrl;
    String driverClassPath;
    String userId;
    String password;
}
