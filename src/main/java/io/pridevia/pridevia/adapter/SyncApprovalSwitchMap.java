package io.pridevia.pridevia.adapter;

import io.pridevia.pridevia.domain.model.Document;

/**
 * Maps document approval and sync statuses to the case indexes of switches over them.
 */
public final class SyncApprovalSwitchMap {
    public static final int[] $SwitchMap$io$pridevia$pridevia$domain$model$Document$ApprovalStatus = new int[Document.ApprovalStatus.values().length];
    /**
     * Declared final without a value, so the static block must assign it exactly once before
     * filling it.
     */
    public static final int[] $SwitchMap$io$pridevia$pridevia$domain$model$Document$SyncStatus;

    static {
        $SwitchMap$io$pridevia$pridevia$domain$model$Document$ApprovalStatus[Document.ApprovalStatus.INITIAL.ordinal()] = 1;
        $SwitchMap$io$pridevia$pridevia$domain$model$Document$ApprovalStatus[Document.ApprovalStatus.APPROVED.ordinal()] = 2;
        $SwitchMap$io$pridevia$pridevia$domain$model$Document$ApprovalStatus[Document.ApprovalStatus.DISAPPROVED.ordinal()] = 3;
        // The sync table is separate from the approval table. SyncStatus ordinals index only this
        // array, and ERROR here is case 3 whatever other enums use.
        $SwitchMap$io$pridevia$pridevia$domain$model$Document$SyncStatus = new int[Document.SyncStatus.values().length];
        $SwitchMap$io$pridevia$pridevia$domain$model$Document$SyncStatus[Document.SyncStatus.NOT_SYNCED.ordinal()] = 1;
        $SwitchMap$io$pridevia$pridevia$domain$model$Document$SyncStatus[Document.SyncStatus.SUCCESS.ordinal()] = 2;
        $SwitchMap$io$pridevia$pridevia$domain$model$Document$SyncStatus[Document.SyncStatus.ERROR.ordinal()] = 3;
    }
}
