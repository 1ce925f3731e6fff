/*
 * Facade that turns data objects, native queries and SQL-editor text into Spark results by handing
 * each request, with the session it holds, to a fresh adapter from ApiConfig. Construction also
 * installs the pre-deidentification rules through PreDeidentification.getInstance. The rules are
 * either loaded through the out port after a JdbcTemplate is registered with
 * MetaDbJdbcTemplateManager, or mapped from DTOs the caller supplies. The DTO path registers no
 * template, which is why lookup by id checks the manager before delegating.
 */
package org.renmeno.hyperdata;

import java.util.List;
import java.util.Map;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;
import org.springframework.jdbc.core.JdbcTemplate;
import org.renmeno.hyperdata.adapter.out.persistence.repository.jdbc.MetaDbJdbcTemplateManager;
import org.renmeno.hyperdata.application.port.in.GetDatasetDTO;
import org.renmeno.hyperdata.application.port.in.NativeQueryDTO;
import org.renmeno.hyperdata.application.port.in.PreDeidRuleDTO;
import org.renmeno.hyperdata.config.MapperConfig;
import org.renmeno.hyperdata.config.OutPortConfig;
import org.renmeno.hyperdata.domain.preDeidentification.PreDeidentification;

public class SparkVirtualization {
  private final SparkSession sparkSession;
  private ApiConfig apiConfig = new ApiConfig();

  /**
   * Use this constructor when the rules live in the meta database; the template is registered with
   * the manager before the rules are loaded through the out port.
   */
  public SparkVirtualization(SparkSession sparkSession, JdbcTemplate jdbcTemplate) {
    MetaDbJdbcTemplateManager.getInstance(jdbcTemplate);
    setPreDeidRules();
    this.sparkSession = sparkSession;
  }

  /**
   * Rules come from the caller, and no JdbcTemplate is handed to MetaDbJdbcTemplateManager here.
   */
  public SparkVirtualization(SparkSession sparkSession, List<PreDeidRuleDTO> preDeidRuleDTOList) {
    setPreDeidRules(preDeidRuleDTOList);
    this.sparkSession = sparkSession;
  }

  public Dataset<Row> getDatasetFromPrimDataObject(GetDatasetDTO getDatasetDTO, Integer limitNum) {
    return apiConfig.getDatasetFromDOApi().getDatasetFromPrimDataObject(getDatasetDTO, sparkSession, limitNum);
  }

  public Dataset<Row> getDatasetFromDataObjectId(Long doId, Integer limitNum) {
    // Lookup by id reads metadata through the shared template, so this fails fast here when the
    // manager reports none, instead of failing inside the adapter.
    if (MetaDbJdbcTemplateManager.getInstance().isJdbcEmpty()) {
      throw new RuntimeException("Jdbc Template is null");
    }
    return apiConfig.getDatasetFromDOApi().getDatasetFromDataObjectId(doId, sparkSession, limitNum);
  }

  public Dataset<Row> getDatasetFromNativeQuery(NativeQueryDTO nativeQueryDTO) {
    return apiConfig.getDatasetFromNativeQueryApi().getDatasetFromNativeQuery(nativeQueryDTO, sparkSession);
  }

  public Map<String, Long> getDataObjectIdsFromSqlEditorQuery(String sql, Long projectId) {
    return apiConfig.getDOIdsFromSqlApi().getDataObjectIdsFromSqlEditorQuery(sql, projectId);
  }

  // Pre Deidentification Rules
  private void setPreDeidRules(List<PreDeidRuleDTO> preDeidRuleDTOList) {
    PreDeidentification.getInstance(new MapperConfig()
        .preDeidRuleMapper().toPreDeidRuleList(preDeidRuleDTOList));
  }

  private void setPreDeidRules() {
    PreDeidentification.getInstance(new OutPortConfig().loadPreDeidRulePort().loadPreDeidRuleList());
  }
}
