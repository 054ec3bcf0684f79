package io.pridevia.pridevia.presentation.fragments.tasks

import io.reactivex.Flowable
import io.reactivex.functions.Function
import io.pridevia.pridevia.model.Workspace
import io.pridevia.pridevia.model.FileItem

/**
 * Emits every file of the account. account.files must not be null at this point.
 */
internal object AccountFilesMapper : Function<Workspace, Flowable<FileItem>> {
    override fun apply(account: Workspace): Flowable<FileItem> {
        return Flowable.fromIterable(account.files)
    }
}
