/*
 * Builds two ordinal-indexed tables, each for a switch over its enum. One gives the
 * FileItem.ApprovalState constants INITIAL, APPROVED and DISAPPROVED the case numbers 1 to 3. The
 * other gives the FileItem.SyncStatus constants NOT_SYNCED, SUCCESS and ERROR the numbers 1 to 3.
 */
package io.pridevia.pridevia.adapter;

import io.pridevia.pridevia.model.FileItem;

/**
 * Maps document approval and sync statuses to the case indexes of switches over them.
 */
public final class SyncApprovalSwitchMap {
    public static final int[] $SwitchMap$io$pridevia$pridevia$domain$model$Document$ApprovalStatus = new int[FileItem.ApprovalState.values().length];
    public static final int[] $SwitchMap$io$pridevia$pridevia$domain$model$Document$SyncStatus;

    static {
        $SwitchMap$io$pridevia$pridevia$domain$model$Document$ApprovalStatus[FileItem.ApprovalState.INITIAL.ordinal()] = 1;
        $SwitchMap$io$pridevia$pridevia$domain$model$Document$ApprovalStatus[FileItem.ApprovalState.APPROVED.ordinal()] = 2;
        $SwitchMap$io$pridevia$pridevia$domain$model$Document$ApprovalStatus[FileItem.ApprovalState.DISAPPROVED.ordinal()] = 3;
        // The second table is a blank final, so it is created here, sized from
        // SyncStatus.values().length, before its entries are set; constants not listed read 0.
        $SwitchMap$io$pridevia$pridevia$domain$model$Document$SyncStatus = new int[FileItem.SyncStatus.values().length];
        $SwitchMap$io$pridevia$pridevia$domain$model$Document$SyncStatus[FileItem.SyncStatus.NOT_SYNCED.ordinal()] = 1;
        $SwitchMap$io$pridevia$pridevia$domain$model$Document$SyncStatus[FileItem.SyncStatus.SUCCESS.ordinal()] = 2;
        $SwitchMap$io$pridevia$pridevia$domain$model$Document$SyncStatus[FileItem.SyncStatus.ERROR.ordinal()] = 3;
    }
}
