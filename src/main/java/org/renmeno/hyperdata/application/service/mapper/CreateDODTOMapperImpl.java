/*
 * Builds a CreateDODTO from a GetDatasetDTO by making a data source and a connection through the
 * domain factories, then mapping the column and filter lists through their own mappers. The data
 * source DTO's subType picks the DSTypeEnum constant here and also picks, inside the connection
 * mapper, whether file or database details are built. Its type picks the DSConnTypeEnum constant.
 * All collaborators come through the constructor and are held in final fields.
 */
package org.renmeno.hyperdata.application.service.mapper;

import java.util.List;

import org.renmeno.hyperdata.application.port.in.DataSourceDTO;
import org.renmeno.hyperdata.application.port.in.GetDatasetDTO;
import org.renmeno.hyperdata.domain.DOColumn;
import org.renmeno.hyperdata.domain.DOFilter;
import org.renmeno.hyperdata.domain.dataObject.CreateDODTO;
import org.renmeno.hyperdata.domain.dataSource.DSTypeEnum;
import org.renmeno.hyperdata.domain.dataSource.DataSource;
import org.renmeno.hyperdata.domain.dataSource.DataSourceFactory;
import org.renmeno.hyperdata.domain.dsConnection.DSConnTypeEnum;
import org.renmeno.hyperdata.domain.dsConnection.DSConnection;
import org.renmeno.hyperdata.domain.dsConnection.DSConnectionFactory;

public class CreateDODTOMapperImpl implements CreateDODTOMapper {

    private final DataSourceFactory dataSourceFactory;
    private final DSConnectionFactory dsConnectionFactory;
    private final DOColumnMapper doColumnMapper;
    private final DOFilterMapper doFilterMapper;
    private final CreateDSConnDTOMapper createDSConnDTOMapper;

    @Override
    public CreateDODTO toCreateDODTO(GetDatasetDTO requestDTO) {
        // A null request maps to null instead of throwing, the same null rule the other mappers
        // here follow.
        if ( requestDTO == null ) {
            return null;
        }

        // A null data source DTO throws NullPointerException on the next line, because nothing
        // checks it before getSubType is called.
        DataSourceDTO dataSourceDTO = requestDTO.getDataSourceDTO();
        // Enum.valueOf needs the exact constant name, case included. A subType that matches no
        // constant throws IllegalArgumentException, and a null one throws NullPointerException.
        DataSource dataSource = dataSourceFactory.createDataSource(DSTypeEnum.valueOf(dataSourceDTO.getSubType()));
        // The connection factory gets the type enum plus details read from the same DTO, so type
        // and subType must both be valid for this call to succeed.
        DSConnection dsConnection = dsConnectionFactory.createDSConnection(DSConnTypeEnum.valueOf(dataSourceDTO.getType()),
            createDSConnDTOMapper.toCreateDSConnDTO(dataSourceDTO));

        // Null column or filter lists pass through as null. Otherwise each element is mapped one
        // to one, in order.
        List<DOColumn> doColumnList = doColumnMapper.toDOColumnList(requestDTO.getDoColumnDTOList());
        List<DOFilter> doFilterList = doFilterMapper.toDOFilterList(requestDTO.getDoFilterDTOList());
        return CreateDODTO.builder()
            .doColumnList(doColumnList)
            .dataSourceId(requestDTO.getDataSourceId())
            .physicalTableName(requestDTO.getPhysicalTableName())
            .sql(requestDTO.getSql())
            .dataSource(dataSource)
            .dsConnection(dsConnection)
            .doFilterList(doFilterList)
            .build();
    }

    public CreateDODTOMapperImpl(DataSourceFactory dataSourceFactory, DSConnectionFactory dsConnectionFactory, DOColumnMapper doColumnMapper, DOFilterMapper doFilterMapper, CreateDSConnDTOMapper createDSConnDTOMapper) {
        this.dataSourceFactory = dataSourceFactory;
        this.dsConnectionFactory = dsConnectionFactory;
        this.doColumnMapper = doColumnMapper;
        this.doFilterMapper = doFilterMapper;
        this.createDSConnDTOMapper = createDSConnDTOMapper;
    }
}
