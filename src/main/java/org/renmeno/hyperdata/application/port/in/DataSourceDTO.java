/*
 * Lombok generates a builder, accessors and field-based equality for one data source's settings,
 * covering JDBC connection details and file-reading options.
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
public class DataSourceDTO {
	@Getter @Setter
	Long id;
	@Getter @Setter
	String type;
	@Getter @Setter
	String subType;
	@Getter @Setter
	String jdbcUrl;
	@Getter @Setter
	String driverClassPath;
	@Getter @Setter
	String userId;
	/**
	 * The generated toString leaves this out, so printing the object does not show it, but equals
	 * and hashCode still compare it.
	 */
	@Getter @Setter @ToString.Exclude
	String password;

	@Getter @Setter
	String filePath;
	@Getter @Setter
	String physicalTableName;
	@Getter @Setter
	String charSet;
	@Getter @Setter
	String fieldDelimiter;
	@Getter @Setter
	String lineDelimiter;
	@Getter @Setter
	String enclosedChar;
	@Getter @Setter
	Long ignoreLines;
}
