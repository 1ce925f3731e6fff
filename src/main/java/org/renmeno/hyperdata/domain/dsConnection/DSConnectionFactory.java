/*
 * Builds a connection object from a connection type and a matching settings DTO, downcasting the
 * DTO to the class that case expects.
 */
package org.renmeno.hyperdata.domain.dsConnection;

public class DSConnectionFactory {


    public DSConnection createDSConnection(DSConnTypeEnum dsConnTypeEnum, CreateDSConnDTO createDSConnDTO) {
        // A null connection type throws NullPointerException from this switch.
        switch (dsConnTypeEnum) {
            case DB:
                // A DTO that does not match the type, such as file settings passed with DB, throws
                // ClassCastException here.
                CreateDbDSConnDTO createDbDSConnDTO = (CreateDbDSConnDTO) createDSConnDTO;
                return new DbDSConnection(createDbDSConnDTO.getJdbcUrl(), createDbDSConnDTO.getDriverClassPath(),
                        createDbDSConnDTO.getUserId(), createDbDSConnDTO.getPassword());
            case FILE:
                CreateFileDSConnDTO createFileDSConnDTO = (CreateFileDSConnDTO) createDSConnDTO;
                return new FileDSConnection(createFileDSConnDTO.getFilePath(), createFileDSConnDTO.getPhysicalTableName(),
                        createFileDSConnDTO.getCharSet(), createFileDSConnDTO.getFieldDelimiter(),
                        createFileDSConnDTO.getLineDelimiter(), createFileDSConnDTO.getEnclosedChar(),
                        createFileDSConnDTO.getIgnoreLines());
            default:
                // SQL falls through to here and yields null.
                return null;
        }
    }
}
