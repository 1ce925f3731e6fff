/*
 * Holds one rule pairing a regex pattern with a column expression.
 */
package org.renmeno.hyperdata.application.port.in;

import lombok.Builder;
import lombok.Data;
import lombok.ToString;

@Data
@Builder
@ToString
public class PreDeidRuleDTO {
    String regexPattern;
    String preDeidColExpr;

}
