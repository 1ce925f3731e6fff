/*
 * Maps a DOTypeEnum to the matching data object subclass and copies the CreateDODTO fields that
 * subclass needs into its constructor.
 */
package org.renmeno.hyperdata.domain.dataObject;

public class DataObjectFactory {
    public AbstractDataObject createDataObject(DOTypeEnum doType, CreateDODTO createDODTO) {
        switch (doType) {
            case PRIMITIVE:
                return new PrimitiveDataObject(doType, createDODTO.getDoColumnList(), createDODTO.getDataSourceId(),
                        createDODTO.getPhysicalTableName(), createDODTO.getDataSource(), createDODTO.getDsConnection(),
                        createDODTO.getDoFilterList());
            case COMPOSITE:
                return new CompositeDataObject(doType, createDODTO.getDoColumnList(), createDODTO.getSql());
            default:
                // No current constant reaches this line. A null doType fails at the switch with a
                // NullPointerException instead.
                throw new RuntimeException("There is no such DO type: " + doType);
        }

    }
}
