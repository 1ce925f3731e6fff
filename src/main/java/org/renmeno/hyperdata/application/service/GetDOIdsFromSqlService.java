/*
 * Maps the table names found in a SQL string to data object ids within one project. The SQL's
 * table names are parsed out and stripped of one surrounding quote character. They are then
 * matched by exact name against the project's object infos, which are loaded once through the
 * port. Only names with a match appear in the returned map.
 */
package org.renmeno.hyperdata.application.service;

import com.github.mnadeem.TableNameParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;

import org.renmeno.hyperdata.application.port.out.LoadObjectInfoPort;
import org.renmeno.hyperdata.application.port.out.ObjectInfoDTO;

@AllArgsConstructor
public class GetDOIdsFromSqlService {

    private final LoadObjectInfoPort loadObjectInfoPort;

    public Map<String, Long> getDOIdsFromSql(String sql, Long projectId) {
        List<String> tableNameListWithoutQuote = new ArrayList<>();

        // strip a leading and a trailing quote character from each table name
        for (String tableName : new ArrayList<>(new TableNameParser(sql).tables())) {
            String temp = tableName;
            String firstChar = tableName.substring(0,1);
            String lastChar = tableName.substring(tableName.length()-1);

            if(firstChar.equals("\"") || firstChar.equals("'") || firstChar.equals("`")){
                temp = temp.substring(1);
            }
            if(lastChar.equals("\"") || lastChar.equals("'") || lastChar.equals("`")){
                temp = temp.substring(0,temp.length()-1);
            }

            tableNameListWithoutQuote.add(temp);
        }

        // Fetched once per call and reused for every table name.
        List<ObjectInfoDTO> dataObjectInfoDTOList = loadObjectInfoPort.loadDataObjectInfoListFromProjectId(projectId);

        Map<String, Long> result = new HashMap<>();

        for(String name : tableNameListWithoutQuote) {

            for(ObjectInfoDTO objectInfoDTO : dataObjectInfoDTOList) {
                // The comparison is exact and case-sensitive. The break keeps the first info whose
                // name matches. A table name listed twice just writes the same key again, and a
                // name with no match is left out of the result.
                if(name.equals(objectInfoDTO.getName())) {
                    result.put(name, objectInfoDTO.getId());
                    break;
                }
            }
        }

        return result;
    }
}
