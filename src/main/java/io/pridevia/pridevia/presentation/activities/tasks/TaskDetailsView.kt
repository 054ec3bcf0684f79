/*
 * Declares the display operations a task details screen offers: loading, error and content states,
 * status, count, due date, title, users, a picker, a calendar and a delete confirmation, plus a
 * state bundle.
 */
package io.pridevia.pridevia.presentation.activities.tasks

import android.os.Bundle
import io.pridevia.pridevia.domain.task.TaskSection
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.presentation.activities.base.ScreenCallbacks
import org.joda.time.DateTime

interface TaskDetailsView : ScreenCallbacks {
    fun showLoading()
    fun setStatus(status: TaskSection?)
    fun showError()
    fun setCount(count: Int)
    fun setDueDate(date: DateTime?)
    fun setTitle(title: String?)
    fun setFiles(users: List<User?>?)
    fun showPicker()
    fun showDeleteConfirm()
    fun showContent()
    fun hideContent()
    fun          getState(): Bundle?
    fun showCalendar()

    fun hideCalendar()
}
