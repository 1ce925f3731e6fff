/*
 * Turns a DataSourceDTO into either file-style or database-style connection details, choosing by
 * the exact subType string.
 */
package org.renmeno.hyperdata.application.service.mapper;

import org.renmeno.hyperdata.application.port.in.DataSourceDTO;
import org.renmeno.hyperdata.domain.dsConnection.CreateDSConnDTO;
import org.renmeno.hyperdata.domain.dsConnection.CreateDbDSConnDTO;
import org.renmeno.hyperdata.domain.dsConnection.CreateFileDSConnDTO;

public class CreateDSConnDTOMapperImpl implements CreateDSConnDTOMapper {
    @Override
    public CreateDSConnDTO toCreateDSConnDTO(DataSourceDTO dataSourceDTO) {
        if ( dataSourceDTO == null ) {
            return null;
        }

        try {
            // A String switch compares with equals, so case matters. For example "SQL" yields file
            // details but "sql" falls to the database branch. A null subType throws
            // NullPointerException here, which the catch below wraps.
            switch (dataSourceDTO.getSubType()) {
                case "FILE":
                case "INFERENCE":
                case "SQL":
                    return CreateFileDSConnDTO.builder()
                        .filePath(dataSourceDTO.getFilePath())
                        .physicalTableName(dataSourceDTO.getPhysicalTableName())
                        .charSet(dataSourceDTO.getCharSet())
                        .fieldDelimiter(dataSourceDTO.getFieldDelimiter())
                        .lineDelimiter(dataSourceDTO.getLineDelimiter())
                        .enclosedChar(dataSourceDTO.getEnclosedChar())
                        .ignoreLines(dataSourceDTO.getIgnoreLines())
                        .build();
                // Every subType not listed above, unexpected ones included, ends here and gets the
                // JDBC URL, driver path, user id and password.
                default:
                    return CreateDbDSConnDTO.builder()
                        .jdbcUrl(dataSourceDTO.getJdbcUrl())
                        .driverClassPath(dataSourceDTO.getDriverClassPath())
                        .userId(dataSourceDTO.getUserId())
                        .password(dataSourceDTO.getPassword())
                        .build();
            }
        } catch (Exception e) {
            // Any exception thrown while choosing or building is rethrown unchecked, with the
            // original kept as its cause.
            throw new RuntimeException(e);
        }
    }

}
