/*
 * Static table that maps each Task.TaskType constant's ordinal to a fixed case number, filled once
 * when the class loads.
 */
package io.pridevia.pridevia.presentation.utils;

import io.pridevia.pridevia.domain.task.Task;

/** Ordinal lookup table for switches over {@link Task.TaskType}. */
public final class FormKindSwitchMap {
    /**
     * One slot per TaskType constant. Constants not assigned below keep the default 0.
     */
    public static final int[] $SwitchMap$io$pridevia$pridevia$data$model$task$Task$TaskType = new int[Task.TaskType.values().length];

    static {
        // Indexing by ordinal() at load time keeps the mapping correct if the enum constants are
        // reordered.
        $SwitchMap$io$pridevia$pridevia$data$model$task$Task$TaskType[Task.TaskType.NONE.ordinal()] = 1;
        $SwitchMap$io$pridevia$pridevia$data$model$task$Task$TaskType[Task.TaskType.SMART_FORM.ordinal()] = 2;
        $SwitchMap$io$pridevia$pridevia$data$model$task$Task$TaskType[Task.TaskType.DOCUMENT.ordinal()] = 3;
    }
}
