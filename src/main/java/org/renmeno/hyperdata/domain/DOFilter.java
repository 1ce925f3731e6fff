/*
 * Turns a filter definition on one DOColumn into a Spark Column predicate. getColFilter picks a
 * RANGE or EQUAL comparison, and each literal is cast to the column's Spark type when one is set.
 */
package org.renmeno.hyperdata.domain;

import static org.apache.spark.sql.functions.col;
import static org.apache.spark.sql.functions.lit;

import org.apache.spark.sql.Column;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;
import lombok.extern.slf4j.Slf4j;

@ToString
@Getter
@EqualsAndHashCode
@Builder
@Slf4j
public class DOFilter {

	private String filterClause;
	private DOColumn filterColumn;
	private String fromRange;
	private String toRange;
	private String filterValue;

	public Column getColFilter() {
		if (filterClause == null) {
			throw new RuntimeException("Filter Clause is null");
		}

		// The physical name is wrapped in backticks so Spark reads a name with dots or spaces as
		// one column.
		Column column = col(wrapBacktick(filterColumn.getPhysicalName()));
		// All three literals are built up front, even for null fields, but only those whose field
		// is non-null are used below.
		Column fromRangeCol = castLiteral(lit(fromRange));
		Column toRangeCol = castLiteral(lit(toRange));
		Column valueCol = castLiteral(lit(filterValue));
		if (filterClause.equals("RANGE")) {
			if (fromRange != null && toRange != null) {
				// Both bounds are inclusive: with sparkType "int", fromRange "1" and toRange "5",
				// the rows with values 1 through 5 are kept.
				return column.geq(fromRangeCol).and(column.leq(toRangeCol));
			} else if (fromRange != null) {
				return column.geq(fromRangeCol);
			} else if (toRange != null) {
				return column.leq(toRangeCol);
			} else {
				throw new IllegalArgumentException("Either FROM_RANGE or TO_RANGE should not be null when filter clause if RANGE.");
			}
		} else if (filterClause.equals("EQUAL")) {
			if (filterValue == null) {
				throw new IllegalArgumentException("FILTER_VALUE should not be null when filter clause if EQUAL.");
			} else {
				return column.equalTo(valueCol);
			}
		} else {
			throw new IllegalArgumentException("filterClause must be one of RANGE, EQUAL.");
		}
	}

	// 필터 값을 컬럼의 Spark 타입으로 캐스팅 (타입이 없으면 그대로 반환)
	private Column castLiteral(Column literal) {
		// With no Spark type, the literal keeps the string type that lit gave it.
		if(this.filterColumn.getSparkType() == null) {
			log.info("Spark Type of the column is null: " + filterColumn.getPhysicalName());
			return literal;
		}
		// The cast takes a Spark type name such as "int" or "date".
		return literal.cast(filterColumn.getSparkType());
	}

	/**
	 * 물리적 컬럼명에 백쿼트(`)를 붙이는 메서드
	 *
	 * @param input 물리적 컬럼명
	 * @return ` 가 붙은 물리적 컬럼명
	 */
	private String wrapBacktick(String input) {
		return "`" + input + "`";
	}
}
