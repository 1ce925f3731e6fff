/*
 * Builds a DataSourceDTO for one data source id from three repositories. The info row gives the
 * type, and the property row gives the sub type and connect id. The optional Spark info row gives
 * the JDBC URL, driver path and encrypted password, and these become null when that row is
 * missing. The connection fields are the same ones the data-object loader fills, but file path,
 * table name and delimiter settings are left out.
 */
package org.renmeno.hyperdata.adapter.out.persistence;

import java.util.Optional;

import lombok.AllArgsConstructor;

import org.renmeno.hyperdata.AesCryptUtil;
import org.renmeno.hyperdata.adapter.out.persistence.entity.DataSourceInfoEntity;
import org.renmeno.hyperdata.adapter.out.persistence.entity.DataSourcePropEntity;
import org.renmeno.hyperdata.adapter.out.persistence.entity.DataSourceSparkInfoEntity;
import org.renmeno.hyperdata.adapter.out.persistence.repository.DataSourceInfoRepository;
import org.renmeno.hyperdata.adapter.out.persistence.repository.DataSourcePropRepository;
import org.renmeno.hyperdata.adapter.out.persistence.repository.DataSourceSparkInfoRepository;
import org.renmeno.hyperdata.application.port.in.DataSourceDTO;
import org.renmeno.hyperdata.application.port.out.LoadDataSourcePort;

@AllArgsConstructor
public class LoadDataSourceAdapter implements LoadDataSourcePort {
    private final DataSourceInfoRepository dataSourceInfoRepository;
    private final DataSourcePropRepository dataSourcePropRepository;
    private final DataSourceSparkInfoRepository dataSourceSparkInfoRepository;

    @Override
    public DataSourceDTO loadFromId(Long datasourceId) {
        DataSourceInfoEntity dataSourceInfoEntity = dataSourceInfoRepository.findById(datasourceId);
        DataSourcePropEntity dataSourcePropEntity = dataSourcePropRepository.findByDatasourceId(datasourceId);
        Optional<DataSourceSparkInfoEntity> dataSourceSparkInfoEntity = dataSourceSparkInfoRepository
                .findByDatasourceId(datasourceId);

        // Exceptions from the sub type check and from AesCryptUtil.decrypt are wrapped, so callers
        // only ever receive a RuntimeException.
        try {
            // A null sub type throws inside the password step before any decryption. For PRESTO
            // sources, decryption is skipped entirely.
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
                    .build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
