/*
 * Builds a table, indexed by Task.TaskType ordinal, giving SMART_FORM, DOCUMENT, EXTERNALQUOTES
 * and NONE cases 1 to 4. It is filled once when the class loads.
 */
package io.pridevia.pridevia.domain.task;

// Maps task type ordinals to switch case indices.
public final class FormTypeSwitchMap {
    public static final int[] taskTypeMap;

    static {
        int[] iArr = new int[Task.TaskType.values().length];
        taskTypeMap = iArr;
        iArr[Task.TaskType.SMART_FORM.ordinal()] = 1;
        taskTypeMap[Task.TaskType.DOCUMENT.ordinal()] = 2;
        taskTypeMap[Task.TaskType.EXTERNALQUOTES.ordinal()] = 3;
        taskTypeMap[Task.TaskType.NONE.ordinal()] = 4;
    }
}
