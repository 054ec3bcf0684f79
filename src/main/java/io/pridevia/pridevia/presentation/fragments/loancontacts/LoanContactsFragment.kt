/*
 * Lists the people attached to a loan folder in a RecyclerView. create puts the Loan into the
 * fragment arguments. onCreateView reads it back, keeps one entry per userId from its members,
 * appends the primary loan officer and hands that list to LoanFolderContactAdapter. The fragment
 * is the adapter's MessageListener, so a tapped contact comes back through onContactSelected,
 * which opens InvitationOptionsActivity for that user. The Loan and the hasChanges flag are
 * written to the saved state.
 */
package io.pridevia.pridevia.presentation.fragments.loancontacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.binding.LoanFolderUpdateInvitationBinding
import io.pridevia.pridevia.presentation.activities.contacts.ContactActionType
import io.pridevia.pridevia.presentation.activities.contacts.InvitationOptionsActivity
import io.pridevia.pridevia.presentation.fragments.BaseFragment
import io.pridevia.pridevia.adapters.LoanFolderContactAdapter
import io.pridevia.pridevia.adapters.MessageListener

class LoanContactsFragment : BaseFragment(), MessageListener {

    private lateinit var binding: LoanFolderUpdateInvitationBinding
    private lateinit var contactAdapter: LoanFolderContactAdapter
    private var loanFolder: Loan? = null
    private var hasChanges = false
    private lateinit var contacts: ArrayList<User>

    companion object {
        // Bundle key for the Loan, shared by create, onCreateView and onSaveInstanceState.
        private var loanFolderKey = "EXTRA_LOAN_FOLDER"
        private var hasChangesKey = "EXTRA_HAS_CHANGES"
        // Passed to InvitationOptionsActivity.startFromFragment in onContactSelected.
        private var requestCode = 2043
        private val TAG = LoanContactsFragment::class.java.simpleName

        fun getExtraLoanFolderKey(): String = loanFolderKey

        @JvmStatic
        fun create(loanFolder: Loan?): LoanContactsFragment {
            val fragment = LoanContactsFragment()

            val bundle = Bundle().apply {
                putParcelable(getExtraLoanFolderKey(), loanFolder)
            }
            fragment.arguments = bundle

            return fragment
        }
    }

    // Keeps only the first contact for each userId.
    private fun  distinctContacts(contacts:List<User>): List<User> {
        val usersDistinct = ArrayList<User>()
        for (i in contacts.indices){
            var exists = false
            for (j in contacts.indices){
                if(i==j) break
                if (contacts[i].userId==contacts[j].userId) exists = true
            }
            if(!exists) usersDistinct.add(contacts[i])
        }
        return usersDistinct
    }

    override fun onContactSelected(user: User) {
        // invitationCounter > 0 is forwarded as one of the flags, and requestCode goes with this
        // launch.
        InvitationOptionsActivity.startFromFragment(this, user!!,
            ContactActionType.REMIND_OR_CLOSE, false,
            false, true, user.invitationCounter>0, requestCode)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = LoanFolderUpdateInvitationBinding.inflate(layoutInflater)

        // The arguments must come from create; a missing Bundle, Loan, members list or primary
        // loan officer throws here or just below.
        loanFolder = arguments!!.getParcelable(getExtraLoanFolderKey())
        contacts = ArrayList<User>()
        // The cast holds because distinctContacts builds an ArrayList, and the add below needs a
        // mutable list. The officer is added after deduplication, so it is not checked against the
        // members.
        contacts = distinctContacts(loanFolder?.members!!) as ArrayList<User>
        contacts.add(loanFolder?.primaryLoanOfficer!!)
        hasChanges = false

        // The adapter receives this same list instance.
        contactAdapter = LoanFolderContactAdapter(loanFolder!!, contacts, this)

        val linearLayoutManager = LinearLayoutManager(context)
        binding.recyclerView.apply {
            layoutManager = linearLayoutManager
            adapter = contactAdapter
        }

        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(LoanContactsFragment.getExtraLoanFolderKey(), loanFolder)
        outState.putBoolean(hasChangesKey, hasChanges)
        super.onSaveInstanceState(outState)
    }

    override fun onLenderClick(user: User?, position: Int) {
        TODO("Not yet implemented")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
