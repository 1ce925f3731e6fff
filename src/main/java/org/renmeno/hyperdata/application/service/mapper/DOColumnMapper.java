/*
 * Contract for mapping column DTOs, one at a time or as a list, into domain columns.
 */
package org.renmeno.hyperdata.application.service.mapper;

import java.util.List;

import org.renmeno.hyperdata.application.port.in.DOColumnDTO;
import org.renmeno.hyperdata.domain.DOColumn;

public interface DOColumnMapper {
    DOColumn toDOColumn(DOColumnDTO doColumnDTO);

    List<DOColumn> toDOColumnList(List<DOColumnDTO> doColumnDTOList);
}
