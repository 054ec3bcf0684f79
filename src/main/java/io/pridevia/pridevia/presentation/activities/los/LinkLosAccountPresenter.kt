/*
 * Drives the screen where the user enters credentials for one LOS account. onShown sets up the
 * validation patterns, a cancelled default result and the subscription container.
 * updateSubmitEnabled turns the submit button on only when both fields are valid. submit sends the
 * credentials and then either finishes with RESULT_OK or shows an error. The account is saved in a
 * Bundle under the EXTRA_LOS_ACCOUNT key by getState and read back by the Bundle constructor and
 * restoreState. onShown must run before submit or onHidden, because only onShown creates the
 * disposables container.
 */
package io.pridevia.pridevia.presentation.activities.los

import android.app.Activity
import android.os.Bundle
import com.elvishew.xlog.XLog
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.model.Integration
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.presentation.utils.AnalyticsTracker
import io.pridevia.pridevia.presentation.utils.StringUtils
import java.util.regex.Pattern

class LinkLosAccountPresenter : LinkLosPresenter {

    private val view: LinkLosAccountView
    private var disposables: CompositeDisposable? = null
    /**
     * Null when the Bundle constructor gets no saved state or no account under the key; submit
     * requires it to be set.
     */
    private var account: Integration?

    constructor(linkLOSAccountView: LinkLosAccountView, account: Integration) {
        this.view = linkLOSAccountView
        this.account = account
    }

    constructor(linkLOSAccountView: LinkLosAccountView, savedState: Bundle?) {
        this.view = linkLOSAccountView
        account = savedState?.getParcelable("EXTRA_LOS_ACCOUNT")
    }

    override fun onHidden() {
        disposables!!.clear()
    }

    override fun submit() {
        view.showLoading(true)
        // Clearing drops any earlier submit that is still pending, so only the latest request
        // updates the screen.
        disposables!!.clear()
        val acct = account!!
        val flow: Flowable<Integration.Connection>
        // An account that already has a connection is re-authenticated against that connection's
        // id; otherwise a fresh login is made with only the account id.
        if (acct.connection != null) {
            flow = BaseApiV2Manager.getLoanFolderStub(
                    acct.id,
                    acct.connection!!.id,
                    view.id,
                    view.password
            )
        } else {
            flow = BaseApiV2Manager.loginLosAccount(
                    acct.id,
                    view.id,
                    view.password
            )
        }
        // Only the first emission is used, and results are handled on the main thread because they
        // touch the view.
        val subscription = flow.take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Integration.Connection> { connection ->
                    view.showLoading(false)
                    // There are three outcomes: no connection shows the generic unsuccessful-login
                    // text; ERROR status shows the server message, or the same generic text when
                    // that message is null or empty; anything else counts as success.
                    if (connection == null) {
                        view.showError(view.context!!.getString(R.string.login_unsuccessful))
                    } else if (connection.status === Integration.ConnectionState.ERROR) {
                        val error = connection.error!!
                        var message = error.message
                        if (message == null || message.isEmpty()) {
                            message = view.context!!.getString(R.string.login_unsuccessful)
                        }
                        view.showError(message)
                    } else {
                        val current = account!!
                        AnalyticsTracker.trackIntegrationConnected(view.context, AuthorizedUserManager.getAuthorizedUser()!!, "LOS", current.id, current.description)
                        view.setResult(Activity.RESULT_OK)
                        view.finish()
                    }
                }, Consumer<Throwable> { e: Throwable ->
                    view.showLoading(false)
                    XLog.tag(TAG).e("LOS credentials update error: $e")
                    view.showError(StringUtils.getErrorMessage(view.context!!, e))
                })
        disposables!!.add(subscription)
    }

    override fun getState(): Bundle {
        val bundle = Bundle()
        bundle.putParcelable("EXTRA_LOS_ACCOUNT", account)
        return bundle
    }

    override fun onShown() {
        view.showAccount(account)
        // The pattern requires at least one non-whitespace character, so " a " fits and "   " does
        // not; the password uses the same pattern.
        view.setUsernamePattern(Pattern.compile("(.*\\S.*)"))
        view.setPasswordPattern(Pattern.compile("(.*\\S.*)"))
        // Cancelled is the default result, and only a successful submit replaces it with
        // RESULT_OK.
        view.setResult(Activity.RESULT_CANCELED)
        disposables = CompositeDisposable()
        updateSubmitEnabled()
    }

    override fun onStop() {
    }

    override fun restoreState(bundle: Bundle?) {
        // A null bundle keeps the account given at construction.
        if (bundle != null) {
            account = bundle.getParcelable("EXTRA_LOS_ACCOUNT")
        }
        view.showAccount(account)
    }

    override fun updateSubmitEnabled() {
        val enabled = view.isUsernameValid() && view.isPasswordValid()
        view.setSubmitEnabled(enabled)
    }

    companion object {
        private val TAG = LinkLosAccountPresenter::class.java.simpleName
    }
}
