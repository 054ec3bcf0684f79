/*
 * Drives the login screen by keeping the typed email and password across hide and show and across
 * saved-state cycles, and by sending the login request through AuthRepository. On success it
 * stores the credentials, then either hands a two-step challenge to the view or starts the session
 * and opens the main screen. onShown must run before any login, because it creates the
 * CompositeDisposable that performLogin adds to and onHidden clears. The state field records
 * whether a request was in flight, so restoreFields can send it again when the view returns. All
 * UI work goes through LoginViewContract, and results are observed on the Android main thread.
 */
package io.pridevia.pridevia.presentation.activities.authorization

import android.os.Build
import android.os.Bundle
import android.util.Patterns
import android.view.autofill.AutofillManager
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chat.AuthRepository
import io.pridevia.pridevia.chats.CredentialsManager
import io.pridevia.pridevia.chats.SessionManager
import io.pridevia.pridevia.fingerprint.AccountPrefs
import io.pridevia.pridevia.presentation.utils.StringUtils
import com.elvishew.xlog.XLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

internal class LoginPresenter(private val view: LoginViewContract, email: String?) : LoginPresenterContract {

    /**
     * Cached copies of the input, filled by the constructor, onHidden, restoreState and setEmail,
     * and pushed back to the view by restoreFields.
     */
    private var email: String? = ""
    private var password: String? = ""

    /**
     * Set to LOGIN_REQUEST_PROCESSING by performLogin and reset to INITIAL by either callback; its
     * int value is saved by getState.
     */
    private var state: LoginState = LoginState.INITIAL
    /**
     * Null until onShown; performLogin and onHidden dereference it with !!, so calling them before
     * onShown throws.
     */
    private var disposables: CompositeDisposable? = null

    companion object {
        private val TAG: String = LoginPresenter::class.java.simpleName
    }

    /**
     * The constructor email is kept only when it matches Patterns.EMAIL_ADDRESS; otherwise the
     * field stays an empty string.
     */
    init {
        if (email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            this.email = email
        }
    }

    /**
     * The int value is what goes into and comes out of the Bundle.
     */
    private enum class LoginState(val value: Int) {
        INITIAL(0),
        LOGIN_REQUEST_PROCESSING(1);

        companion object {
            /**
             * Any unknown number maps to INITIAL, including the 0 that Bundle.getInt returns when
             * the key is missing.
             */
            fun fromValue(value: Int): LoginState {
                for (item in values()) {
                    if (item.value == value) {
                        return item
                    }
                }
                return INITIAL
            }
        }
    }

    private fun clearFields() {
        view.email = ""
        view.password = ""
    }

    /**
     * If the screen was hidden or restored while a request was pending, the login is sent again
     * with the cached values, since onHidden cleared the earlier subscription.
     */
    private fun restoreFields() {
        view.setEmailPattern(Patterns.EMAIL_ADDRESS)
        view.email = email
        view.password = password
        if (state == LoginState.LOGIN_REQUEST_PROCESSING) {
            performLogin(email, password)
        }
    }

    /**
     * Captures the current input before clearing the subscriptions, so restoreFields can put it
     * back on the next onShown.
     */
    override fun onHidden() {
        email = view.email
        password = view.password
        disposables!!.clear()
    }

    override fun openRegistration() {
        view.openRegistration()
    }

    override fun openForgotPassword() {
        view.openForgotPassword()
    }

    override fun login() {
        performLogin(view.email, view.password)
    }

    override fun onShown() {
        disposables = CompositeDisposable()
        restoreFields()
    }

    override fun restoreViewState() {
        view.setEmailValid(view.getIsEmailValid())
        view.setPasswordValid(view.getIsPasswordValid())
    }

    override fun setEmail(email: String?) {
        this.email = email
        view.email = email
    }

    /**
     * Reads email and password from the view rather than from the cached fields, so text typed
     * since the last onHidden is included.
     */
    override fun getState(): Bundle {
        val state = Bundle()
        state.putInt("state", this.state.value)
        state.putString("email", view.email)
        state.putString("password", view.password)
        return state
    }

    /**
     * A cached value is overwritten only when its key yields a non-null string; restoreFields
     * later pushes these values to the view.
     */
    override fun restoreState(state: Bundle?) {
        if (state != null) {
            val loginState = LoginState.fromValue(state.getInt("state"))
            val email = state.getString("email")
            val password = state.getString("password")
            if (loginState != null) {
                this.state = loginState
            }
            if (email != null) {
                this.email = email
            }
            if (password != null) {
                this.password = password
            }
        }
    }

    override fun updateLoginButton() {
        // The button is enabled only when the view reports both fields valid.
        view.setLoginEnabled(view.getIsEmailValid() && view.getIsPasswordValid())
    }

    /**
     * Email and password must both be non-null, or the !! below throws before any request is made.
     */
    private fun performLogin(email: String?, password: String?) {
        state = LoginState.LOGIN_REQUEST_PROCESSING
        view.setProgressVisible(true)
        view.setButtonText(view.context!!.getString(R.string.logging))
        XLog.tag(TAG).d("Send login request")

        val disposable = AuthRepository.login(email!!, password!!, view.context)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    loginInfo ->
                    // Lets the autofill service save the entered credentials
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        view.context!!.getSystemService(AutofillManager::class.java)?.commit()
                    }
                    // Saving the credentials is a separate subscription that is not added to
                    // disposables; a null result is ignored, and a failed result shows its
                    // exception.
                    CredentialsManager.saveCredential(email, password, view.context)
                            .subscribe(Consumer {
                                result ->
                                result ?: return@Consumer
                                if (result.isSuccessful) {
                                    XLog.tag(TAG).d("Save credentials success")
                                } else {
                                    view.showError(result.exception!!)
                                }
                            }, Consumer {
                                err: Throwable ->
                                XLog.tag(TAG).e("Save credentials error", err)
                            })
                    // The busy state is reset before either branch navigates.
                    state = LoginState.INITIAL
                    view.setProgressVisible(false)
                    view.setButtonText(view.context!!.getString(R.string.login))
                    // A two-step login needs phone and token to be non-null; the entered
                    // credentials are passed on with them.
                    if (loginInfo.twostep) {
                        view.showLoginInfo(loginInfo.phone!!, loginInfo.token!!, email, password)
                    } else {
                        SessionManager.logIn(loginInfo, view.context)
                        // After a direct session start, the isEnabled flag in AccountPrefs is
                        // switched off.
                        val prefs = AccountPrefs.getInstance(view.context!!)!!
                        prefs.isEnabled = false
                        view.openMainScreen()
                    }
                    // The fields are wiped after both branches.
                    clearFields()
                }, Consumer {
                    err: Throwable ->
                    state = LoginState.INITIAL
                    view.setProgressVisible(false)
                    view.setButtonText(view.context!!.getString(R.string.login))
                    XLog.tag(TAG).e("Login error", err)
                    // The message text comes from StringUtils.getErrorMessage, which must return
                    // non-null here.
                    view.showError(StringUtils.getErrorMessage(view.context!!, err)!!)
                })
        disposables!!.add(disposable)
    }

}
