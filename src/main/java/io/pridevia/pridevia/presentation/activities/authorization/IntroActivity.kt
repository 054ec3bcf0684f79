/*
 * Runs the intro screen, which shows a looping, auto-advancing pager with one dot indicator per
 * page and buttons leading to login, onboarding, terms and privacy pages. On each start it waits
 * for checkAppVersion to emit true, then asks the credential store for a saved sign-in. A saved
 * password starts performLogin. A successful login leads either to code verification or to a
 * session login followed by passcode setup. A saved username without a password, or a failed
 * login, is kept in pendingUsername and passed to the login and onboarding screens. Auto-scrolling
 * is driven by a Handler and the autoScrolling flag: it starts on resume and when the pager goes
 * idle, and stops on pause and while the user drags.
 */
package io.pridevia.pridevia.presentation.activities.authorization

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.elvishew.xlog.XLog
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequestResponse
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.Task
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.api.model.LoginResponse
import io.pridevia.pridevia.chats.CredentialsManager
import io.pridevia.pridevia.chats.SessionManager
import io.pridevia.pridevia.chat.AuthRepository
import io.pridevia.pridevia.fingerprint.AccountPrefs
import io.pridevia.pridevia.binding.IntroActivityBinding
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.utils.LoopPageChangeListener
import io.pridevia.pridevia.adapters.IntroPagerAdapter

class IntroActivity : BaseActivity(), ViewPager.OnPageChangeListener, View.OnClickListener {

    private lateinit var binding: IntroActivityBinding
    private val handler = Handler()
    /**
     * Holds one dot view per page, filled by initViews. onPageSelected dereferences these entries,
     * so they must exist before any page event arrives.
     */
    private var indicators: Array<ImageView?>? = null
    private var pageCount = 0
    /**
     * Lets startAutoScroll post the runnable only once: onResume and the idle pager state can both
     * call it.
     */
    private var autoScrolling = false
    /**
     * Holds a username known from a password-less saved credential or from a failed login. It
     * stays null otherwise, and either value is forwarded unchanged to LoginActivity and
     * BaseOnboardingActivity.
     */
    private var pendingUsername: String? = null

   companion object launcher {
       private val TAG = IntroActivity::class.java.simpleName
       /**
        * Request code that ties the credential resolution UI started in startResolution to its
        * result in onActivityResult.
        */
       private const val RC_READ = 2042

        fun createIntent(context: Context?): Intent =
                Intent(context, IntroActivity::class.java).apply {
                    // Clear the activity stack
                    setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                }

        fun start(context: Context) {
            XLog.tag(TAG).d("Start $TAG")
            context.startActivity(createIntent(context))
        }
   }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = IntroActivityBinding.inflate(layoutInflater)
        makeStatusBarTransparent()
        configureActionBar()
        setContentView(binding.root)
        initViews()
    }

    override fun onPause() {
        super.onPause()
        // Removing the pending callback here keeps the pager from being advanced while the screen
        // is not in the foreground.
        stopAutoScroll()
    }

    override fun onResume() {
        super.onResume()
        startAutoScroll()
    }

    override fun onStart() {
        super.onStart()
        // The filter drops false emissions and firstElement keeps the first true one, so each
        // subscription makes at most one credential request. Because this runs in every onStart,
        // returning to the screen subscribes and may request again.
        compositeDisposable.add(checkAppVersion()
                .filter(BooleanFilter.instance)
                .firstElement()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Boolean> { requestHintCredential() }, ApiVersionErrorHandler.instance))
    }

    fun openVerification(phone: String?, token: String?, username: String?, password: String?) {
        // phone must be non-null, otherwise the !! throws before the verification screen opens.
        VerificationCodeActivity.start(this, phone!!, token, username, password,
                VerificationCodeActivity.Mode.MODE_LOGIN)
    }


    fun openPasscode() {
        PasscodeActivity.startSetup(this)
    }

    //Login with credentials
    private fun performLogin(username: String, password: String) {
        XLog.tag(TAG).d("Send login request")

        // The progress dialog is hidden in both the success and the error consumer, so every
        // finished request clears it.
        showProgress(getString(R.string.please_wait), getString(R.string.loading))

        val disposable = AuthRepository.login(username, password, this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: Consumer<LoginResponse> {
                    override fun accept(loginInfo: LoginResponse) {
                        hideProgress()

                        // The Boolean when covers both values, so every response leads either to
                        // verification or to a completed login.
                        when (loginInfo.twostep) {
                            true -> openVerification(loginInfo.phone, loginInfo.token,
                                    username, password)
                            false -> {
                                SessionManager.logIn(loginInfo, this@IntroActivity)

                                val prefs = AccountPrefs.getInstance(this@IntroActivity)!!
                                // After a one-step login the stored account setting is switched
                                // off before the passcode setup opens.
                                prefs.isEnabled = false
                                openPasscode()
                            }
                        }
                    }
                }, object: Consumer<Throwable> {
                    override fun accept(error: Throwable) {
                        // Deletes the saved credential that just failed; the empty lambdas discard
                        // both the outcome and any error of that deletion.
                        CredentialsManager.deleteCredential(this@IntroActivity).subscribe({}, {})
                        pendingUsername = username
                        hideProgress()
                        XLog.tag(TAG).e("Login error", error)
                    }
                })
        compositeDisposable.add(disposable)
    }

    private fun initViews() {
        binding.versionTextView.text = getString(R.string.version, "2.1.0")

        val pages = IntroPagerAdapter.IntroPage.getScreens()
        pageCount = pages.size

        binding.introductionPager.adapter = IntroPagerAdapter(this, supportFragmentManager, pages)
        // The loop listener is the one attached to the pager, and this activity receives page
        // callbacks as its delegate rather than registering itself directly.
        val loopListener = LoopPageChangeListener(binding.introductionPager)
        binding.introductionPager.addOnPageChangeListener(loopListener)
        loopListener.setDelegate(this)

        pageCount = pages.size
        indicators = arrayOfNulls(pageCount)

        // Adds one unselected dot per page with pager_dot_margin on its left and right sides; for
        // example, 4 pages give 4 dots.
        for (i in 0 until pageCount) {
            indicators!![i] = ImageView(this)
            indicators!![i]!!.setImageDrawable(resources.getDrawable(R.drawable.shape_pager_dot_unselected))
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val margin = resources.getDimension(R.dimen.pager_dot_margin).toInt()
            params.setMargins(margin, 0, margin, 0)
            binding.viewPagerCountDots.addView(indicators!![i], params)
        }

        // Marks the first dot as selected at startup, which needs at least one page to exist.
        indicators!![0]!!.setImageDrawable(resources.getDrawable(R.drawable.shape_pager_dot_selected))

        binding.privacyPolicyButton.setOnClickListener(this)
        binding.getStartedButton.setOnClickListener(this)
        binding.loginButton.setOnClickListener(this)
        binding.termsOfUseButton.setOnClickListener(this)
    }

    /**
     * Each run advances the pager by one item and reposts itself after 5000 ms. The loop continues
     * until stopAutoScroll removes it.
     */
    private val autoScrollRunnable = object : Runnable {
        override fun run() {
            binding.introductionPager.setCurrentItem(binding.introductionPager.currentItem + 1)
            handler.postDelayed(this, 5000)
        }
    }

    private fun stopAutoScroll() {
        autoScrolling = false
        // Clearing the flag together with the callbacks lets the next startAutoScroll post again.
        handler.removeCallbacks(autoScrollRunnable)
    }

    private fun startAutoScroll() {
        if (autoScrolling) {
            return
        }

        autoScrolling = true
        handler.postDelayed(autoScrollRunnable, 5000)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    /**
     * Together these branches make scrolling resume 5000 ms after the pager settles into the idle
     * state.
     */
    override fun onPageScrollStateChanged(state: Int) {
        when (state) {
            // Prepare to auto scroll
            ViewPager.SCROLL_STATE_IDLE -> startAutoScroll()
            // Cancel the auto scroll while dragging or settling
            ViewPager.SCROLL_STATE_DRAGGING, ViewPager.SCROLL_STATE_SETTLING -> stopAutoScroll()
        }
    }

    override fun onPageSelected(position: Int) {
        var position = position
        // Clamps the position into 0 until pageCount. For example, with 4 pages, 5 becomes 3 and
        // -1 becomes 0. All dots are then reset before the chosen one is marked selected.
        if (position < 0) {
            position = 0
        } else if (position >= pageCount) {
            position = pageCount - 1
        }

        for (i in 0 until pageCount) {
            indicators!![i]!!.setImageDrawable(resources.getDrawable(R.drawable.shape_pager_dot_unselected))
        }
        indicators!![position]!!.setImageDrawable(resources.getDrawable(R.drawable.shape_pager_dot_selected))
    }

    // Request the saved credentials
    private fun requestHintCredential() {
        // A successful task passes its credential on. A resolvable failure opens the resolution
        // UI. A plain ApiException is only logged, and other task failures end silently. Errors of
        // the stream itself go to CredentialErrorHandler.
        compositeDisposable.add(CredentialsManager.retrieveCredential(this)
                .subscribe(Consumer<Task<CredentialRequestResponse>> { task ->
                    if (task.isSuccessful) {
                        val credential = task.result!!.credential
                        processCredential(credential)
                        return@Consumer
                    }

                    val exception = task.exception
                    if (exception is ResolvableApiException) {
                        // Resolving the read request requires showing UI.
                        XLog.tag(TAG).e("ResolvableApiException iin credential request.", exception)
                        startResolution(exception, RC_READ)
                        return@Consumer
                    } else if (exception is ApiException) {
                        XLog.tag(TAG).e("Unsuccessful credential request.", exception)
                    }

                }, CredentialErrorHandler.instance))
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only results from the credential resolution are handled. RESULT_OK must carry data with
        // the credential under Credential.EXTRA_KEY.
        if (requestCode == RC_READ) {
            if (resultCode == Activity.RESULT_OK) {
                val credential = data!!.getParcelableExtra<Credential>(Credential.EXTRA_KEY)
                processCredential(credential)
            } else {
                Log.e(TAG, "Credential Read: NOT OK")
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            // pendingUsername may still be null here; each target screen receives it as is.
            R.id.loginButton -> LoginActivity.start(this, pendingUsername)
            R.id.termsOfUseButton -> InfoActivity.launcher.start(this, "https://www.lender.example/terms-of-service", getString(R.string.terms_of_use_title))
            R.id.privacyPolicyButton -> InfoActivity.launcher.start(this, "https://www.lender.example/privacy-policy", getString(R.string.privacy_policy_title))
            R.id.getStartedButton -> BaseOnboardingActivity.start(this, pendingUsername)
        }
    }

    /**
     * Requires a non-null credential. In the Credentials API, a null account type marks a
     * password-based credential, so other account types are ignored.
     */
    private fun processCredential(credential: Credential?) {
        // Only handle credentials without an account type
        if (credential!!.accountType == null) {
            // Login using the credentials provided
            Log.d(TAG, "CronCredentialRetrieved " + credential.id)
            val id = credential.id
            val password = credential.password
            if (password != null) {
                performLogin(id, password)
                // The credential is stored as soon as the asynchronous login starts. If that login
                // fails, its error consumer deletes it again.
                CredentialsManager.setCredential(credential)
            } else {
                // Account exists, but no password, so keep the username for later.
                pendingUsername = id
            }
        }

    }

    /**
     * Shows the system UI for the resolvable exception; its outcome returns through
     * onActivityResult with requestCode. A SendIntentException is only logged.
     */
    private fun startResolution(resolvable: ResolvableApiException, requestCode: Int) {
        try {
            resolvable.startResolutionForResult(this, requestCode)
        } catch (e: IntentSender.SendIntentException) {
            Log.e(TAG, "Failed to send resolution.", e)
        }
    }

    /**
     * Passes each Boolean through unchanged, so only true values survive the filter in onStart.
     * The single instance is reused.
     */
    private class BooleanFilter : Predicate<Boolean> {
        override fun test(aBoolean: Boolean): Boolean {
            return aBoolean
        }

        companion object {
            val instance = BooleanFilter()
        }
    }

    /**
     * Only logs errors raised by the credential retrieval stream, leaving the screen as it is.
     */
    private class CredentialErrorHandler : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            XLog.tag(TAG).e("Error during credentials request", error)
        }

        companion object {
            val instance = CredentialErrorHandler()
        }
    }

    /**
     * Logs a fixed message when the version check fails; in that case the credential request in
     * onStart does not run.
     */
    private class ApiVersionErrorHandler : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            XLog.tag(TAG).e("Error checking Api version")
        }

        companion object {
            val instance = ApiVersionErrorHandler()
        }
    }
}
