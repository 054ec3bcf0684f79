/*
 * Builds four ordinal-indexed tables over Task.TaskStatus for four separate switches, each
 * numbering the same six statuses in one order: DUE_IN 1, START 2, ISSUE 3, LENDER_REVIEWING 4,
 * COMPLETE 5, IN_PROGRESS 6. All four are filled once when the class is initialised, and a switch
 * reads table[status.ordinal()] to pick its case. Statuses without an entry read 0 and so match no
 * case number.
 */
package io.pridevia.pridevia.adapter;

import io.pridevia.pridevia.domain.task.Task;

/**
 * Maps loan task statuses to the case indexes of four switches over them.
 */
public final class LoanStageOrderSwitchMap {
    /**
     * Created at its declaration, which runs before the static block in textual order, so the
     * block can write into it at once.
     */
    public static final int[] $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status = new int[Task.TaskStatus.values().length];
    /**
     * These three are blank finals; Java requires each to be assigned exactly once in the static
     * block, and each gets its own array even though its numbers match the first table.
     */
    public static final int[] $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status$;
    public static final int[] $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status$$;
    public static final int[] $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status$$$;

    static {
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status[Task.TaskStatus.DUE_IN.ordinal()] = 1;
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status[Task.TaskStatus.START.ordinal()] = 2;
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status[Task.TaskStatus.ISSUE.ordinal()] = 3;
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status[Task.TaskStatus.LENDER_REVIEWING.ordinal()] = 4;
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status[Task.TaskStatus.COMPLETE.ordinal()] = 5;
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status[Task.TaskStatus.IN_PROGRESS.ordinal()] = 6;
        // Each table is a separate array, so changing an entry in one leaves the numbering that
        // the other switches read untouched; only the references are final, not the elements.
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status$ = new int[Task.TaskStatus.values().length];
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status$[Task.TaskStatus.DUE_IN.ordinal()] = 1;
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status$[Task.TaskStatus.START.ordinal()] = 2;
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status$[Task.TaskStatus.ISSUE.ordinal()] = 3;
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status$[Task.TaskStatus.LENDER_REVIEWING.ordinal()] = 4;
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status$[Task.TaskStatus.COMPLETE.ordinal()] = 5;
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status$[Task.TaskStatus.IN_PROGRESS.ordinal()] = 6;
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status$$ = new int[Task.TaskStatus.values().length];
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status$$[Task.TaskStatus.DUE_IN.ordinal()] = 1;
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status$$[Task.TaskStatus.START.ordinal()] = 2;
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status$$[Task.TaskStatus.ISSUE.ordinal()] = 3;
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status$$[Task.TaskStatus.LENDER_REVIEWING.ordinal()] = 4;
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status$$[Task.TaskStatus.COMPLETE.ordinal()] = 5;
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status$$[Task.TaskStatus.IN_PROGRESS.ordinal()] = 6;
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status$$$ = new int[Task.TaskStatus.values().length];
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status$$$[Task.TaskStatus.DUE_IN.ordinal()] = 1;
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status$$$[Task.TaskStatus.START.ordinal()] = 2;
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status$$$[Task.TaskStatus.ISSUE.ordinal()] = 3;
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status$$$[Task.TaskStatus.LENDER_REVIEWING.ordinal()] = 4;
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status$$$[Task.TaskStatus.COMPLETE.ordinal()] = 5;
        // For example, IN_PROGRESS reads 6 from every one of the four tables.
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status$$$[Task.TaskStatus.IN_PROGRESS.ordinal()] = 6;
    }
}
