package io.pridevia.pridevia.data.models.survey;

// Maps comparison operator ordinals to switch case indices.
public final class ComparisonSwitchMap {
    public static final int[] comparisonOperatorMap;

    static {
        // Indices start at 1 so that 0 means unmapped. Any operator added later keeps 0 and falls
        // through to the switch default.
        int[] iArr = new int[Condition.ComparisonOperator.values().length];
        comparisonOperatorMap = iArr;
        iArr[Condition.ComparisonOperator.EQUAL.ordinal()] = 1;
        comparisonOperatorMap[Condition.ComparisonOperator.NOT_EQUAL.ordinal()] = 2;
        comparisonOperatorMap[Condition.ComparisonOperator.GREATER_THAN.ordinal()] = 3;
        comparisonOperatorMap[Condition.ComparisonOperator.LESS_THAN.ordinal()] = 4;
        comparisonOperatorMap[Condition.ComparisonOperator.GREATER_THAN_OR_EQUAL.ordinal()] = 5;
        comparisonOperatorMap[Condition.ComparisonOperator.LESS_THAN_OR_EQUAL.ordinal()] = 6;
    }
}
