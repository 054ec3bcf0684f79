package io.pridevia.pridevia.data.models.survey;

// Maps target type ordinals to switch case indices.
public final class ElementTypeSwitchMap {
    public static final int[] targetTypeMap;
    public static final int[] targetTypeMapAlt;

    static {
        // Both tables hold the same entries: ELEMENT 1, GROUP 2, PAGE 3. Unlisted constants keep 0
        // in each.
        int[] iArr = new int[Action.TargetType.values().length];
        targetTypeMap = iArr;
        iArr[Action.TargetType.ELEMENT.ordinal()] = 1;
        targetTypeMap[Action.TargetType.GROUP.ordinal()] = 2;
        targetTypeMap[Action.TargetType.PAGE.ordinal()] = 3;
        int[] iArr2 = new int[Action.TargetType.values().length];
        targetTypeMapAlt = iArr2;
        iArr2[Action.TargetType.ELEMENT.ordinal()] = 1;
        targetTypeMapAlt[Action.TargetType.GROUP.ordinal()] = 2;
        targetTypeMapAlt[Action.TargetType.PAGE.ordinal()] = 3;
    }
}
