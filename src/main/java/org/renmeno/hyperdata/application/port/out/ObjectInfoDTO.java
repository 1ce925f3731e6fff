/*
 * Carries an object's id and name as a Lombok builder-built value.
 */
package org.renmeno.hyperdata.application.port.out;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class ObjectInfoDTO {
    Long id;
    String name;
}
