/*
 * Builds a lookup table from each Comparison.ComparisonOperator constant to a fixed case number
 * from 1 to 6. It is indexed by ordinal and filled once, when the class loads.
 */
package io.pridevia.pridevia.data.models.survey;

// Maps comparison operator ordinals to switch case indices.
public final class ComparisonSwitchMap {
    public static final int[] comparisonOperatorMap;

    static {
        // The array is sized by the enum's constant count, so every ordinal is a valid index. A
        // constant not assigned below keeps the default 0, which matches no case from 1 up.
        int[] iArr = new int[Comparison.ComparisonOperator.values().length];
        comparisonOperatorMap = iArr;
        iArr[Comparison.ComparisonOperator.EQUAL.ordinal()] = 1;
        comparisonOperatorMap[Comparison.ComparisonOperator.NOT_EQUAL.ordinal()] = 2;
        comparisonOperatorMap[Comparison.ComparisonOperator.GREATER_THAN.ordinal()] = 3;
        comparisonOperatorMap[Comparison.ComparisonOperator.LESS_THAN.ordinal()] = 4;
        comparisonOperatorMap[Comparison.ComparisonOperator.GREATER_THAN_OR_EQUAL.ordinal()] = 5;
        comparisonOperatorMap[Comparison.ComparisonOperator.LESS_THAN_OR_EQUAL.ordinal()] = 6;
    }
}
