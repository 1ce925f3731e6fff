/*
 * Letter-case options that SparkVirtualizationLegacy applies to filter columns and values; NONE
 * leaves them unchanged.
 */
package org.renmeno.hyperdata;

public enum LetterCase {
  NONE, UPPER, LOWER
}
