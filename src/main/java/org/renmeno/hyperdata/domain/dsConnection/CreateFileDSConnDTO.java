/*
 * Settings for a file connection, passed field by field into the FileDSConnection constructor.
 */
package org.renmeno.hyperdata.domain.dsConnection;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class CreateFileDSConnDTO implements CreateDSConnDTO {
    String filePath;
    String physicalTableName;
    String charSet;
    String fieldDelimiter;
    String lineDelimiter;
    String enclosedChar;
    Long ignoreLines;
}
