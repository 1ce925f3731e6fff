/*
 * Contract for mapping filter DTOs, one at a time or as a list, into domain filters.
 */
package org.renmeno.hyperdata.application.service.mapper;

import java.util.List;

import org.renmeno.hyperdata.application.port.in.DOFilterDTO;
import org.renmeno.hyperdata.domain.DOFilter;

public interface DOFilterMapper {
    DOFilter toDOFilter(DOFilterDTO doFilterDTO);

    List<DOFilter> toDOFilterList(List<DOFilterDTO> doFilterDTOList);
}
