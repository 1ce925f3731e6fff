/*
 * Outbound port listing the data object infos that belong to a project.
 */
package org.renmeno.hyperdata.application.port.out;

import java.util.List;

public interface LoadObjectInfoPort {
    List<ObjectInfoDTO> loadDataObjectInfoListFromProjectId(Long projectId);
}
