/*
 * Keeps only files whose approval state is INITIAL or DISAPPROVED; every other state is dropped
 * from the stream.
 */
package io.pridevia.pridevia.presentation.fragments.tasks

import io.reactivex.functions.Predicate
import io.pridevia.pridevia.model.FileItem

internal object PendingFileFilter : Predicate<FileItem> {
    override fun test(file: FileItem): Boolean {
        return file!!.approvalState === FileItem.ApprovalState.INITIAL
                || file.approvalState === FileItem.ApprovalState.DISAPPROVED
    }
}
