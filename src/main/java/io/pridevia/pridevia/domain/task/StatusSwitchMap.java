package io.pridevia.pridevia.domain.task;

// Maps task state ordinals to switch case indices.
public final class StatusSwitchMap {
    public static final int[] taskStateMap;

    static {
        // Any task state other than DRAFT or PUBLIC keeps 0 and matches no case.
        int[] iArr = new int[Task.TaskState.values().length];
        taskStateMap = iArr;
        iArr[Task.TaskState.DRAFT.ordinal()] = 1;
        taskStateMap[Task.TaskState.PUBLIC.ordinal()] = 2;
    }
}
