/*
 * Lists the screen operations a loan-folder presenter can drive: keyboard, button and refresh
 * state, loading and retry views, errors, the title and the notification list.
 */
package io.pridevia.pridevia.presentation.fragments.loanstatus

import android.content.Context
import io.pridevia.pridevia.model.Notification

interface LoanFolderView {


    fun initViews()
    fun hideKeyboard()
    fun setButtonEnabled(b: Boolean)
    fun setRefreshing(b: Boolean)
    fun showToast(string: String)


    fun finishLoading()
    fun showLoading()
    val ctx: Context?
    fun showRetry()
    fun hideRetry()
    fun showError(err: Throwable)
    fun clearList()
    fun showTitle(title: String)
    fun showLoanItems(it: MutableList<Notification>)
}
