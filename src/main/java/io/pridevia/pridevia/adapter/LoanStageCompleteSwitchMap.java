/*
 * Builds two ordinal-indexed tables over Task.TaskStatus that each give six statuses a case number
 * from 1 to 6, one table for each of two separate switches. Both are filled once in the static
 * initializer. The first array is created at its declaration, and the second is created inside the
 * block before its elements are written.
 */
package io.pridevia.pridevia.adapter;

import io.pridevia.pridevia.domain.task.Task;

/**
 * Maps loan task statuses to the case indexes of two switches over them.
 */
public final class LoanStageCompleteSwitchMap {
    public static final int[] $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status = new int[Task.TaskStatus.values().length];
    public static final int[] $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status$;

    static {
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status[Task.TaskStatus.COMPLETE.ordinal()] = 1;
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status[Task.TaskStatus.START.ordinal()] = 2;
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status[Task.TaskStatus.ISSUE.ordinal()] = 3;
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status[Task.TaskStatus.LENDER_REVIEWING.ordinal()] = 4;
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status[Task.TaskStatus.IN_PROGRESS.ordinal()] = 5;
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status[Task.TaskStatus.DUE_IN.ordinal()] = 6;
        // Both tables agree on COMPLETE, START and ISSUE but number the last three differently:
        // DUE_IN reads 6 in the first table and 4 here, so a switch must index the table whose
        // numbers its cases use.
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status$ = new int[Task.TaskStatus.values().length];
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status$[Task.TaskStatus.COMPLETE.ordinal()] = 1;
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status$[Task.TaskStatus.START.ordinal()] = 2;
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status$[Task.TaskStatus.ISSUE.ordinal()] = 3;
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status$[Task.TaskStatus.DUE_IN.ordinal()] = 4;
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status$[Task.TaskStatus.LENDER_REVIEWING.ordinal()] = 5;
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status$[Task.TaskStatus.IN_PROGRESS.ordinal()] = 6;
    }
}
