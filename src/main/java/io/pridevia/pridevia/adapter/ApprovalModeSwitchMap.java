/*
 * Holds lookup tables that turn an enum constant's ordinal into a small case number: one table for
 * FileItem.ApprovalState and two for FileItemViewHolder.Mode. Each table is filled once in the
 * static initializer when the class is first used. A switch reads table[constant.ordinal()] and
 * branches on the stored number.
 */
package io.pridevia.pridevia.adapter;

import io.pridevia.pridevia.model.FileItem;

/**
 * Maps document approval statuses and list modes to the case indexes of switches over them.
 */
public final class ApprovalModeSwitchMap {
    public static final int[] $SwitchMap$io$pridevia$pridevia$domain$model$Document$ApprovalStatus = new int[FileItem.ApprovalState.values().length];
    /**
     * Blank final: it is assigned in the static block below, and the array has to be created there
     * before any of its elements are written.
     */
    public static final int[] $SwitchMap$io$pridevia$pridevia$adapter$DocumentListAdapter$Mode;
    public static final int[] $SwitchMap$io$pridevia$pridevia$adapter$DocumentListAdapter$Mode$;

    static {
        // Any ApprovalState constant not listed here keeps Java's default 0, which matches none of
        // the case numbers 1 to 3.
        $SwitchMap$io$pridevia$pridevia$domain$model$Document$ApprovalStatus[FileItem.ApprovalState.INITIAL.ordinal()] = 1;
        $SwitchMap$io$pridevia$pridevia$domain$model$Document$ApprovalStatus[FileItem.ApprovalState.APPROVED.ordinal()] = 2;
        $SwitchMap$io$pridevia$pridevia$domain$model$Document$ApprovalStatus[FileItem.ApprovalState.DISAPPROVED.ordinal()] = 3;
        // Mode tables are sized from FileItemViewHolder.Mode values, so every mode has a slot
        // even if modes are added.
        $SwitchMap$io$pridevia$pridevia$adapter$DocumentListAdapter$Mode = new int[FileItemViewHolder.Mode.values().length];
        $SwitchMap$io$pridevia$pridevia$adapter$DocumentListAdapter$Mode[FileItemViewHolder.Mode.MODE_CHECK.ordinal()] = 1;
        $SwitchMap$io$pridevia$pridevia$adapter$DocumentListAdapter$Mode[FileItemViewHolder.Mode.MODE_MENU.ordinal()] = 2;
        $SwitchMap$io$pridevia$pridevia$adapter$DocumentListAdapter$Mode[FileItemViewHolder.Mode.MODE_NONE.ordinal()] = 3;
        $SwitchMap$io$pridevia$pridevia$adapter$DocumentListAdapter$Mode$ = new int[FileItemViewHolder.Mode.values().length];
        // This table numbers the modes in a different order from the one above, so MODE_MENU reads
        // 2 there but 3 here; each switch must read the table built for it.
        $SwitchMap$io$pridevia$pridevia$adapter$DocumentListAdapter$Mode$[FileItemViewHolder.Mode.MODE_CHECK.ordinal()] = 1;
        $SwitchMap$io$pridevia$pridevia$adapter$DocumentListAdapter$Mode$[FileItemViewHolder.Mode.MODE_NONE.ordinal()] = 2;
        $SwitchMap$io$pridevia$pridevia$adapter$DocumentListAdapter$Mode$[FileItemViewHolder.Mode.MODE_MENU.ordinal()] = 3;
    }
}
