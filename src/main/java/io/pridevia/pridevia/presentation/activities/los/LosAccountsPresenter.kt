/*
 * Lists the LOS accounts available to the user's company and narrows them by connection state and
 * a search query. onShown creates the subscription container, shows the current list and starts
 * loadConnectedAccounts. That load replaces the stored accounts and the has-connection flag, then
 * reruns filterAccounts; search stores the query and reruns filterAccounts too. Filtering runs on
 * the io scheduler in two steps, first by connection and then by description text, and the result
 * reaches the view on the main thread. The mode decides whether connected accounts are kept and
 * whether the connection-state view follows the loaded data.
 */
package io.pridevia.pridevia.presentation.activities.los

import androidx.core.util.Pair
import com.elvishew.xlog.XLog
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.pridevia.pridevia.model.Integration
import io.pridevia.pridevia.chats.ApiException
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.presentation.utils.StringUtils
import java.util.ArrayList
import java.util.Locale

class LosAccountsPresenter(
        connectedAccountsView: LosAccountsView,
        private val mode: LosMode
) : LosAccountsPresentation {

    private val view: LosAccountsView = connectedAccountsView
    private var disposables: CompositeDisposable? = null
    private var filterDisposable: Disposable? = null
    /**
     * Starts empty so that filtering before the first load shows an empty list.
     */
    private var accounts: List<Integration>? = null
    private var query: String? = null
    /**
     * Set by each successful load from Integration.hasActiveConnection over the loaded accounts.
     */
    private var hasConnectedAccounts = false

    init {
        accounts = ArrayList()
    }

    override fun onHidden() {
        disposables!!.clear()
        // The filter subscription is not in the container, so it has to be disposed separately.
        filterDisposable?.dispose()
    }

    override fun connect() {
        view.openContactSales()
    }

    override fun addAccount() {
        view.openAvailableSystems()
    }

    override fun onShown() {
        // Initial state before data arrives: shown in every mode except
        // MODE_SHOW_AVAILABLE_SYSTEMS; in MODE_SHOW_CONNECTED_IF_PRESENT it is later updated from
        // the loaded data.
        view.showConnectionState(mode != LosMode.MODE_SHOW_AVAILABLE_SYSTEMS)
        disposables = CompositeDisposable()
        // Runs first with the list already held, so the view is refreshed before the network load
        // finishes.
        filterAccounts()
        loadConnectedAccounts()
    }

    override fun linkAccount(account: Integration?) {
        view.openLinkAccount(account)
    }

    override fun search(query: String?) {
        this.query = query
        filterAccounts()
    }

    private fun loadConnectedAccounts() {
        // Clearing cancels a load still running from an earlier onShown.
        disposables!!.clear()

        view.showLoading(true)
        // Takes the first emitted list, drops null entries and accounts not active for the user's
        // company, collects the rest and pairs them with whether any of them has an active
        // connection.
        val disposable = BaseApiV2Manager.getLosAccounts()
                .take(1)
                .flatMap { Flowable.fromIterable(it) }
                .filter { it != null && it.isActiveForUserCompany }
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .map { Pair(Integration.hasActiveConnection(it), it) }
                .subscribe(Consumer<Pair<Boolean, List<Integration>>> { losAccountsWithConnectedInfo ->
                    view.showLoading(false)
                    hasConnectedAccounts = losAccountsWithConnectedInfo.first!!
                    accounts = losAccountsWithConnectedInfo.second
                    // An empty result means no LOS account is included for the company, so the
                    // not-included dialog is shown; filtering still runs afterwards.
                    if (accounts != null && !accounts!!.isEmpty()) {
                        if (mode === LosMode.MODE_SHOW_CONNECTED_IF_PRESENT) {
                            view.showConnectionState(hasConnectedAccounts)
                        }
                    } else {
                        view.showNotIncludedDialog()
                    }
                    filterAccounts()
                }, Consumer<Throwable> { e: Throwable ->
                    XLog.tag(TAG).e("Request LOS accounts error", e)
                    view.showLoading(false)
                    // An ApiException is handled like an empty result and shows the not-included
                    // dialog; any other error shows a text message.
                    if (e is ApiException) {
                        view.showNotIncludedDialog()
                    } else {
                        view.showMessage(StringUtils.getErrorMessage(view.getContext(), e))
                    }
                    // On failure no connection is assumed, so this mode hides the connection
                    // state.
                    if (mode === LosMode.MODE_SHOW_CONNECTED_IF_PRESENT) {
                        view.showConnectionState(false)
                    }
                })
        disposables!!.add(disposable)
    }

    private fun filterAccounts() {
        // && binds tighter than ||, so connected accounts are kept in MODE_SHOW_CONNECTED_SYSTEMS,
        // or in MODE_SHOW_CONNECTED_IF_PRESENT when the load found a connection;
        // MODE_SHOW_AVAILABLE_SYSTEMS gives false and hides connected accounts.
        val hasAccounts = mode === LosMode.MODE_SHOW_CONNECTED_SYSTEMS ||
                mode === LosMode.MODE_SHOW_CONNECTED_IF_PRESENT && hasConnectedAccounts
        // Disposing the previous run stops an older, slower filter from overwriting a newer
        // result.
        filterDisposable?.dispose()
        filterDisposable = filterByConnection(accounts, hasAccounts)
                .flatMap { accounts: List<Integration> -> filterByQuery(accounts, query) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ accounts: List<Integration> ->
                    view.showAccounts(accounts)
                }, { e: Throwable -> XLog.tag(TAG).e("Filter LOS accounts error", e) })
    }

    companion object {

        private val TAG = LosAccountsPresenter::class.java.simpleName

        private fun filterByQuery(accounts: List<Integration>, query: String?): Single<List<Integration>> {
            // A null query becomes empty, which every description contains, so all accounts pass;
            // matching ignores case, so query "AL" matches description "Alpha". Each description
            // must be non-null.
            val q = (query ?: "").toLowerCase(Locale.getDefault())
            return Flowable.fromIterable(accounts)
                    .subscribeOn(Schedulers.io())
                    .filter { integration: Integration -> integration.description!!.toLowerCase(Locale.getDefault()).contains(q) }
                    .toList()
        }

        private fun filterByConnection(accounts: List<Integration>?, showAccount: Boolean): Single<List<Integration>> {
            // Unless connected systems are shown, only accounts without a connection pass
            return Flowable.fromIterable(accounts)
                    .subscribeOn(Schedulers.io())
                    .filter { (!showAccount && it.connection != null).not() }
                    .toList()
        }
    }
}
