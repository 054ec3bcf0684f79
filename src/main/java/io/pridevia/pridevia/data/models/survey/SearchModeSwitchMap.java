/*
 * Builds a table mapping VisibilityRule.RuleMatchMode ALL to case 1 and ANY to case 2. It is
 * indexed by ordinal and filled once at class load; unassigned constants stay 0.
 */
package io.pridevia.pridevia.data.models.survey;

// Maps match mode ordinals to switch case indices.
public final class SearchModeSwitchMap {
    public static final int[] ruleMatchModeMap;

    static {
        int[] iArr = new int[VisibilityRule.RuleMatchMode.values().length];
        ruleMatchModeMap = iArr;
        iArr[VisibilityRule.RuleMatchMode.ALL.ordinal()] = 1;
        ruleMatchModeMap[VisibilityRule.RuleMatchMode.ANY.ordinal()] = 2;
    }
}
