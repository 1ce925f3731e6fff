package org.renmeno.hyperdata.domain.preDeidentification;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * The builder and constructor take regexPattern and then preDeidColExpr. Placeholders in the
 * expression are replaced literally, and every occurrence is replaced.
 */
@Getter
@ToString
@EqualsAndHashCode
@AllArgsConstructor
@Builder
public class PreDeidRule {
    /**
     * 컬럼 물리명(대문자 변환 후)에 대해 rule 적용 여부를 판단하는 regex 패턴.
     * 참고로 java.util.regex 패키지의 matcher클래스는 입력받은 문자열 전체가 해당 regex패턴과 match 되는 지 판단한다.
     */
    private final String regexPattern;
    /**
     * 주의로는 expr의 별칭으론 ':LOGICAL_COLUMN_NAME'를 사용해야한다.
     * 컬럼의 물리명은 ':PHYSICAL_COLUMN_NAME'으로 사용 가능하다.
     * ':PHYSICAL_COLUMN_NAME', ':LOGICAL_COLUMN_NAME' 표현식을 이용해 '`'백틱으로 wrapping 하지 않고 표시해도 된다.
     * 그럴경우 내부적으로 각 컬럼명에 backtick 을 wrapping 한 뒤에 치환 수행한다.
     */
    private final String preDeidColExpr;

}
