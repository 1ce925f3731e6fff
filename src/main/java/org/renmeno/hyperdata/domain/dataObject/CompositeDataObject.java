/*
 * Data object defined by an SQL string over its columns instead of a physical table.
 * DataObjectFactory builds it for COMPOSITE.
 */
package org.renmeno.hyperdata.domain.dataObject;

import java.util.List;

import org.renmeno.hyperdata.domain.DOColumn;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class CompositeDataObject extends AbstractDataObject {
    private final String sql;

    public CompositeDataObject(DOTypeEnum type, List<DOColumn> columnList, String sql) {
        super(type, columnList);
        this.sql = sql;
    }
}
