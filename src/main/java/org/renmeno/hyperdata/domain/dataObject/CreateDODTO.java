/*
 * Mutable carrier of the inputs that either variant may need. DataObjectFactory reads the table,
 * source, connection and filter fields only for PRIMITIVE, and only the columns and sql for
 * COMPOSITE.
 */
package org.renmeno.hyperdata.domain.dataObject;

import java.util.List;

import org.renmeno.hyperdata.domain.DOColumn;
import org.renmeno.hyperdata.domain.DOFilter;
import org.renmeno.hyperdata.domain.dataSource.DataSource;
import org.renmeno.hyperdata.domain.dsConnection.DSConnection;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class CreateDODTO {
    List<DOColumn> doColumnList;
    Long dataSourceId;
    String physicalTableName;
    DataSource dataSource;
    DSConnection dsConnection;
    List<DOFilter> doFilterList;
    String sql;
}
