/*
 * Shows the congratulation screen after borrower onboarding. It names the signed-in user and the
 * loan folder's first loan officer, and its button opens MainActivity. The folder arrives as an
 * intent extra set by start.
 */
package io.pridevia.pridevia.presentation.activities.borrower_onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.domain.user.LenderSummary
import io.pridevia.pridevia.binding.LoanHomeCompletedBinding
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import com.elvishew.xlog.XLog

class BorrowerOnboardingCompletedActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: LoanHomeCompletedBinding
    private var loanFolder: Loan? = null

    private fun initViews() {
        setTitle(getString(R.string.onboading_start_task_title))
        val authorizedUser = AuthorizedUserManager.getAuthorizedUser()
        binding.congratsTitle.text = getString(R.string.onboading_loan_finish, authorizedUser!!.getFullName())

        // Needs a non-null folder with at least one loan officer; the first officer's name fills
        // both placeholders of the description string.
        val lender: LenderSummary = loanFolder!!.loanOfficers!![0]
        binding.congratsDescription.text = getString(R.string.onboading_loan_finish_descr, lender.getFullName(), lender.getFullName())

        binding.startTasks.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.startTasks)
            MainActivity.startMain(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = LoanHomeCompletedBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val bundle = intent.extras
        // Views, including the button listener, are set up only when the intent has extras. start
        // always adds the folder extra, so initViews runs and needs a non-null folder.
        if (bundle != null) {
            loanFolder = bundle.getParcelable("EXTRA_LOAN_FOLDER")
            initViews()
        }
    }

    companion object {
        private val TAG: String = BorrowerOnboardingActivity::class.java.simpleName

        fun start(context: Context, loanFolder: Loan?) {
            XLog.tag(TAG).d("Start $TAG")
            val intent = Intent(context, BorrowerOnboardingCompletedActivity::class.java)
            intent.putExtra("EXTRA_LOAN_FOLDER", loanFolder)
            context.startActivity(intent)
        }
    }
}
