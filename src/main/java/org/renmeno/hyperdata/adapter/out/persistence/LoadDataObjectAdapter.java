/*
 * Rebuilds a domain data object from its stored metadata, given its id. loadDOFromId reads the
 * data object row and the object-info row, then builds the data source description from the parent
 * id. It then derives a column rename map for file-like sources and builds column and filter DTOs
 * that both apply that map. Finally it passes a GetDatasetDTO through the mapper into the factory.
 * The map must exist before columns and filters, because filters are matched against the renamed
 * column names. A missing filter column, a missing sub type or a failed source build ends the load
 * with a RuntimeException.
 */
package org.renmeno.hyperdata.adapter.out.persistence;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;

import org.renmeno.hyperdata.AesCryptUtil;
import org.renmeno.hyperdata.adapter.out.persistence.entity.DataObjectFilterClauseEntity;
import org.renmeno.hyperdata.adapter.out.persistence.entity.DataSourceInfoEntity;
import org.renmeno.hyperdata.adapter.out.persistence.entity.DataSourcePropEntity;
import org.renmeno.hyperdata.adapter.out.persistence.entity.DataSourceSparkInfoEntity;
import org.renmeno.hyperdata.adapter.out.persistence.entity.MetaColumnInfoEntity;
import org.renmeno.hyperdata.adapter.out.persistence.entity.MetaDataObjectEntity;
import org.renmeno.hyperdata.adapter.out.persistence.entity.ObjectInfoEntity;
import org.renmeno.hyperdata.adapter.out.persistence.repository.DataObjectFilterClauseRepository;
import org.renmeno.hyperdata.adapter.out.persistence.repository.DataSourceInfoRepository;
import org.renmeno.hyperdata.adapter.out.persistence.repository.DataSourcePropRepository;
import org.renmeno.hyperdata.adapter.out.persistence.repository.DataSourceSparkInfoRepository;
import org.renmeno.hyperdata.adapter.out.persistence.repository.MetaColumnInfoRepository;
import org.renmeno.hyperdata.adapter.out.persistence.repository.MetaDataObjectRepository;
import org.renmeno.hyperdata.adapter.out.persistence.repository.ObjectInfoRepository;
import org.renmeno.hyperdata.application.port.in.DOColumnDTO;
import org.renmeno.hyperdata.application.port.in.DOFilterDTO;
import org.renmeno.hyperdata.application.port.in.DataSourceDTO;
import org.renmeno.hyperdata.application.port.in.GetDatasetDTO;
import org.renmeno.hyperdata.application.port.out.LoadDataObjectPort;
import org.renmeno.hyperdata.application.service.mapper.CreateDODTOMapper;
import org.renmeno.hyperdata.domain.dataObject.AbstractDataObject;
import org.renmeno.hyperdata.domain.dataObject.DOTypeEnum;
import org.renmeno.hyperdata.domain.dataObject.DataObjectFactory;

@AllArgsConstructor
public class LoadDataObjectAdapter implements LoadDataObjectPort {
    /**
     * All collaborators are injected through the Lombok all-args constructor, and the adapter
     * keeps no other state.
     */
    private final MetaDataObjectRepository dataObjectRepository;
    private final ObjectInfoRepository objectInfoRepository;
    private final DataSourceInfoRepository dataSourceInfoRepository;
    private final DataSourcePropRepository dataSourcePropRepository;
    private final DataSourceSparkInfoRepository dataSourceSparkInfoRepository;
    private final DataObjectFilterClauseRepository dataObjectFilterClauseRepository;
    private final MetaColumnInfoRepository metaColumnInfoRepository;
    private final DataObjectFactory dataObjectFactory;
    private final CreateDODTOMapper createDODTOMapper;

    @Override
    public AbstractDataObject loadDOFromId(Long doId) {
        // Both lookups key on the same doId. The object-info row supplies the parent id, which
        // serves as the data source id, and the project id.
        MetaDataObjectEntity dataObjectEntity = dataObjectRepository.findByObjectId(doId);
        ObjectInfoEntity objectInfoEntity = objectInfoRepository.findById(doId);

        // The data source is built first because its sub type decides whether file column renaming
        // applies. A null sub type already throws inside this call.
        DataSourceDTO dataSourceDTO = createDataSourceDTO(objectInfoEntity.getParentId(),
                objectInfoEntity.getProjectId(), dataObjectEntity);
        Map<String, String> fileColumnNameMap = getFileColumnNameMap(doId, dataSourceDTO.getSubType(),
                objectInfoEntity.getParentId(), dataObjectEntity.getPhysicalName());
        // Columns must be built before filters, because each filter is resolved against this list
        // and needs the renamed physical names.
        List<DOColumnDTO> doColumnDTOList = createDOColumnDTOList(doId, fileColumnNameMap);
        List<DOFilterDTO> doFilterDTOList = createDOFilterDTOList(doId, doColumnDTOList, fileColumnNameMap);

        // The data source id is the object-info parent id, and the type comes from convertDoType.
        GetDatasetDTO getDatasetDTO = GetDatasetDTO.builder()
                .doType(convertDoType(dataObjectEntity.getDataobjectType()))
                .dataSourceId(objectInfoEntity.getParentId())
                .physicalTableName(dataObjectEntity.getPhysicalName())
                .sql(dataObjectEntity.getSql())
                .dataSourceDTO(dataSourceDTO)
                .doColumnDTOList(doColumnDTOList)
                .doFilterDTOList(doFilterDTOList)
                .build();

        // The type is read back from the built DTO, so the factory and the mapper see the same
        // value.
        return dataObjectFactory.createDataObject(getDatasetDTO.getDoType(),
                createDODTOMapper.toCreateDODTO(getDatasetDTO));
    }

    /**
     * For FILE and INFERENCE sources, maps each stored physical column name to the lower-cased
     * table name plus ".col" plus the column order. For example, table Sales with column amount at
     * order 3 gives amount -> sales.col3. Other sub types get an empty map, so later lookups keep
     * the stored names.
     */
    private Map<String, String> getFileColumnNameMap(Long doId, String subType, Long dataSourceId,
            String physicalTableName) {
        Map<String, String> fileColumnNameMap = new HashMap<>();
        // subType cannot be null here, because createDataSourceDTO throws before returning a DTO
        // without one.
        if (!subType.equals("FILE") && !subType.equals("INFERENCE"))
            return fileColumnNameMap;
        List<MetaColumnInfoEntity> metaColumnInfoEntityList = metaColumnInfoRepository.findAllByDoIdOrderById(doId);
        // If two rows share a physical name, the last one wins, since put overwrites.
        for (MetaColumnInfoEntity metaColumnInfoEntity : metaColumnInfoEntityList) {
            fileColumnNameMap.put(metaColumnInfoEntity.getPhysicalName(),
                    physicalTableName.toLowerCase() + ".col" + metaColumnInfoEntity.getColOrder());
        }
        return fileColumnNameMap;
    }

    /**
     * The column rows are fetched again, separately from getFileColumnNameMap. Each row becomes
     * one DTO in id order, using the renamed physical name when the map has one and the original
     * name otherwise.
     */
    private List<DOColumnDTO> createDOColumnDTOList(Long doId, Map<String, String> fileColumnNameMap) {
        List<MetaColumnInfoEntity> metaColumnInfoEntityList = metaColumnInfoRepository.findAllByDoIdOrderById(doId);
        List<DOColumnDTO> doColumnDTOList = metaColumnInfoEntityList.stream()
                .map(metaColumnInfoEntity -> DOColumnDTO.builder()
                        .logicalName(metaColumnInfoEntity.getLogicalName())
                        .physicalName(fileColumnNameMap.getOrDefault(metaColumnInfoEntity.getPhysicalName(),
                                metaColumnInfoEntity.getPhysicalName()))
                        .sparkType(metaColumnInfoEntity.getSparkType())
                        .build())
                .collect(Collectors.toList());
        return doColumnDTOList;
    }

    /**
     * Copies each stored filter clause with its range and value, and resolves its column to one of
     * the already built column DTOs.
     */
    private List<DOFilterDTO> createDOFilterDTOList(Long doId, List<DOColumnDTO> doColumnDTOList,
            Map<String, String> fileColumnNameMap) {
        List<DataObjectFilterClauseEntity> dataObjectFilterClauseEntityList = dataObjectFilterClauseRepository
                .findAllByDoId(doId);

        List<DOFilterDTO> doFilterDTOList = dataObjectFilterClauseEntityList.stream()
                .map(dataObjectFilterClauseEntity -> DOFilterDTO.builder()
                        .filterClause(dataObjectFilterClauseEntity.getFilterClause())
                        .filterColumnDTO(getFilterColumnDTO(dataObjectFilterClauseEntity.getFilterColumn(),
                                doColumnDTOList, fileColumnNameMap))
                        .fromRange(dataObjectFilterClauseEntity.getFromRange())
                        .toRange(dataObjectFilterClauseEntity.getToRange())
                        .filterValue(dataObjectFilterClauseEntity.getFilterValue())
                        .build())
                .collect(Collectors.toList());
        return doFilterDTOList;
    }

    /**
     * Translates the stored filter column through the same rename map, then returns the first
     * column whose physical name matches. With amount -> sales.col3, filter column amount finds
     * the DTO named sales.col3. If nothing matches, the exception aborts the whole load.
     */
    private DOColumnDTO getFilterColumnDTO(String filterColumn, List<DOColumnDTO> doColumnDTOList,
            Map<String, String> fileColumnNameMap) {
        for (DOColumnDTO doColumnDTO : doColumnDTOList) {
            if (fileColumnNameMap.getOrDefault(filterColumn, filterColumn).equals(doColumnDTO.getPhysicalName()))
                return doColumnDTO;
        }
        throw new RuntimeException("The column of the filter does not exist: " + filterColumn);
    }

    // dataobject는 1개의 datasource와 mapping 된다.
    private DataSourceDTO createDataSourceDTO(Long datasourceId, Long projectId,
            MetaDataObjectEntity dataObjectEntity) {
        // All three lookups share the data source id. The Spark info row is optional, so the JDBC
        // URL, driver path and file path become null when it is absent.
        DataSourceInfoEntity dataSourceInfoEntity = dataSourceInfoRepository.findById(datasourceId);
        DataSourcePropEntity dataSourcePropEntity = dataSourcePropRepository.findByDatasourceId(datasourceId);

        Optional<DataSourceSparkInfoEntity> dataSourceSparkInfoEntity = dataSourceSparkInfoRepository
                .findByDatasourceId(datasourceId);
        // Any exception while building is rethrown wrapped in a RuntimeException, including a
        // missing sub type or an error from AesCryptUtil.decrypt.
        try {
            // The password step doubles as the null check for the sub type, and PRESTO sources
            // skip decryption. filePath reuses the JDBC URL column. The encoding, delimiter and
            // ignore-lines settings come from the data object row, not from the data source.
            return DataSourceDTO.builder()
                    .id(datasourceId)
                    .type(dataSourceInfoEntity.getType())
                    .subType(dataSourcePropEntity.getSubType())
                    .jdbcUrl(dataSourceSparkInfoEntity
                            .map(DataSourceSparkInfoEntity::getJdbcUrl)
                            .orElse(null))
                    .driverClassPath(dataSourceSparkInfoEntity
                            .map(DataSourceSparkInfoEntity::getJdbcDriverClassPath)
                            .orElse(null))
                    .userId(dataSourcePropEntity.getConnectId())
                    .password(Optional.ofNullable(dataSourcePropEntity.getSubType())
                            .orElseThrow(() -> new RuntimeException(
                                    "There is no such Sub Type: " + dataSourcePropEntity.getSubType()))
                                    .equals("PRESTO") ? "" : AesCryptUtil.decrypt(dataSourceSparkInfoEntity
                                            .map(DataSourceSparkInfoEntity::getPassword)
                                            .orElse(null)))
                    .filePath(dataSourceSparkInfoEntity
                            .map(DataSourceSparkInfoEntity::getJdbcUrl)
                            .orElse(null))
                    .physicalTableName(dataObjectEntity.getPhysicalName())
                    .charSet(dataObjectEntity.getCharSet())
                    .fieldDelimiter(dataObjectEntity.getFieldDelimiter())
                    .lineDelimiter(dataObjectEntity.getLineDelimiter())
                    .enclosedChar(dataObjectEntity.getEnclosedChar())
                    .ignoreLines(dataObjectEntity.getIgnoreLines())
                    .build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Only the exact string SQL maps to COMPOSITE. Every other non-null value, including unknown
     * ones, becomes PRIMITIVE.
     */
    private DOTypeEnum convertDoType(String dataobjectType) {
        if (dataobjectType == null)
            throw new RuntimeException("dataobjectType is null.");
        if (dataobjectType.equals("SQL"))
            return DOTypeEnum.COMPOSITE;
        return DOTypeEnum.PRIMITIVE;

    }

}
