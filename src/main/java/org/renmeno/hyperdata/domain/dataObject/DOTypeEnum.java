/*
 * Chooses which AbstractDataObject subclass DataObjectFactory builds from a CreateDODTO.
 */
package org.renmeno.hyperdata.domain.dataObject;

public enum DOTypeEnum {
    PRIMITIVE, COMPOSITE
}
