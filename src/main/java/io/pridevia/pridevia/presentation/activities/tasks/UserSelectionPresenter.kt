/*
 * Holds the state of a user-picking screen for a loan folder: the folder, the task, and a set of
 * selected user ids. Check events update the set and enable or disable submit. Submit turns the
 * ids back into User objects in folder order, then either returns them and closes, or asks the
 * view to show the folder with them. onShown sends the candidate list and marks the screen as
 * shown, so later loadLoanFolder calls redraw it until onHidden. getState and restoreState
 * round-trip the folder, task and ids through a Bundle.
 */
package io.pridevia.pridevia.presentation.activities.tasks

import android.os.Bundle
import com.elvishew.xlog.XLog
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.domain.entities.user.User

class UserSelectionPresenter(private val view: SelectionView,
                             private var loanFolder: Loan?,
                             private var task: Task?,
                             selectedUsers: List<User>?,
                             private var singleSelection: Boolean, private var closeOnSelect: Boolean) : UploadTaskView {
    /**
     * True while shown; decides whether loadLoanFolder re-sends the candidate list.
     */
    private var pendingSend = false
    /**
     * Keeps ids rather than User objects, so the selection survives reloading the folder and fits
     * in a Bundle.
     */
    private var selectedUserIds: HashSet<String?> = HashSet()

    init {
        if (selectedUsers != null) {
            for (user in selectedUsers) {
                selectedUserIds.add(user.userId)
            }
        }
    }

    /**
     * Selection mode and close-on-select are not in the Bundle, so they start as false here until
     * loadLoanFolder sets them.
     */
    constructor(view: SelectionView, savedState: Bundle) : this(view, null, null, null, false, false) {
        restoreState(savedState)
    }

    /**
     * Lists the owner first, then every other member with the borrower role, and passes the owner
     * id as author; the owner is also always added to the selection. Needs loanFolder, its owner
     * and members to be non-null.
     */
    private fun notifySelection() {
        selectedUserIds.add(loanFolder!!.owner!!.userId)

        val users = ArrayList<User?>()
        users.add(loanFolder!!.owner)
        for (user in loanFolder!!.members!!) {
            if (user.userId != loanFolder!!.owner!!.userId && user.role === User.UserRole.BORROWER) {
                users.add(user)
            }
        }
        view.showSelectedUsers(users, loanFolder!!.owner!!.userId!!, singleSelection)
    }


    override fun submit() {
        val selection = ArrayList<User?>()
        // Need to preserve sorting, so iterate over list of current users, and append
        // the ones that are selected.
        for (user in loanFolder!!.members!!) {
            // containsUser keeps a member listed twice from being added twice; e.g. members A, B,
            // C with ids {C, A} selected give [A, C].
            if (selectedUserIds.contains(user.userId) && !containsUser(user.userId, selection)) {
                selection.add(user)
            }
        }

        // Selected loan officers are appended after the members, in their own list order.
        for (user in loanFolder!!.loanOfficers!!) {
            if (selectedUserIds.contains(user.userId)) {
                selection.add(user)
            }
        }
        for (user in selection) {
            XLog.tag("select")
                    .d("selectedUser  " + user!!.getFullName() + " " + user.userId)
        }
        if (closeOnSelect) {
            view.returnSelection(selection)
            view.close()
        } else {
            // notify that user selected
            view.showLoanFolder(loanFolder, task, selection)
        }
    }


    override fun getState(): Bundle {
        val result = Bundle()
        result.putParcelable(TASK_KEY, task)
        result.putParcelable(LOAN_FOLDER_KEY, loanFolder)
        result.putStringArrayList(SELECTED_USERS_KEY,
                java.util.ArrayList<String>(selectedUserIds))
        return result
    }


    fun restoreState(savedState: Bundle?) {
        task = savedState?.getParcelable(TASK_KEY)
        loanFolder = savedState?.getParcelable(LOAN_FOLDER_KEY)
        val selectedUsers = if (savedState == null) null else savedState.getStringArrayList(SELECTED_USERS_KEY)
        selectedUserIds = HashSet()
        if (selectedUsers != null) {
            selectedUserIds.addAll(selectedUsers)
        }
    }

    override fun onUserChecked(user: User?, checked: Boolean) {
        XLog.tag("select")
                .d("onUserCheckedStateChanged " + (user!!.getFullName() + " " + checked + " " + user.userId))

        if (checked) {
            // With single selection, checking a user replaces the previous choice.
            if (singleSelection) {
                selectedUserIds.clear()
            }
            selectedUserIds.add(user.userId)
        } else {
            selectedUserIds.remove(user.userId)
        }
        XLog.tag("select").d("selectedUserIds_.size() " + selectedUserIds.size)


        for (selectedUserId in selectedUserIds) {
            XLog.tag("select").d("selectedUserId  $selectedUserId")
        }
        // Submit is enabled only while at least one id is selected.
        view.setSubmitEnabled(!selectedUserIds.isEmpty())
    }


    override fun onHidden() {
        pendingSend = false
    }

    private fun containsUser(userId: String?, users: List<User?>): Boolean {
        for (user in users) {
            if (user!!.userId == userId) {
                return true
            }
        }
        return false
    }

    /**
     * Replaces all state with the given values, dropping the previous selection, and only pushes
     * to the view when the screen is already shown.
     */
    override fun loadLoanFolder(loanFolder: Loan?, task: Task?, selectedUsers: List<User?>?, singleSelection: Boolean, closeOnSelect: Boolean) {
        this.loanFolder = loanFolder
        this.task = task
        selectedUserIds = HashSet()
        if (selectedUsers != null) {
            for (user in selectedUsers) {
                selectedUserIds.add(user?.userId)
            }
        }
        this.singleSelection = singleSelection
        this.closeOnSelect = closeOnSelect
        if (pendingSend) {
            notifySelection()
        }
    }


    override fun onShown() {
        notifySelection()
        pendingSend = true
    }


    companion object {
        private const val TASK_KEY = "TASK_KEY"
        private const val LOAN_FOLDER_KEY = "LOAN_FOLDER_KEY"
        private const val SELECTED_USERS_KEY = "SELECTED_USERS_KEY"
    }
}
