/*
 * Links a provider account to a workspace and a task, driving the form view through its lifecycle
 * callbacks. The source, account and task come from the constructor or a saved Bundle, and
 * getState writes them back under the companion keys. onShown sets up the form and creates the
 * disposable container, so it must run before dismissDialog or onHidden. dismissDialog reads
 * credentials from the form and runs a chain that fetches a connection, then adds or updates the
 * workspace, then fetches files for the task. Results return on the main thread and are shown to
 * the view.
 */
package io.pridevia.pridevia.presentation.activities.accounts

import android.os.Bundle
import androidx.core.util.Pair
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.pridevia.pridevia.AppConstants
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.model.Connection
import io.pridevia.pridevia.model.Provider
import io.pridevia.pridevia.model.Workspace
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.chat.FileRepository
import io.pridevia.pridevia.presentation.utils.AnalyticsTracker
import io.pridevia.pridevia.presentation.utils.StringUtils

class LinkAccountPresenter : LinkingAccountActivityView {

    private val view: AccountLinkForm
    private var source: Provider? = null
    private var account: Workspace? = null
    private var task: Task? = null
    /**
     * Null until onShown creates it; dismissDialog and onHidden dereference it with !!, so calling
     * them first throws.
     */
    private var disposables: CompositeDisposable? = null
    /**
     * Flipped by showErrorDialog and reset to false by onShown; it is not saved in getState.
     */
    private var loading: Boolean = false
    /**
     * Makes showContent clear the form only on its first call for this presenter instance.
     */
    private var loaded: Boolean = false
    private val repository = FileRepository()

    /**
     * Recreates the presenter from saved state; any key missing from the Bundle leaves its field
     * null.
     */
    constructor(linkAccountView: AccountLinkForm,
                savedInstanceState: Bundle) {
        this.view = linkAccountView

        restoreState(savedInstanceState)
    }

    /**
     * A null account means buildLinkObservable will create and add a new workspace instead of
     * updating one.
     */
    constructor(linkAccountView: AccountLinkForm,
                source: Provider, account: Workspace?, task: Task) {
        this.view = linkAccountView
        this.source = source
        this.account = account
        this.task = task
        this.loading = false
    }

    override fun showLoading() {
        // Throws if either the source or its homePageUrl is null.
        view.setAccountName(source!!.homePageUrl!!)
    }

    override fun onHidden() {
        disposables!!.clear()
    }

    override fun hideLoading() {
        view.showForm()
    }

    override fun showErrorDialog() {
        // Each call inverts the flag, so two calls restore it; save is enabled exactly when the
        // new value is true.
        loading = !loading
        view.setSaveEnabled(loading)
    }

    override fun getState(): Bundle {
            val outState = Bundle()

            outState.putParcelable(EXTRA_SOURCE, source)
            outState.putParcelable(EXTRA_ACCOUNT, account)
            outState.putParcelable(EXTRA_TASK, task)

            return outState
        }

    override fun onShown() {
        view.setSource(source!!)
        view.setDisallowedPattern(AppConstants.ACCOUNT_NAME_PATTERN)
        view.setAllowedPattern(AppConstants.ACCOUNT_NAME_PATTERN)
        disposables = CompositeDisposable()
        // Sets the link button's initial state once the form patterns are in place.
        onLinkCancelled()
        loading = false
        view.setSaveEnabled(false)
    }

    override fun showContent() {
        if (!loaded) {
            view.clearForm()
            loaded = true
        }
    }

    override fun onLinkCancelled() {
        // Enabled only when the view reports both isBusy and isValid.
        view.setLinkButtonEnabled(view.isBusy() && view.isValid())
    }

    // Connects the source with the given credentials, saves the account and pairs it with the resulting task.
    private fun buildLinkObservable(user: String, password: String): Flowable<Pair<Task, Workspace>> {
        // This local holds the provider name and shadows the field, so the lambdas below reach the
        // Provider through this@LinkAccountPresenter.
        val source = source!!.providerName

        return repository.fetchFtConnection(source, user, password, this.source!!.providerId, "1")!!
                .flatMap(Function { ftConnection ->
                    ftConnection.provider = this@LinkAccountPresenter.source
                    ftConnection.username = user
                    ftConnection.fetchAll = true
                    ftConnection.enabled = true
                    ftConnection.historicalPeriod = "6"
                    ftConnection.displayName = this@LinkAccountPresenter.source!!.providerName

                    // With no account, a new workspace is named after the provider and added. An
                    // existing account keeps its name and is passed to removeAccount.
                    if (this@LinkAccountPresenter.account == null) {
                        this@LinkAccountPresenter.account = Workspace()
                        this@LinkAccountPresenter.account!!.profile = ftConnection
                        this@LinkAccountPresenter.account!!.connectionId = ftConnection.connectionId
                        this@LinkAccountPresenter.account!!.connectionImg = this@LinkAccountPresenter.source!!.logoUrl
                        this@LinkAccountPresenter.account!!.name = this@LinkAccountPresenter.source!!.providerName
                        this@LinkAccountPresenter.account!!.defaultAccount = false

                        repository.addAccount(this@LinkAccountPresenter.account!!) as Flowable<Workspace>
                    } else {
                        this@LinkAccountPresenter.account!!.profile = ftConnection
                        this@LinkAccountPresenter.account!!.connectionId = ftConnection.connectionId
                        this@LinkAccountPresenter.account!!.connectionImg = this@LinkAccountPresenter.source!!.logoUrl
                        this@LinkAccountPresenter.account!!.defaultAccount = false

                        repository.removeAccount(this@LinkAccountPresenter.account!!) as Flowable<Workspace>
                    }
                }).flatMap(Function { workspace ->
                    workspace.profile = this@LinkAccountPresenter.account!!.profile
                    workspace.connectionId = this@LinkAccountPresenter.account!!.connectionId
                    workspace.connectionImg = this@LinkAccountPresenter.account!!.connectionImg
                    workspace.profile!!.status = Connection.ConnectionStatus.UNKNOWN

                    // Every Task emitted for this workspace and task id becomes a (task,
                    // workspace) pair.
                    repository.fetchFiles(ArrayList(), workspace.id, 1, task!!.taskId)!!
                            .map(TaskAccountPairMapper(workspace))
                }) as Flowable<Pair<Task, Workspace>>
    }

    override fun dismissDialog() {
        // getId supplies the user name and getAccountName the password; both are asserted non-null
        // below.
        val userName = view.getId()
        val password = view.getAccountName()
        // Both the success and the error callback set loading back to false.
        view.setLoading(true)

        // observeOn moves the callbacks onto the Android main thread, where the view may be
        // touched.
        val subscription = this.buildLinkObservable(userName!!, password!!).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ taskAccountPair ->
                    AnalyticsTracker.trackIntegrationConnected(view.getContext(),
                            AuthorizedUserManager.getAuthorizedUser()!!,
                            "FINANCIAL",
                            source!!.providerId,
                            source!!.providerName)

                    view.setLoading(false)
                    view.showAccount(taskAccountPair.second!!)
                }, { error ->
                    view.setLoading(false)
                    view.showMessage(StringUtils.getErrorMessage(view.getContext(), error!!)!!)
                })
        // Held so that onHidden's clear disposes an unfinished link request.
        this.disposables!!.add(subscription)
    }

    /**
     * A null Bundle leaves the current fields unchanged.
     */
    fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            source = savedInstanceState.getParcelable(EXTRA_SOURCE)
            account = savedInstanceState.getParcelable(EXTRA_ACCOUNT)
            task = savedInstanceState.getParcelable(EXTRA_TASK)
        }
    }

    /**
     * getState and restoreState must use the same keys, or restored fields come back null.
     */
    companion object {
        private const val EXTRA_SOURCE = "EXTRA_SOURCE"
        private const val EXTRA_ACCOUNT = "EXTRA_ACCOUNT"
        private const val EXTRA_TASK = "EXTRA_TASK"
    }
}
