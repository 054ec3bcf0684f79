/*
 * Static table in the views package that maps each Task.TaskType ordinal to case numbers 1 to 3,
 * filled once at class load.
 */
package io.pridevia.pridevia.presentation.views;

import io.pridevia.pridevia.domain.task.Task;

/** Ordinal lookup table for switches over {@link Task.TaskType}. */
public final class FormKindViewSwitchMap {
    /**
     * One slot per TaskType constant. Constants left unassigned keep 0.
     */
    public static final int[] $SwitchMap$io$pridevia$pridevia$data$model$task$Task$TaskType = new int[Task.TaskType.values().length];

    static {
        // Indexing by ordinal() at load time keeps the mapping right if the enum constants are
        // reordered.
        $SwitchMap$io$pridevia$pridevia$data$model$task$Task$TaskType[Task.TaskType.NONE.ordinal()] = 1;
        $SwitchMap$io$pridevia$pridevia$data$model$task$Task$TaskType[Task.TaskType.SMART_FORM.ordinal()] = 2;
        $SwitchMap$io$pridevia$pridevia$data$model$task$Task$TaskType[Task.TaskType.DOCUMENT.ordinal()] = 3;
    }
}
