package io.pridevia.pridevia.presentation.fragments.tasks

import io.reactivex.Flowable
import io.reactivex.functions.Function
import io.pridevia.pridevia.data.models.Account
import io.pridevia.pridevia.data.models.FileInfo

/**
 * Emits every file of the account. account.files must not be null at this point.
 */
internal object AccountFilesMapper : Function<Account, Flowable<FileInfo?>> {
    override fun apply(account: Account): Flowable<FileInfo?> {
        return Flowable.fromIterable(account.files)
    }
}
