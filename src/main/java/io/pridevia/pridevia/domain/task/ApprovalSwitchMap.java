/*
 * Builds a table, indexed by Task.ApprovalState ordinal, that gives UNAPPROVED case 1,
 * MANUALLY_APPROVED case 2 and AUTOMATICALLY_CLOSED case 3. Any other constant stays 0.
 */
package io.pridevia.pridevia.domain.task;

// Maps approval state ordinals to switch case indices.
public final class ApprovalSwitchMap {
    public static final int[] approvalStateMap;

    static {
        int[] iArr = new int[Task.ApprovalState.values().length];
        approvalStateMap = iArr;
        iArr[Task.ApprovalState.UNAPPROVED.ordinal()] = 1;
        approvalStateMap[Task.ApprovalState.MANUALLY_APPROVED.ordinal()] = 2;
        approvalStateMap[Task.ApprovalState.AUTOMATICALLY_CLOSED.ordinal()] = 3;
    }
}
