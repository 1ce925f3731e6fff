/*
 * Contract for turning a dataset request DTO into the input used to create a data object.
 */
package org.renmeno.hyperdata.application.service.mapper;

import org.renmeno.hyperdata.application.port.in.GetDatasetDTO;
import org.renmeno.hyperdata.domain.dataObject.CreateDODTO;

public interface CreateDODTOMapper {
    CreateDODTO toCreateDODTO(GetDatasetDTO requestDTO);
}
