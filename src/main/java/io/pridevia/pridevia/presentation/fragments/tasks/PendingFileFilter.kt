package io.pridevia.pridevia.presentation.fragments.tasks

import io.reactivex.functions.Predicate
import io.pridevia.pridevia.data.models.FileInfo

/**
 * Keeps files still in the initial state or disapproved. A null file throws.
 */
internal object PendingFileFilter : Predicate<FileInfo?> {
    override fun test(file: FileInfo?): Boolean {
        return file!!.approvalState === FileInfo.ApprovalState.INITIAL
                || file.approvalState === FileInfo.ApprovalState.DISAPPROVED
    }
}
