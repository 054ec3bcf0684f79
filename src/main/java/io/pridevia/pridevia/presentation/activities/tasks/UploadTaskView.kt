/*
 * Declares the presenter side of picking users on a loan folder: check and uncheck events,
 * submission, state saving, and loading a folder together with the selection mode and whether
 * selecting closes the screen.
 */
package io.pridevia.pridevia.presentation.activities.tasks

import android.os.Bundle
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.presentation.activities.base.ScreenCallbacks

interface UploadTaskView : ScreenCallbacks {
    fun onUserChecked(user: User?, checked: Boolean)
    fun submit()
    fun getState(): Bundle?
    fun loadLoanFolder(
            loanFolder: Loan?,
            task: Task?,
            selectedUsers: List<User?>?,
            singleSelection: Boolean,
            closeOnSelect: Boolean
    )
}
