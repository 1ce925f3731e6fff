/*
 * Lombok-built mutable holder describing one filter: clause, target column, a from/to range and a
 * single value.
 */
package org.renmeno.hyperdata.application.port.in;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Builder
@ToString
@EqualsAndHashCode
public class DOFilterDTO {
	@Getter @Setter
	String filterClause;
	/**
	 * Equality compares this nested column through its own generated equals.
	 */
	@Getter @Setter
	DOColumnDTO filterColumnDTO;
	@Getter @Setter
	String fromRange;
	@Getter @Setter
	String toRange;
	@Getter @Setter
	String filterValue;

}
