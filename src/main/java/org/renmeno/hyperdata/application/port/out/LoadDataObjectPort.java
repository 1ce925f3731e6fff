/*
 * Outbound port for fetching a data object by its numeric id.
 */
package org.renmeno.hyperdata.application.port.out;

import org.renmeno.hyperdata.domain.dataObject.AbstractDataObject;

public interface LoadDataObjectPort {
    AbstractDataObject loadDOFromId(Long dataObjectId);
}
