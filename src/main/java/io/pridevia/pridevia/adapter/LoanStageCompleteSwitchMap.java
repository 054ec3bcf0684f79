package io.pridevia.pridevia.adapter;

import io.pridevia.pridevia.domain.model.loan.LoanTask;

/**
 * Maps loan task statuses to the case indexes of two switches over them.
 */
public final class LoanStageCompleteSwitchMap {
    public static final int[] $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status = new int[LoanTask.Status.values().length];
    /**
     * This second table serves a second switch. The same statuses carry different numbers because
     * each switch lists its cases in its own order.
     */
    public static final int[] $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status$;

    static {
        // Both tables cover the same six statuses. Any status beyond these reads 0 in either
        // table.
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status[LoanTask.Status.COMPLETE.ordinal()] = 1;
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status[LoanTask.Status.START.ordinal()] = 2;
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status[LoanTask.Status.ISSUE.ordinal()] = 3;
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status[LoanTask.Status.LENDER_REVIEWING.ordinal()] = 4;
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status[LoanTask.Status.IN_PROGRESS.ordinal()] = 5;
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status[LoanTask.Status.DUE_IN.ordinal()] = 6;
        // DUE_IN is case 6 in the first table but 4 here, and IN_PROGRESS is 5 there but 6 here.
        // The two tables cannot be swapped or merged.
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status$ = new int[LoanTask.Status.values().length];
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status$[LoanTask.Status.COMPLETE.ordinal()] = 1;
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status$[LoanTask.Status.START.ordinal()] = 2;
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status$[LoanTask.Status.ISSUE.ordinal()] = 3;
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status$[LoanTask.Status.DUE_IN.ordinal()] = 4;
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status$[LoanTask.Status.LENDER_REVIEWING.ordinal()] = 5;
        $SwitchMap$io$pridevia$pridevia$domain$model$loan$LoanTask$Status$[LoanTask.Status.IN_PROGRESS.ordinal()] = 6;
    }
}
