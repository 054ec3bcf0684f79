/*
 * Declares what a task form screen exposes for filling in loan and task data, choosing a task type
 * and status entry, setting flags, listing users with optional delete buttons, and setting up to
 * five text fields. getFieldValue lets a caller read input back, and getContext gives the Android
 * context the view runs in.
 */
package io.pridevia.pridevia.presentation.activities.tasks

import android.content.Context
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.domain.task.TaskSection
import io.pridevia.pridevia.domain.entities.user.User
import org.joda.time.DateTime

interface TaskFormView {
    fun setLoanData(loanFolder: Loan?, task: Task?, users: List<User?>?, singleSelection: Boolean)
    fun setEnabled(enabled: Boolean)
    fun setFlag(flag: Boolean?)
    fun setFlagState(flag: Boolean?, state: Boolean)
    fun showData(loanFolder: Loan?, task: Task?, selectedUsers: List<User?>?)
    fun setEntries(entries: List<TaskSection?>?, status: Int)
    fun getContext(): Context
    fun setVisible(visible: Boolean)
    fun setMode(mode: Task.TaskType?)
    fun setHint(hint: Int)
    fun setText(text: String?)
    fun setDate(misc: DateTime?)
    fun setItems(copy: List<User?>?, showDeleteButton: Boolean)
    fun setItemState(i: Int, status: Boolean)
    fun setLabel(text: String?)
    fun setLoading(loading: Boolean)
    fun setFirstField(text: String?)
    fun setSecondField(text: String?)
    fun setThirdField(text: String?)
    fun setFourthField(text: String?)
    fun setFifthField(text: String?)
    fun clearFields()
    fun getFieldValue(): String?
}
