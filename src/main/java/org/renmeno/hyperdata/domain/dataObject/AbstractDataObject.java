/*
 * Base for data objects. It holds the DOTypeEnum tag and the column list that both the primitive
 * and composite variants share, and exposes them through getters only.
 */
package org.renmeno.hyperdata.domain.dataObject;

import java.util.List;

import org.renmeno.hyperdata.domain.DOColumn;

import lombok.Getter;
import lombok.ToString;

@ToString
@Getter
public abstract class AbstractDataObject {
    private final DOTypeEnum type;
    private final List<DOColumn> columnList;

    public AbstractDataObject(DOTypeEnum type, List<DOColumn> columnList) {
        this.type = type;
        this.columnList = columnList;
    }
}
