/*
 * Maps filter DTOs to DOFilter objects, copying the clause, range bounds and value directly. The
 * nested filter column goes through the injected column mapper, so it is converted the same way as
 * a standalone column.
 */
package org.renmeno.hyperdata.application.service.mapper;

import java.util.List;
import java.util.stream.Collectors;

import org.renmeno.hyperdata.application.port.in.DOFilterDTO;
import org.renmeno.hyperdata.domain.DOFilter;

public class DOFilterMapperImpl implements DOFilterMapper {

    private final DOColumnMapper doColumnMapper;

    @Override
    public DOFilter toDOFilter(DOFilterDTO doFilterDTO) {
        if ( doFilterDTO == null ) {
            return null;
        }

        return DOFilter.builder()
            .filterClause(doFilterDTO.getFilterClause())
            .filterColumn(doColumnMapper.toDOColumn(doFilterDTO.getFilterColumnDTO()))
            .fromRange(doFilterDTO.getFromRange())
            .toRange(doFilterDTO.getToRange())
            .filterValue(doFilterDTO.getFilterValue())
            .build();
    }

    @Override
    public List<DOFilter> toDOFilterList(List<DOFilterDTO> doFilterDTOList) {
        if ( doFilterDTOList == null ) {
            return null;
        }

        // Keeps list order. Null elements map to null entries, and a null list returns null.
        return doFilterDTOList.stream().map(this::toDOFilter).collect(Collectors.toList());
    }

    public DOFilterMapperImpl(DOColumnMapper doColumnMapper) {
        this.doColumnMapper = doColumnMapper;
    }
}
