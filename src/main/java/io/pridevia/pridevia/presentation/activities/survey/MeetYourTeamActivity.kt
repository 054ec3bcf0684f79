/*
 * Greets the signed-in user, lists their team, and lets a borrower start working through their
 * loan tasks. The authorized user from AuthorizedUserManager feeds both the BorrowerAdapter list
 * and the greeting. Tapping a lender opens ContactDetailsActivity for that lender. The loan
 * arrives as an intent extra and is used only when the next button is pressed. There TaskUIHelper
 * supplies the tasks for the user and loan and starts them as a chain.
 */
package io.pridevia.pridevia.presentation.activities.survey

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvishew.xlog.XLog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.domain.user.LoanSummary
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.binding.ActivityMeetYourTeamBinding
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.contacts.ContactDetailsActivity
import io.pridevia.pridevia.presentation.utils.TaskUIHelper
import io.pridevia.pridevia.adapters.BorrowerAdapter

class MeetYourTeamActivity : BaseActivity(), View.OnClickListener {
    private var binding: ActivityMeetYourTeamBinding? = null
    /**
     * Read from the intent in onCreate; it must be non-null when a borrower presses next.
     */
    private var loanFolder: Loan? = null
    override fun onClick(view: View) {
        if (view.id == R.id.nextButton) {
            val auth = AuthorizedUserManager.getAuthorizedUser()
            // Only a signed-in borrower can continue; with no user or any other role the button
            // does nothing.
            if (auth != null && auth.role == User.UserRole.BORROWER) {
                // For a borrower, userId and the loan folder must both be non-null, or the !!
                // throws.
                val userId = auth.userId!!
                val folder = loanFolder!!
                val tasks = TaskUIHelper.getTasksForUser(userId, folder)
                TaskUIHelper.startTaskChainForLoan(this, loanFolder, tasks, null)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMeetYourTeamBinding.inflate(layoutInflater)
        setTitle(R.string.meet_your_team)
        setContentView(binding!!.root)
        loanFolder = intent.getParcelableExtra<Loan?>("EXTRA_LOAN_FOLDER")
        showBackButton()
        // The authorized user must be a non-null LoanSummary: the cast throws for another type and
        // user!! throws for null.
        val user = AuthorizedUserManager.getAuthorizedUser() as LoanSummary?
        val adapter = BorrowerAdapter(user!!, object : BorrowerAdapter.OnLenderClickListener {
            override fun onLenderClick(lender: User?, position: Int) {
                ContactDetailsActivity.start(this@MeetYourTeamActivity, lender)
            }
        })
        val layoutManager = LinearLayoutManager(this)
        binding!!.recyclerView.layoutManager = layoutManager
        binding!!.recyclerView.adapter = adapter
        // The greeting is formatted with the user's first name.
        binding!!.hiTextView.text = getString(R.string.hi_meet_your_team, user!!.firstName)
        binding!!.nextButton.setOnClickListener(this)
    }

    companion object {
        private val TAG: String = MeetYourTeamActivity::class.java.simpleName

        fun start(context: Context, loanFolder: Loan?) {
            XLog.tag(TAG).d("Start $TAG")
            val starter = Intent(context, MeetYourTeamActivity::class.java)
            starter.putExtra("EXTRA_LOAN_FOLDER", loanFolder)
            context.startActivity(starter)
        }
    }
}
