/*
 * Maps the three FileItem.ApprovalState constants INITIAL, APPROVED and DISAPPROVED to case
 * numbers 1, 2 and 3. The table is filled once at class initialization and indexed by ordinal(),
 * and any other state reads 0.
 */
package io.pridevia.pridevia.model;

public final class ApprovalStatusSwitchMap {
  public static final int[] $SwitchMap$io$pridevia$pridevia$model$Approval$Status = new int[FileItem.ApprovalState.values().length];

  static {
    $SwitchMap$io$pridevia$pridevia$model$Approval$Status[FileItem.ApprovalState.INITIAL.ordinal()] = 1;
    $SwitchMap$io$pridevia$pridevia$model$Approval$Status[FileItem.ApprovalState.APPROVED.ordinal()] = 2;
    $SwitchMap$io$pridevia$pridevia$model$Approval$Status[FileItem.ApprovalState.DISAPPROVED.ordinal()] = 3;
  }
}
