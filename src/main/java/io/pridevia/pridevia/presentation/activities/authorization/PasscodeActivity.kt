/*
 * Runs the four-digit passcode screen, which has three uses: setting a passcode with a confirming
 * second entry, changing it (first proving the saved one), and verifying it at launch or when a
 * link is opened. The launch mode picks the starting state. The state picks which buffer the
 * keypad fills and which title is shown. Filling the fourth slot triggers that state's action. A
 * successful check or fingerprint match calls updateToken, which refreshes the login token and
 * push device id and then navigateAfterLogin. A matching new passcode is saved and goes to the
 * fingerprint prompt or navigateAfterLogin. Failures offer a retry or logOut.
 */
package io.pridevia.pridevia.presentation.activities.authorization

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.elvishew.xlog.XLog
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.PasscodeBinding
import io.pridevia.pridevia.config.AppPreferences
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.fingerprint.AccountPrefs
import io.pridevia.pridevia.chats.DeviceInfo
import io.pridevia.pridevia.chats.LinkManager
import io.pridevia.pridevia.chats.SessionManager
import io.pridevia.pridevia.chat.AuthRepository
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.authorization.fingerprint_prompt.FingerprintPromptActivity
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.dialogs.FingerprintDialogBuilder

/**
 * Screen where a passcode is set or entered
 */
class PasscodeActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: PasscodeBinding

    /**
     * Holds the first entry in setup, or the saved passcode in the re-enter state. Each slot is a
     * digit or '_', and the first '_' is the next slot to fill.
     */
    private var entry = StringBuilder("____")
    /**
     * Holds the second entry in setup, or the user's attempt in the re-enter state. It is compared
     * with entry once all four slots are filled.
     */
    private var confirmEntry = StringBuilder("____")

    /**
     * Decides which buffer the keypad writes to and which title is shown; only setState should
     * change it.
     */
    private var state = STATE_SETUP
    /**
     * Decides what happens after success: the version check, whether MainActivity is started, and
     * whether the survey flag is set.
     */
    private var mode = MODE_SETUP

    private lateinit var textViews: MutableList<TextView>
    private lateinit var dotViews: MutableList<ImageView>

    /**
     * Kept so onPause and updateFingerprintDialog can dismiss a dialog that is still showing.
     */
    private var fingerprintDialog: AlertDialog? = null

    companion object {
        private val TAG = PasscodeActivity::class.java.simpleName

        private const val EXTRA_MODE = "EXTRA_MODE"
        private const val EXTRA_STATE = "EXTRA_STATE"

        private const val MODE_SETUP = 1
        private const val MODE_CHANGE = 2
        private const val MODE_VERIFY = 3

        private const val STATE_SETUP = 1
        private const val STATE_CONFIRM = 2
        private const val STATE_REENTER_CURRENT = 3

        /**
         * onActivityResult treats any result with this code as the end of fingerprint enrolment.
         */
        private const val REQUEST_ENABLE_FINGERPRINT = 1

        /**
         * Asks for the saved passcode
         */
        @JvmStatic
        fun startVerify(context: Context) {
            start(context, MODE_VERIFY)
        }

        /**
         * Asks the user to set a new passcode
         */
        fun startSetup(context: Context) {
            start(context, MODE_SETUP)
        }

        /**
         * Asks for the saved passcode in change mode
         */
        fun startChange(context: Context) {
            start(context, MODE_CHANGE)
        }

        private fun start(context: Context, mode: Int) {
            val intent = Intent(context, PasscodeActivity::class.java)
            intent.putExtra(EXTRA_MODE, mode)
            // Setup starts with a new entry. Change and verify both start by asking for the saved
            // passcode.
            intent.putExtra(EXTRA_STATE, if (mode == MODE_SETUP) STATE_SETUP else STATE_REENTER_CURRENT)
            context.startActivity(intent)
        }
    }

    /**
     * Both outcomes of the server logout run the same local logout and return to the intro screen,
     * so the user is signed out on this device even if the request fails.
     */
    @SuppressLint("CheckResult")
    private fun logOut(withLoading: Boolean) {
        if (withLoading) {
            showLoading(getString(R.string.please_wait), getString(R.string.loading))
        }
        AuthRepository.logOut(this)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ success ->
                hideProgress()
                SessionManager.logOut(this)
                IntroActivity.start(this)
                finish()
            }, { error ->
                hideProgress()
                XLog.tag(TAG)
                    .d("Error processing logout", error)
                SessionManager.logOut(this)
                IntroActivity.start(this)
                finish()
            })
    }

    /**
     * Every digit button reports to onClick. The two lists are ordered by slot, so index i of each
     * matches character i of the entry buffers.
     */
    private fun initViews() {
        binding.nineButton.setOnClickListener(this)
        binding.twoButton.setOnClickListener(this)
        binding.threeButton.setOnClickListener(this)
        binding.fiveButton.setOnClickListener(this)
        binding.sevenButton.setOnClickListener(this)
        binding.sixButton.setOnClickListener(this)
        binding.oneButton.setOnClickListener(this)
        binding.eightButton.setOnClickListener(this)
        binding.fourButton.setOnClickListener(this)
        binding.zeroButton.setOnClickListener(this)

        binding.deleteButton.setOnClickListener(this)

        textViews = mutableListOf(
            binding.sign1TextView,
            binding.sign2TextView,
            binding.sign3TextView,
            binding.sign4TextView
        )

        dotViews = mutableListOf(
            binding.dot1ImageView,
            binding.dot2ImageView,
            binding.dot3ImageView,
            binding.dot4ImageView
        )
    }

    /**
     * Returns to the intro screen when no lender profile is registered
     */
    private fun ensureLoggedIn() {
        val hasRegisteredUser = AuthorizedUserManager.hasLenderProfile()
        if (hasRegisteredUser.not()) {
            IntroActivity.start(this)
            finish()
        }
    }

    /**
     * Clears all four dots along with the title. Callers that change state therefore need not
     * redraw the slots.
     */
    private fun setState(newState: Int) {
        state = newState
        when (state) {
            STATE_SETUP -> binding.titleTextView.setText(R.string.set_your_passcode)
            STATE_CONFIRM -> binding.titleTextView.setText(R.string.re_enter_your_passcode)
            STATE_REENTER_CURRENT -> binding.titleTextView.setText(R.string.enter_your_passcode)
        }
        clearDots()
    }

    /**
     * Only reached in the re-enter state, where entry holds the saved passcode and confirmEntry
     * holds the attempt.
     */
    private fun checkPasscode() {
        if (entry.toString() == confirmEntry.toString()) {
            // success
            updateToken()
        } else {
            // fail
            showWrongPasscodeDialog()
        }
    }

    /**
     * Used when a failed token update is dismissed, so the user can type the passcode again.
     */
    private fun resetConfirmEntry() {
        clearConfirmEntry()
        clearDots()
    }

    /**
     * openLinkMaybe gives at most one intent. In change or setup mode MainActivity is started
     * first, so a link's screen opens above it. In verify mode this activity only finishes, and
     * MainActivity is not started.
     */
    @SuppressLint("CheckResult")
    private fun navigateAfterLogin() {
        showLoading(getString(R.string.please_wait), getString(R.string.loading))
        LinkManager.openLinkMaybe(applicationContext)
            .subscribe(
                { intent: Intent ->
                    hideProgress()
                    if (mode == MODE_CHANGE || mode == MODE_SETUP) {
                        MainActivity.startMain(this)
                    }
                    startActivity(intent)
                    finish()
                },
                {
                    // The error and no-link paths differ from success only in that no link intent
                    // is started.
                    hideProgress()
                    if (mode == MODE_CHANGE || mode == MODE_SETUP) {
                        MainActivity.startMain(this)
                    }
                    finish()
                },
                {
                    hideProgress()
                    if (mode == MODE_CHANGE || mode == MODE_SETUP) {
                        MainActivity.startMain(this)
                    }
                    finish()
                }
            )
    }

    override fun onClick(v: View) {
        if (v.id == R.id.deleteButton) {
            deleteDigit()
        } else {
            val b = v as Button
            // The digit comes from the first character of the button's tag, so each digit button
            // needs a String tag.
            enterDigit((b.tag as String)[0])
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PasscodeBinding.inflate(layoutInflater)
        makeStatusBarTransparent()
        configureActionBar()
        setContentView(binding.root)

        initViews()
        // A launch intent and a later onNewIntent both go through handleIntent, so state, mode and
        // the saved-passcode load are set the same way.
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onPause() {
        super.onPause()

        fingerprintDialog?.dismiss()
        // In the setup state everything typed is dropped. In other states entry is kept, because
        // it holds the saved passcode or the first entry, while the attempt is cleared.
        if (state == STATE_SETUP) clearAllEntries() else clearConfirmEntry()
        clearDots()
    }

    override fun onResume() {
        super.onResume()

        // getIntent is not replaced in onNewIntent, so these are the extras of the starting
        // intent.
        val extras = intent.extras
        if (extras != null) {
            if (state == STATE_REENTER_CURRENT) {
                updateFingerprintDialog()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_ENABLE_FINGERPRINT) {
            // Navigation goes on whether the user enabled fingerprint or not, because resultCode
            // is not checked.
            navigateAfterLogin()
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * While the saved passcode is asked for, back moves the task to the background
     */
    override fun onBackPressed() {
        // The saved passcode can't be skipped with back. The task goes to the background and this
        // screen stays on top.
        if (state == STATE_REENTER_CURRENT) {
            moveTaskToBack(true)
        } else {
            super.onBackPressed()
        }
    }

    private fun handleIntent(intent: Intent) {
        val extras = intent.extras
        if (extras != null) {
            // A missing key reads as 0, which matches no state constant.
            setState(extras.getInt(EXTRA_STATE))
            mode = extras.getInt(EXTRA_MODE)
        }

        // A link opened while locked forces verify mode. The URI is stored so navigateAfterLogin
        // can open it after the passcode or fingerprint succeeds.
        if (Intent.ACTION_VIEW == intent.action) {
            // ensureLoggedIn may finish the activity, but the rest of this method still runs.
            ensureLoggedIn()

            val uri = intent.data
            LinkManager.setPendingUri(uri)

            setState(STATE_REENTER_CURRENT)
            mode = MODE_VERIFY
            clearConfirmEntry()
            clearDots()
        }

        if (state == STATE_REENTER_CURRENT) {
            val currentPasscode = AppPreferences.getInstance().getPasscode()
            // Loads the saved passcode into entry for checkPasscode to compare against. "0000" is
            // used when none is saved.
            entry = StringBuilder(currentPasscode ?: "0000")
        }
    }

    /**
     * The dialog is shown only when the device supports fingerprint and the account setting is on.
     * A match calls updateToken directly and skips the passcode comparison.
     */
    private fun updateFingerprintDialog() {
        val hasFingerprintFeature = DeviceInfo.isFingerprintAvailable(this)
        val useFingerprint = hasFingerprintFeature && AccountPrefs.getInstance(this)!!.isEnabled
        if (useFingerprint) {
            fingerprintDialog = FingerprintDialogBuilder().apply {
                setTitle(R.string.fingerprint_dialog_sign_in_title)
                setOnSuccessAction(Runnable {
                    updateToken()
                })
            }.show(this)
        } else {
            fingerprintDialog?.dismiss()
        }
    }

    /**
     * Fills the first empty slot. For example, with "12__" a tap of 3 gives "123_". The next tap
     * fills slot 3 and runs the state's action before its dot is drawn.
     */
    private fun enterDigit(c: Char) {
        var i = 0
        while (i <= 3) {
            if (currentEntry()[i] == '_') {
                currentEntry().setCharAt(i, c)
                if (i == 3) {
                    // all 4 digits entered
                    if (state == STATE_SETUP) {
                        // Returning here skips updateDot. setState has already cleared the dots
                        // for the confirming entry, so setting up "5678" switches to confirm with
                        // all four slots empty.
                        setState(STATE_CONFIRM)
                        return
                    } else if (state == STATE_CONFIRM) {
                        confirmPasscode()
                    } else if (state == STATE_REENTER_CURRENT) {
                        checkPasscode()
                    }
                }
                updateDot(i, c)

                break
            }
            i++
        }
    }

    /**
     * Clears the last filled slot, so "123_" becomes "12__". Nothing happens when all slots are
     * empty.
     */
    private fun deleteDigit() {
        var i = 3
        while (i >= 0) {
            if (currentEntry()[i] != '_') {
                // found latest digit, clear it
                currentEntry().setCharAt(i, '_')
                updateDot(i, '_')
                break
            }
            i--
        }
    }

    /**
     * The confirm and re-enter states both type into confirmEntry. An unknown state gets a new
     * builder each call, so digits typed then are not kept.
     */
    private fun currentEntry(): StringBuilder {
        return when (state) {
            STATE_SETUP -> entry
            STATE_CONFIRM -> confirmEntry
            STATE_REENTER_CURRENT -> confirmEntry
            else -> StringBuilder("____")
        }
    }

    private fun confirmPasscode() {
        if (entry.toString() == confirmEntry.toString()) {
            // matched
            AppPreferences.getInstance().setPasscode(confirmEntry.toString())
            AppPreferences.getInstance().setShouldShowSurvey(true)

            if (DeviceInfo.isFingerprintAvailable(this)) {
                FingerprintPromptActivity.start(this)
            } else {
                navigateAfterLogin()
            }
        } else {
            // not matched
            showDialog(
                getString(R.string.error),
                getString(R.string.passcodes_do_not_match),
                getString(R.string.try_again),
                Runnable {
                    // A mismatch restarts setup from scratch, dropping the first entry as well.
                    clearAllEntries()
                    clearDots()
                    setState(STATE_SETUP)
                }
            )
        }
    }

    private fun clearConfirmEntry() {
        confirmEntry = StringBuilder("____")
    }

    private fun clearAllEntries() {
        entry = StringBuilder("____")
        confirmEntry = StringBuilder("____")
    }

    private fun clearDots() {
        for (i in 0..3) {
            updateDot(i, '_')
        }
    }

    /**
     * In verify mode the app version check runs first. If it emits false, filter drops it and no
     * login work or loading happens. Other modes continue at once with true.
     */
    private fun updateToken() {
        XLog.tag(TAG).d("Update token...")

        val pushDeviceId = AppPreferences.getInstance().getPushNotificationsDeviceId()

        val disposable = if (mode == MODE_VERIFY) checkAppVersion() else Flowable.just(true)
        disposable!!.filter { it }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                showLoading(getString(R.string.please_wait), getString(R.string.loading))

                // Only the first login info emitted is used. Its token is sent with the push
                // device id, and the login info is passed on so its token can be stored.
                AuthRepository
                    .getLoginInfo(AppPreferences.getInstance().getAuthorizedUserEmail())
                    .take(1)
                    .flatMap { loginInfo ->
                        AuthRepository
                            .updatePushNotificationDeviceId(loginInfo.token, pushDeviceId, this@PasscodeActivity)!!
                            .map {
                                XLog.tag(TAG)
                                    .d(String.format("Updated push notification device Id %s", pushDeviceId))

                                return@map loginInfo
                            }
                    }
                    .observeOn(AndroidSchedulers.mainThread())
            }
            .subscribe(
                { response ->
                    XLog.tag(TAG)
                        .d("Token update success")

                    AppPreferences.getInstance().setToken(response.token)

                    response.user?.let { user ->
                        XLog.tag(TAG)
                            .d(String.format(
                                "Logged user id: %s name: %s %s",
                                user.userId,
                                user.firstName,
                                user.lastName
                            ))
                    }

                    XLog.tag(TAG)
                        .d("mode_ = $mode")
                    // Setting up a new passcode also sets the survey flag, as confirmPasscode
                    // already did.
                    if (mode == MODE_SETUP) {
                        AppPreferences.getInstance().setShouldShowSurvey(true)
                    }
                    navigateAfterLogin()

                },
                { error: Throwable? ->
                    hideProgress()

                    XLog.tag(TAG).e("Token update error", error)

                    val decorView = window.decorView
                    // The retry or log out dialog is shown only while the window is visible.
                    // Dismissing it clears the attempt for another try.
                    if (decorView.isShown) {
                        showDialogWithOnDismiss(
                            getString(R.string.token_update_failed),
                            R.string.retry,
                            Runnable { updateToken() },
                            R.string.log_out,
                            Runnable { logOut(true) },
                            Runnable { resetConfirmEntry() }
                        )
                    }
                }
            )
            .also { compositeDisposable.add(it) }
    }

    protected fun showWrongPasscodeDialog() {
        // The later setCancelable(false) wins, so back and outside taps are ignored and the user
        // must choose try again or log out.
        val dialog = AlertDialog.Builder(this)
            .setTitle(R.string.error)
            .setMessage(R.string.wrong_passcode)
            .setCancelable(true)
            .setPositiveButton(R.string.try_again) { dialog2: DialogInterface, _: Int ->
                dialog2.cancel()
                clearConfirmEntry()
                clearDots()

                // Returns to the re-enter state, which also clears the dots and resets the title.
                // entry still holds the saved passcode.
                setState(STATE_REENTER_CURRENT)
            }
            .setNegativeButton(R.string.log_out) { dialog: DialogInterface, _: Int ->
                dialog.cancel()
                logOut(true)
            }
            .setCancelable(false)
            .create()

        dialog.show()
    }

    /**
     * '_' shows the empty-slot text view. Any digit hides that view and shows the dot image, so
     * the digit itself is never displayed.
     */
    private fun updateDot(index: Int, c: Char) {
        val textView = textViews[index]
        val imageView = dotViews[index]
        if (c == '_') {
            textView.visibility = View.VISIBLE
            imageView.visibility = View.GONE
            textView.text = c.toString()
        } else {
            textView.visibility = View.GONE
            imageView.visibility = View.VISIBLE
            textView.text = "\u25CF"
        }
    }
}
