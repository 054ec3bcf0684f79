/*
 * Builds two lookup tables, each mapping the ELEMENT, GROUP and PAGE constants of
 * SurveyTarget.TargetType to cases 1, 2 and 3, filled once when the class loads.
 */
package io.pridevia.pridevia.data.models.survey;

// Maps target type ordinals to switch case indices.
public final class ElementTypeSwitchMap {
    public static final int[] targetTypeMap;
    public static final int[] targetTypeMapAlt;

    static {
        int[] iArr = new int[SurveyTarget.TargetType.values().length];
        targetTypeMap = iArr;
        iArr[SurveyTarget.TargetType.ELEMENT.ordinal()] = 1;
        targetTypeMap[SurveyTarget.TargetType.GROUP.ordinal()] = 2;
        targetTypeMap[SurveyTarget.TargetType.PAGE.ordinal()] = 3;
        // This second table has the same contents but is a separate array, so each table can be
        // read on its own. Any unassigned constant stays 0 in both.
        int[] iArr2 = new int[SurveyTarget.TargetType.values().length];
        targetTypeMapAlt = iArr2;
        iArr2[SurveyTarget.TargetType.ELEMENT.ordinal()] = 1;
        targetTypeMapAlt[SurveyTarget.TargetType.GROUP.ordinal()] = 2;
        targetTypeMapAlt[SurveyTarget.TargetType.PAGE.ordinal()] = 3;
    }
}
