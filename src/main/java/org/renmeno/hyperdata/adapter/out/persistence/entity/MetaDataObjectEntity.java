/*
 * Holds one data object's metadata: id, physical name, type, SQL text and delimited-text settings
 * such as charset, delimiters and lines to ignore.
 */
package org.renmeno.hyperdata.adapter.out.persistence.entity;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@Data
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
public class MetaDataObjectEntity {

    private Long objectId;

    private String physicalName;

    private String dataobjectType;

    private String sql;

    private String charSet;

    private String fieldDelimiter;

    private String lineDelimiter;

    private String enclosedChar;

    private Long ignoreLines;
}
