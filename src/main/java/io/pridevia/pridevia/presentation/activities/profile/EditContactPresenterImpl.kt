/*
 * Runs the contact-editing screen, where only the email field can be edited. The constructors
 * disable every other field, set input patterns and show the user. Every field callback goes
 * through checkEmailChanged, which recomputes the changed flag and then the Done button state.
 * Done sends the new email through BaseApiV2Manager and, on success, returns the updated User with
 * RESULT_OK, while delete sends a withdraw request through LoanRepository. getState and the Bundle
 * constructor carry the user, the flag and the pending email across recreation. onShown must run
 * before Done, delete or onHidden, because it creates the CompositeDisposable those calls use.
 */
package io.pridevia.pridevia.presentation.activities.profile

import android.app.Activity
import android.os.Bundle
import android.util.Patterns
import com.elvishew.xlog.XLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.pridevia.pridevia.AppConstants
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.chat.LoanRepository
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.presentation.utils.StringUtils
import java.util.regex.Pattern

class EditContactPresenterImpl : EditContactPresenter {

    private val view: EditContactView
    /**
     * Created in onShown and cleared in onHidden; it is null until onShown, so a request started
     * earlier throws at the !! when its subscription is added.
     */
    private var disposables: CompositeDisposable? = null

    private var user: User? = null
    /**
     * True only when the pending email is non-empty and differs from the user's stored email; this
     * is half of the Done button condition.
     */
    private var changed: Boolean = false

    /**
     * Last text reported by the email field; null until the field reports a change or a saved
     * Bundle restores it.
     */
    private var newEmail: String? = null

    /**
     * Fresh start: there is no pending email, so setUpViews leaves the stored email showing; user
     * must be non-null because setUpViews dereferences it.
     */
    constructor(view: EditContactView, user: User?) {
        this.user = user
        this.view = view
        changed = false
        setUpViews()
    }

    /**
     * restoreState must fill user and newEmail before setUpViews runs, so the restored pending
     * email is put back into the field.
     */
    constructor(view: EditContactView, savedState: Bundle) {
        this.view = view
        restoreState(savedState)
        setUpViews()
    }

    /**
     * The keys match the ones restoreState reads back.
     */
    override fun getState(): Bundle {
        val args = Bundle()
        args.putParcelable(EXTRA_USER, this.user)
        args.putBoolean(EXTRA_CHANGED, changed)
        args.putString(EXTRA_NEW_EMAIL, newEmail)
        return args
    }

    override fun onShown() {
        // Canceled is the default result, so leaving without a successful update reports no change
        // to the caller.
        view.setResult(Activity.RESULT_CANCELED)
        disposables = CompositeDisposable()
    }

    override fun onHidden() {
        disposables!!.clear()
    }

    override fun onDoneClicked() {
        view.setLoading(true)

        // The emitted Boolean is not inspected: any successful emission makes the held user take
        // the new email, and that user is returned to the caller.
        BaseApiV2Manager.updateEmail(user!!.userId, newEmail)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: Consumer<Boolean> {
                    override fun accept(updated: Boolean?) {
                        view.setLoading(false)
                        user!!.email = newEmail
                        view.finishWithResult(Activity.RESULT_OK, user)
                    }
                }, object: Consumer<Throwable> {
                    override fun accept(throwable: Throwable?) {
                        view.setLoading(false)
                        XLog.tag(TAG).e("Update user email error: ", throwable)
                        // On failure the screen stays open and shows the error text, so the user
                        // can try again.
                        view.setFieldText(StringUtils.getErrorMessage(view.getCtx(), throwable!!))
                    }
                }).let { disposables!!.add(it) }

    }


    override fun onDeleteClicked() {
        withdrawUser(user)
    }

    /**
     * The non-email fields are disabled in setUpViews, so their callbacks only re-run the email
     * check.
     */
    override fun onFirstNameChanged(newName: String?) {
        checkEmailChanged()
    }

    override fun onLastNameChanged(newName: String?) {
        checkEmailChanged()
    }

    override fun onEmailChanged(newEmail: String?) {
        this.newEmail = newEmail
        checkEmailChanged()
    }

    override fun onPhoneChanged(newPhone: String?) {
        checkEmailChanged()
    }

    override fun onAddressChanged(newAddress: String?) {
        checkEmailChanged()
    }

    override fun onCityChanged(newCity: String?) {
        checkEmailChanged()
    }

    override fun onStateChanged(newState: String?) {
        checkEmailChanged()
    }

    override fun onZipCodeChanged(newZipCode: String?) {
        checkEmailChanged()
    }

    override fun onUnitChanged(newUnit: String?) {
        checkEmailChanged()
    }

    private fun withdrawUser(user: User?) {
        view.setLoading(true)
        XLog.tag(TAG).d("withdrawUser...")
        LoanRepository.withdraw(user!!.userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: Consumer<Boolean> {
                    // On success only the loading state is cleared and the screen stays open.
                    override fun accept(withdrawn: Boolean) {
                        view.setLoading(false)
                        XLog.tag(TAG).d("withdrawUser [SUCCESS], object = $withdrawn")
                    }
                }, object: Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        view.setLoading(false)
                        XLog.tag(TAG).e("withdrawUser [FAILURE], error: " + e.message, e)
                        view.setFieldText(StringUtils.getErrorMessage(view.getCtx(), e))
                    }
                }).let { disposables!!.add(it) }
    }


    private fun setUpViews() {
        view.setFirstNameEnabled(false)
        view.setLastNameEnabled(false)
        view.setEmailEnabled(true)
        view.setPhoneEnabled(false)
        view.setAddressEnabled(false)
        view.setCityEnabled(false)
        view.setZipCodeEnabled(false)
        view.setStateEnabled(false)
        view.setUnitEnabled(false)

        view.setFirstNamePattern(AppConstants.InputPatterns.namePattern())
        view.setLastNamePattern(AppConstants.InputPatterns.namePattern())
        view.setEmailPattern(Patterns.EMAIL_ADDRESS)
        view.setAddressPattern(Pattern.compile("^[A-Za-z0-9'\\\u2019\\.\\-\\s\\,]*$"))
        view.setCityPattern(Pattern.compile("^([a-zA-Z\\u0080-\\u024F]+(?:\\. |-| |'))*[a-zA-Z\\u0080-\\u024F]*$"))
        // Accepts five digits with an optional hyphen and four more digits, such as 12345 or
        // 12345-6789.
        view.setZipCodePattern(Pattern.compile("(\\d{5}(?:\\-\\d{4})?)\$"))
        view.setStatePattern(Pattern.compile("^([a-zA-Z\\u0080-\\u024F]+(?:\\. |-| |'))*[a-zA-Z\\u0080-\\u024F]*$"))

        view.showContact(user!!)

        // Copied to a local so the null check smart-casts; it is non-empty only when it comes from
        // a saved state.
        val email = newEmail
        if (!email.isNullOrEmpty()) {
            view.setEmailText(email)
        }

        // On recreation, Done starts enabled only if the restored flag is true and the view
        // reports a valid email.
        updateSaveEnabled()
    }

    /**
     * A null Bundle throws at the !! before any field is set.
     */
    fun restoreState(savedState: Bundle?) {
        this.user = savedState!!.getParcelable(EXTRA_USER)
        this.changed = savedState.getBoolean(EXTRA_CHANGED)
        this.newEmail = savedState.getString(EXTRA_NEW_EMAIL)
    }

    private fun checkEmailChanged() {
        changed = (!newEmail.isNullOrEmpty()) && newEmail != user!!.email
        updateSaveEnabled()
    }

    private fun updateSaveEnabled() {
        // Both checks must pass: changed rejects unchanged or empty input, and the view's
        // validation rejects malformed input.
        view.setDoneEnabled(changed && view.isEmailValid())
    }

    companion object {
        private val TAG = EditContactPresenterImpl::class.java.simpleName
        private const val EXTRA_USER = "EXTRA_USER"
        private const val EXTRA_CHANGED = "EXTRA_CHANGED"
        private const val EXTRA_NEW_EMAIL = "EXTRA_NEW_EMAIL"
    }
}
