/*
 * Keeps a notification list filtered by title and in sync with NotificationsUpdateManager while
 * the screen is shown. onShown restores the saved filter, has the view build its list, applies the
 * filter and subscribes to updates; each update replaces the list and reapplies the filter.
 * onHidden saves the filter and disposes the subscription. A click opens a notification's
 * universal link through LinkManager. A long click deletes the notification on the server and
 * pauses updates until the delete succeeds.
 */
package io.pridevia.pridevia.presentation.fragments.loanstatus

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.pridevia.pridevia.chats.LinkManager
import io.pridevia.pridevia.chats.NotificationsUpdateManager
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.chat.RequestUtils
import io.pridevia.pridevia.config.AppPreferences
import io.pridevia.pridevia.model.Notification
import com.elvishew.xlog.XLog
import java.util.Locale

class NotificationsPresenter(private val view: LoanFolderView?) : LoanStatusView {

    private val compositeDisposable = CompositeDisposable()
    /**
     * The only update subscription; subscribeUpdates replaces it and disposeUpdates ends it.
     */
    private var disposable: Disposable? = null
    /**
     * The latest unfiltered list. It starts empty so that applyFilter can run before the first
     * update.
     */
    private var notifications: List<Notification>? = ArrayList()
    private var filter: String? = ""
    /**
     * True between onShown and onHidden; decides whether a finished delete restarts updates.
     */
    private var shown = false

    override fun onShown() {
        shown = true
        filter = AppPreferences.getInstance().getNotificationsSearchString()
        // Must come first, because later calls use the adapter it creates.
        view!!.initViews()
        view.showToast(filter!!)
        // Shows the current list with the restored filter before any update arrives.
        reloadNotifications()
        NotificationsUpdateManager.startUpdates()
        subscribeUpdates()
        view.hideKeyboard()
    }

    private fun reloadNotifications() {
        applyFilter()
    }

    private fun subscribeUpdates() {
        // Drops any earlier subscription so that only one stays active.
        disposeUpdates()
        disposable = NotificationsUpdateManager
            .observeNotifications()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ notifications: List<Notification> ->
                this.notifications = notifications
                applyFilter()
            }, ErrorConsumer)
    }

    private object ErrorConsumer : Consumer<Throwable> {

        override fun accept(throwable: Throwable) {
            // Errors are only logged. The stream ends after onError, so no updates arrive until
            // subscribeUpdates runs again.
            XLog.tag(TAG).e("subscribeUpdates onError$throwable")
        }
    }

    private fun applyFilter() {
        if (notifications != null && view != null) {
            // The empty state follows the unfiltered list, so a filter that matches nothing shows
            // an empty list, not the empty view.
            updateEmptyState(notifications!!.isEmpty())
            val filtered = ArrayList<Notification>()
            if (TextUtils.isEmpty(filter)) {
                filtered.addAll(notifications!!)
            } else {
                for (notification in notifications!!) {
                    // Case-insensitive substring match in the default locale: filter "Loan" keeps
                    // the title "Your loan is ready". A null title throws when a filter is set.
                    val title = notification.title!!.toLowerCase(Locale.getDefault())
                    if (title.contains(filter!!.toLowerCase(Locale.getDefault()))) {
                        filtered.add(notification)
                    }
                }
            }
            view.showLoanItems(filtered)
        }
    }

    private fun updateEmptyState(flag: Boolean)
    {
        if (flag) {
            // Empty: show the empty view and hide the list; otherwise the reverse.
            view!!.setButtonEnabled(true)
            view.setRefreshing(false)
        } else {
            view!!.setButtonEnabled(false)
            view.setRefreshing(true)
        }
    }

    override fun showMessage(filter: String)
    {
        this.filter = filter
        view!!.showRetry()
        applyFilter()
    }

    override fun onHidden()
    {
        shown = false
        // Saved so that the next onShown restores it.
        AppPreferences.getInstance().setNotificationsSearchString(filter!!)
        view!!.hideRetry()
        disposeUpdates()
        view.clearList()
    }

    override fun showEmpty()
    {
        view!!.showRetry()
    }

    override fun showLoanItem(notification: Notification)
    {
        view!!.showRetry()
        val universalLink = notification!!.universalLink
        // With no link, the only effect is the cleared selection.
        if (universalLink != null) {
            LinkManager.setPendingUri(Uri.parse(universalLink))
            view.showLoading()
            // finishLoading runs on every end: success, error, or a Maybe that completes empty.
            val disposable: Disposable = LinkManager.openLinkMaybe(view.ctx!!)
                .subscribe(Consumer<Intent> { intent ->
                    view.finishLoading()
                    view.ctx!!.startActivity(intent)
                }, Consumer<Throwable> { throwable ->
                    view.finishLoading()
                    XLog.tag(TAG).e("Error opening link", throwable)
                }, {
                    view.finishLoading()
                })
            // Kept in compositeDisposable.
            compositeDisposable.add(disposable)
        }
    }

    override fun hideLoanItem(notification: Notification) {
        view!!.showLoading()
        // Pauses updates while the delete is in flight.
        disposeUpdates()
        val subscription: Disposable = BaseApiV2Manager.getService()!!
            .deleteNotification(notification!!.id, RequestUtils.currentUserToken, RequestUtils.deviceId)
            .compose(RequestUtils.passThroughTransformer())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                XLog.tag(TAG).d("delete onNext")
                // The row is removed by id before updates restart; a hidden screen restarts them
                // in onShown.
                view.showTitle(notification.id!!)
                if (shown) {
                    NotificationsUpdateManager.startUpdates()
                    subscribeUpdates()
                }
                view.finishLoading()
            }, { error ->
                XLog.tag(TAG).e("delete onError", error)
                view.finishLoading()
                view.showError(error)
            })
        compositeDisposable.add(subscription)
    }

    private fun disposeUpdates() {
        if (disposable != null) {
            disposable!!.dispose()
        }
    }

    companion object {
        private val TAG = NotificationsPresenter::class.java.simpleName
    }
}
