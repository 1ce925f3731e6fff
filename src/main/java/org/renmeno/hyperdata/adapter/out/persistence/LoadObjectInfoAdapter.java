/*
 * Lists the data objects of a project as id-and-name DTOs, mapping each entity in the order the
 * repository query returns them. No other entity fields are carried over, and an empty result
 * gives an empty list.
 */
package org.renmeno.hyperdata.adapter.out.persistence;

import java.util.List;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;

import org.renmeno.hyperdata.adapter.out.persistence.repository.ObjectInfoRepository;
import org.renmeno.hyperdata.application.port.out.LoadObjectInfoPort;
import org.renmeno.hyperdata.application.port.out.ObjectInfoDTO;

@AllArgsConstructor
public class LoadObjectInfoAdapter implements LoadObjectInfoPort {
    private final ObjectInfoRepository objectInfoRepository;

    @Override
    public List<ObjectInfoDTO> loadDataObjectInfoListFromProjectId(Long projectId) {
        return objectInfoRepository.findAllDataObjectsByProjectId(projectId).stream()
                .map(objectInfoEntity -> ObjectInfoDTO.builder()
                        .id(objectInfoEntity.getId())
                        .name(objectInfoEntity.getName())
                        .build())
                .collect(Collectors.toList());
    }
}
