package io.pridevia.pridevia.presentation.fragments.tasks

import io.reactivex.Flowable
import io.reactivex.functions.Function
import io.pridevia.pridevia.model.Workspace
import io.pridevia.pridevia.model.FileItem

/**
 * Emits every file of the account; an account without a file list emits none.
 */
internal object AccountFilesMapper : Function<Workspace, Flowable<FileItem>> {
    override fun apply(account: Workspace): Flowable<FileItem> {
        return Flowable.fromIterable(account.files.orEmpty())
    }
}
