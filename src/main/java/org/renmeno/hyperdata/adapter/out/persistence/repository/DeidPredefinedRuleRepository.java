/*
 * Declares a lookup returning the list of predefined Deid rule entities, taking no filter
 * argument.
 */
package org.renmeno.hyperdata.adapter.out.persistence.repository;

import java.util.List;

import org.renmeno.hyperdata.adapter.out.persistence.entity.DeidPredefinedRuleEntity;

public interface DeidPredefinedRuleRepository {

  List<DeidPredefinedRuleEntity> findByAll();

}
