/*
 * Factory that gives SparkVirtualization a new API adapter instance on each call, with nothing
 * cached between calls.
 */
package org.renmeno.hyperdata;

import org.renmeno.hyperdata.adapter.in.api.GetDOIdsFromSqlApi;
import org.renmeno.hyperdata.adapter.in.api.GetDatasetFromDOApi;
import org.renmeno.hyperdata.adapter.in.api.GetDatasetFromNativeQueryApi;

public class ApiConfig {
  public GetDatasetFromDOApi getDatasetFromDOApi() {
    return new GetDatasetFromDOApi();
  }
  public GetDatasetFromNativeQueryApi getDatasetFromNativeQueryApi() { return new GetDatasetFromNativeQueryApi();}
  public GetDOIdsFromSqlApi getDOIdsFromSqlApi() {
    return new GetDOIdsFromSqlApi();
  }
}
