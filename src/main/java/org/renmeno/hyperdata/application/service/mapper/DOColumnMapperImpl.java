/*
 * Copies the physical name, logical name and Spark type of a column DTO into a DOColumn, and maps
 * lists element by element. The class holds no state.
 */
package org.renmeno.hyperdata.application.service.mapper;

import java.util.List;
import java.util.stream.Collectors;

import org.renmeno.hyperdata.application.port.in.DOColumnDTO;
import org.renmeno.hyperdata.domain.DOColumn;

public class DOColumnMapperImpl implements DOColumnMapper {

    @Override
    public DOColumn toDOColumn(DOColumnDTO doColumnDTO) {
        if ( doColumnDTO == null ) {
            return null;
        }

        return DOColumn.builder()
            .physicalName(doColumnDTO.getPhysicalName())
            .logicalName(doColumnDTO.getLogicalName())
            .sparkType(doColumnDTO.getSparkType())
            .build();
    }

    @Override
    public List<DOColumn> toDOColumnList(List<DOColumnDTO> doColumnDTOList) {
        if ( doColumnDTOList == null ) {
            return null;
        }

        // Order is kept. A null element becomes a null entry rather than being dropped, and an
        // empty list yields an empty list.
        return doColumnDTOList.stream().map(this::toDOColumn).collect(Collectors.toList());
    }
}
