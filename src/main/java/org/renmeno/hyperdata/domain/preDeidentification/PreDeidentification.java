/*
 * Holds one process-wide rule list and turns a column into a Spark SQL select expression.
 * getInstance(list) replaces the list on the shared instance, while getInstance() returns that
 * instance with whatever list was last set, possibly null.
 */
package org.renmeno.hyperdata.domain.preDeidentification;

import java.util.List;
import java.util.regex.Pattern;

import org.renmeno.hyperdata.domain.DOColumn;

/**
 * 사전 비식별화 규칙을 보관하는 클래스 -> Singleton 패턴으로 구현
 */
public class PreDeidentification {
    private List<PreDeidRule> preDeidRuleList;

    private PreDeidentification() {
    }

    public static PreDeidentification getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static PreDeidentification getInstance(List<PreDeidRule> preDeidRuleList) {
        // Every caller sees the new rules, since all share this instance.
        SingletonHolder.INSTANCE.preDeidRuleList = preDeidRuleList;
        return SingletonHolder.INSTANCE;
    }

    public String getDeidSelectExpr(DOColumn doColumn) {
        if (preDeidRuleList == null) {
            return getDefaultExpr(doColumn);
        }
        // Rules are checked in list order, and the first match wins.
        for (PreDeidRule preDeidRule : preDeidRuleList) {
            Pattern regexPattern = Pattern.compile(preDeidRule.getRegexPattern());
            // matches() needs the whole uppercased name to match: "SSN" matches "ssn" but not
            // "CUST_SSN".
            if (regexPattern.matcher(doColumn.getPhysicalName().toUpperCase()).matches()) {
                // Example: "SHA2(:PHYSICAL_COLUMN_NAME,256) AS :LOGICAL_COLUMN_NAME" with "ssn"
                // and "Social" gives "SHA2(`ssn`,256) AS `Social`".
                return preDeidRule.getPreDeidColExpr()
                        .replace(":PHYSICAL_COLUMN_NAME", wrapBacktick(doColumn.getPhysicalName()))
                        .replace(":LOGICAL_COLUMN_NAME", wrapBacktick(doColumn.getLogicalName()));
            }
        }
        return getDefaultExpr(doColumn);
    }

    private String getDefaultExpr(DOColumn doColumn) {
        return wrapBacktick(doColumn.getPhysicalName()) + " AS " + wrapBacktick(doColumn.getLogicalName());
    }

    private String wrapBacktick(String input) {
        return "`" + input + "`";
    }
    public List<PreDeidRule> getMapMaskingRule(){return preDeidRuleList;}
    private static class SingletonHolder {
        /**
         * Class initialization creates the instance once, on the first getInstance call.
         */
        private static final PreDeidentification INSTANCE = new PreDeidentification();
    }
}
