/*
 * Gives the FileItem.ApprovalState constants APPROVED, DISAPPROVED and INITIAL the numbers 1, 2
 * and 3, looked up by ordinal.
 */
package io.pridevia.pridevia.presentation.activities.file;

import io.pridevia.pridevia.model.FileItem;

// Ordinal lookup table for switches over FileItem.ApprovalState.
public final class LoanApprovalSwitchMap {
    public static final int[] $SwitchMap$io$pridevia$pridevia$data$net$Approval$Status = new int[FileItem.ApprovalState.values().length];

    static {
        $SwitchMap$io$pridevia$pridevia$data$net$Approval$Status[FileItem.ApprovalState.APPROVED.ordinal()] = 1;
        $SwitchMap$io$pridevia$pridevia$data$net$Approval$Status[FileItem.ApprovalState.DISAPPROVED.ordinal()] = 2;
        // INITIAL gets 3 even if it is declared first in the enum, because the index comes from
        // ordinal() while the stored value is fixed.
        $SwitchMap$io$pridevia$pridevia$data$net$Approval$Status[FileItem.ApprovalState.INITIAL.ordinal()] = 3;
    }
}
