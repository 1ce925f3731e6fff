/*
 * Marker type for connection settings; DSConnectionFactory downcasts it by connection type.
 */
package org.renmeno.hyperdata.domain.dsConnection;

public interface CreateDSConnDTO {
}
