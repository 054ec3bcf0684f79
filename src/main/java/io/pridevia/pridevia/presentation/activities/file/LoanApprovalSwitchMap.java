package io.pridevia.pridevia.presentation.activities.file;

import io.pridevia.pridevia.data.net.Approval;

// Ordinal lookup table for switches over Approval.Status.
public final class LoanApprovalSwitchMap {
    public static final int[] $SwitchMap$io$pridevia$pridevia$data$net$Approval$Status = new int[Approval.Status.values().length];

    static {
        // Numbers follow listing order, so INITIAL is case 3 whatever its ordinal. A status
        // missing here reads 0.
        $SwitchMap$io$pridevia$pridevia$data$net$Approval$Status[Approval.Status.APPROVED.ordinal()] = 1;
        $SwitchMap$io$pridevia$pridevia$data$net$Approval$Status[Approval.Status.DISAPPROVED.ordinal()] = 2;
        $SwitchMap$io$pridevia$pridevia$data$net$Approval$Status[Approval.Status.INITIAL.ordinal()] = 3;
    }
}
