/*
 * Data object backed by one physical table in a DataSource. getDataQuery first asks that source to
 * preprocess the table name, then has it build the read query, with a row limit when one is given.
 */
package org.renmeno.hyperdata.domain.dataObject;

import java.util.List;

import org.renmeno.hyperdata.domain.DOColumn;
import org.renmeno.hyperdata.domain.DOFilter;
import org.renmeno.hyperdata.domain.dataSource.DataSource;
import org.renmeno.hyperdata.domain.dataSource.PreProcessTableNameDTO;
import org.renmeno.hyperdata.domain.dsConnection.DSConnection;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class PrimitiveDataObject extends AbstractDataObject {
    /**
     * Sent together with physicalTableName to preprocessPhysicalTableName, so the DataSource can
     * process the name for this specific source.
     */
    private final Long dataSourceId;
    private final String physicalTableName;
    private final DataSource dataSource;
    private final DSConnection dsConnection;
    private final List<DOFilter> doFilterList;

    public PrimitiveDataObject(DOTypeEnum type, List<DOColumn> columnList, Long dataSourceId, String physicalTableName, DataSource dataSource, DSConnection dsConnection, List<DOFilter> doFilterList) {
        super(type, columnList);
        this.dataSourceId = dataSourceId;
        this.physicalTableName = physicalTableName;
        this.dataSource = dataSource;
        this.dsConnection = dsConnection;
        this.doFilterList = doFilterList;
    }

    /**
     * Preprocessing runs first so the query uses the name the DataSource returns, not the raw
     * physicalTableName.
     */
    public String getDataQuery(Integer limitNum) {
        String processedTableName = this.dataSource.preprocessPhysicalTableName(PreProcessTableNameDTO.builder()
                .physicalTableName(physicalTableName)
                .dataSourceId(dataSourceId).build());

        // A null limitNum selects the unlimited overload. Any other value, including 0, is passed
        // unchanged to the limited overload.
        if (limitNum == null) {
            return this.dataSource.getDataQuery(processedTableName);
        } else {
            return this.dataSource.getDataQuery(processedTableName, limitNum);
        }
    }
}
