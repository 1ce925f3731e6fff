/*
 * Connection kinds DSConnectionFactory switches on; it builds nothing for SQL.
 */
package org.renmeno.hyperdata.domain.dsConnection;

public enum DSConnTypeEnum {
    DB,
    FILE,
    SQL
}
