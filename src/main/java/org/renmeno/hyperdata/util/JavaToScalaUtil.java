/*
 * Converts a Java List of strings to a Scala Seq by wrapping its iterator.
 */
package org.renmeno.hyperdata.util;

import scala.collection.JavaConverters;
import scala.collection.Seq;

public class JavaToScalaUtil {
    public Seq<String> convertListToSeq(java.util.List<String> inputList) {
        // Java의 List를 Scala의 Seq로 변환
        return JavaConverters.asScalaIteratorConverter(inputList.iterator()).asScala().toSeq();
    }
}
