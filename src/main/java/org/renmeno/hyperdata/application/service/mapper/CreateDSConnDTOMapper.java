/*
 * Contract for extracting connection details from a data source DTO.
 */
package org.renmeno.hyperdata.application.service.mapper;

import org.renmeno.hyperdata.application.port.in.DataSourceDTO;
import org.renmeno.hyperdata.domain.dsConnection.CreateDSConnDTO;

public interface CreateDSConnDTOMapper {
    CreateDSConnDTO toCreateDSConnDTO(DataSourceDTO dataSourceDTO);
}
