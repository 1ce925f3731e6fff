/*
 * Lombok generates a builder, getters, setters, toString and field-based equality for one column's
 * physical name, logical name and Spark type.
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
public class DOColumnDTO {
	@Getter @Setter
	String physicalName;
	@Getter @Setter
	String logicalName;
	@Getter @Setter
	String sparkType;
}
