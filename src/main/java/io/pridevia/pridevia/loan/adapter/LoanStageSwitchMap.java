/*
 * Builds one ordinal-indexed table over Task.TaskStatus that gives only COMPLETE, IN_PROGRESS,
 * ISSUE and LENDER_REVIEWING the case numbers 1 to 4.
 */
package io.pridevia.pridevia.loan.adapter;

import io.pridevia.pridevia.domain.task.Task;

/**
 * Maps loan task statuses to the case indexes of a switch over them.
 */
public final class LoanStageSwitchMap {
    public static final int[] $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status = new int[Task.TaskStatus.values().length];

    static {
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status[Task.TaskStatus.COMPLETE.ordinal()] = 1;
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status[Task.TaskStatus.IN_PROGRESS.ordinal()] = 2;
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status[Task.TaskStatus.ISSUE.ordinal()] = 3;
        // START and DUE_IN get no entry here, so they read 0 and match none of these case numbers.
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status[Task.TaskStatus.LENDER_REVIEWING.ordinal()] = 4;
    }
}
