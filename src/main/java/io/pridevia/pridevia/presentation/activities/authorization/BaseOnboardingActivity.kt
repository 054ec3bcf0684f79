/*
 * Runs an onboarding flow in which fragments shown in one container report user actions back to
 * this activity. The activity forwards each action to the held AuthView object, which calls the
 * AuthPresenter methods here to pick the next fragment, dialog, support email or lender picker.
 * That object is an OnboardingPresenter built in onCreate from this activity and the
 * DEFAULT_EMAIL_EXTRA string, so every forwarding call needs onCreate to have run; it is told
 * onShown and onHidden as the activity starts and stops. Lender choice goes to
 * SelectLenderActivity under request code 2024 and comes back through onActivityResult.
 */
package io.pridevia.pridevia.presentation.activities.authorization

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.TenantConfig
import io.pridevia.pridevia.binding.OnboardingBaseBinding
import io.pridevia.pridevia.model.LoanDetails
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.base.SelectLenderActivity
import io.pridevia.pridevia.presentation.fragments.application.EmailSentFragment
import io.pridevia.pridevia.presentation.fragments.application.LenderInfoFragment
import io.pridevia.pridevia.presentation.fragments.application.LenderQuestionFragment
import io.pridevia.pridevia.presentation.fragments.application.OnboardingInfoFragment
import io.pridevia.pridevia.presentation.fragments.application.PhoneInfoFragment
import io.pridevia.pridevia.presentation.utils.CommonUtils
import com.elvishew.xlog.XLog

class BaseOnboardingActivity : BaseActivity(),
        AuthPresenter,
        OnboardingInfoFragment.Host,
        LenderQuestionFragment.LenderQuestionListener,
        EmailSentFragment.OnEmailOptionSelectedListener,
        LenderInfoFragment.LenderInfoListener,
        PhoneInfoFragment.PhoneEnteredListener,
        View.OnClickListener {

    private lateinit var binding: OnboardingBaseBinding
    /**
     * Set in onCreate through setPresenter; each forwarding call uses !!, so it throws while this
     * is null.
     */
    private var presenter: AuthView? = null

    /**
     * Returns the base context, not the activity itself.
     */
    override fun getContext(): Context =
        baseContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OnboardingBaseBinding.inflate(layoutInflater)
        configureActionBar()
        makeStatusBarTransparent()
        setContentView(binding.root)

        binding.backLayout.setOnClickListener(this)
        binding.needHelpTextView.setOnClickListener(this)

        val defaultEmail = intent.getStringExtra("DEFAULT_EMAIL_EXTRA")
        setPresenter(OnboardingPresenter(this, defaultEmail))
    }

    override fun onStart() {
        super.onStart()
        presenter!!.onShown()
    }

    override fun onStop() {
        super.onStop()
        presenter!!.onHidden()
    }

    fun setPresenter(presenter: AuthView?) {
        this.presenter = presenter
    }

    /**
     * Back does not pop fragments here; it goes to showLoginForm on the AuthView, and fragments
     * are popped only in showEmptyState.
     */
    override fun onBackPressed() {
        presenter!!.showLoginForm()
    }

    override fun onNextStep()  {
        presenter!!.showLoading()
    }

    override fun onPhoneEntered(phone: String) {
        presenter!!.showError(phone)
    }

    override fun onFocusRequested() {
        presenter!!.closeScreen()
    }

    /**
     * Shows fragment in R.id.contentLayout. With closeAll the whole back stack is popped first, so
     * the new screen becomes the bottom entry. With a tag that is already on an added fragment,
     * the top back-stack entry is popped at once; this drops the earlier tagged screen only when
     * it is that top entry.
     */
    private fun replaceFragment(fragment: Fragment, addBackStack: Boolean, tag: String?, closeAll: Boolean) {
        if (closeAll) {
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        if (tag != null) {
            val presentFragment = supportFragmentManager.findFragmentByTag(tag)
            if (presentFragment != null && presentFragment.isAdded) {
                supportFragmentManager.popBackStackImmediate()
            }
        }
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.contentLayout, fragment, tag)
        if (addBackStack) {
            // After replace, fragment.tag holds the tag passed in, so the entry is named by that
            // tag, or is unnamed when tag is null.
            transaction.addToBackStack(fragment.tag)
        }
        transaction.commit()
    }

    override fun showRegistration(email: String, firstName: String, lastName: String) {
        // Same fragment class as showSuccess and showSmsRequest; the trailing number is 0 here, 1
        // in showSuccess and 2 in showSmsRequest.
        replaceFragment(OnboardingInfoFragment.newInstance(email, firstName, lastName,
                0), true, null, false)
    }

    override fun showConfirm() {
        replaceFragment(PhoneInfoFragment.newInstance(), true, null, false)
    }

    override fun showSmsRequest(cookie: String, email: String, firstName: String, lastName: String?) {
        replaceFragment(OnboardingInfoFragment.newInstance(cookie, email, firstName, lastName,
                2), true, null, false)
    }

    override fun setLoading(loading: Boolean) {
        if (loading) {
            showLoading(getString(R.string.please_wait), getString(R.string.loading))
        } else {
            hideProgress()
        }
    }

    override fun setButtonsEnabled(first: Boolean, second: Boolean) {
        // Pushes a new LenderQuestionFragment built from the two flags.
        replaceFragment(LenderQuestionFragment.newInstance(first, second), true, null, false)
    }

    /**
     * With one stacked screen or none the activity finishes; with more, the top one is popped,
     * e.g. a count of 2 returns to the first screen. super.onBackPressed skips this class's own
     * override.
     */
    override fun showEmptyState() {
        val fragmentManager = supportFragmentManager
        if (fragmentManager.backStackEntryCount <= 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun hideEmptyState() {
        // Only showLoanDetailsState adds a fragment under emailSentTag; if it is absent or of
        // another type, nothing happens.
        val fragment = supportFragmentManager.findFragmentByTag(emailSentTag)
        if (fragment != null && fragment.isAdded) {
            if (fragment is EmailSentFragment) {
                fragment.showEmailSent()
            }
        }
    }

    override fun showUserDetails(loan: LoanDetails.LoanOfficer) {
        replaceFragment(LenderInfoFragment.newInstance(loan), true, lenderInfoTag, false)
    }

    override fun onLenderSelected(loan: LoanDetails.LoanOfficer?) {
        // loan!! throws if the fragment reports no lender.
        presenter!!.showLoginInfo(loan!!)
    }

    override fun showLoans(loans: List<LoanDetails.LoanOfficer>) {
        // The result returns through onActivityResult under the same code 2024.
        startActivityForResult(SelectLenderActivity.createIntent(this, loans, true), 2024)
    }

    override fun showPasscode() {
        // Opens an email to the tenant support address with the app_support text, formatted with
        // the app name, and an empty string.
        CommonUtils.sendEmail(this, TenantConfig.supportEmail, getString(R.string.app_support, getString(R.string.app_name)), "")
    }

    override fun onStepCompleted(step: Int, email: String, cookie: String, type: String) {
        // Steps other than 0 and 1 are ignored; the fourth argument is false here where
        // onStepCompletedWithExtra passes true.
        if (step == 0) {
            presenter!!.showResendOptions(email, cookie, type, false, false)
        } else if (step == 1) {
            presenter!!.showEmailSent(email, cookie, type, false)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.backLayout -> presenter!!.showLoginForm()
            R.id.needHelpTextView -> presenter!!.hideLoading()
        }
    }

    override fun onStepCompletedWithExtra(step: Int, email: String, firstName: String, lastName: String, cookie: String, sendSms: Boolean) {
        // Steps 0, 1 and 2 lead to resend options, email sent and verification; any other step
        // does nothing.
        if (step == 0) {
            presenter!!.showResendOptions(email, firstName, lastName, true, sendSms)
        } else if (step == 1) {
            presenter!!.showEmailSent(email, firstName, lastName, true)
        } else if (step == 2) {
            presenter!!.showVerification(email, firstName, lastName, cookie, true)
        }
    }

    override fun showLoanDetails(model: LoanDetails) {
        // Clears the stack first and adds no tag, so hideEmptyState cannot find this screen.
        replaceFragment(EmailSentFragment.newInstance(model), true, null, true)
    }

    override fun showLoanDetailsState(model: LoanDetails, popStack: Boolean) {
        // Tagged with emailSentTag so hideEmptyState can find it; popStack decides whether the
        // back stack is cleared first.
        replaceFragment(EmailSentFragment.newInstance(model), true, emailSentTag, popStack)
    }

    override fun showTitle(message: String) {
        // Shown as an error dialog.
        showErrorDialog(message)
    }

    override fun showSuccess(title: String, first_name: String, last_name: String) {
        replaceFragment(OnboardingInfoFragment.newInstance(title, first_name, last_name,
                1), true, null, false)
    }

    override fun onLenderQuestionAnswered(yesAnswer: Boolean) {
        presenter!!.setProgressVisible(yesAnswer)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        XLog.tag(tag).d("onActivityResult $requestCode")
        // Only results from the lender picker started in showLoans are handled.
        if (requestCode == 2024) {
            if (resultCode == Activity.RESULT_OK) {
                val lender = SelectLenderActivity.getResultChoice(data)
                XLog.tag(tag).d("onLenderSelected $lender")
                presenter!!.showUser(lender)
            } else {
                // A cancelled or failed selection leaves the lender question on screen.
                XLog.tag(tag).d("onLenderSelected empty")
            }
        }
    }

    companion object {
        /**
         * Log tag; the two below are fragment tags used by replaceFragment and findFragmentByTag.
         */
        private val tag = BaseOnboardingActivity::class.java.simpleName

        private val lenderInfoTag = LenderInfoFragment::class.java.simpleName

        private val emailSentTag = EmailSentFragment::class.java.simpleName

        fun createIntent(context: Context?, defaultEmail: String?): Intent {
            val launchIntent = Intent(context, BaseOnboardingActivity::class.java)
            // Stored under the key that onCreate reads back; a null email reaches onCreate as
            // null.
            launchIntent.putExtra("DEFAULT_EMAIL_EXTRA", defaultEmail)
            return launchIntent
        }

        fun start(context: Context, defaultEmail: String?) {
            XLog.tag(tag).d("Start $tag")
            context.startActivity(createIntent(context, defaultEmail))
        }

    }

}
