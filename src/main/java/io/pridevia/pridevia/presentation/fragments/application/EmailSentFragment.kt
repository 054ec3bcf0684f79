/*
 * Shows the screen after an invitation email is sent. The primary borrower, co-borrower and lender
 * are each rendered by a MemberViewHolder placed in its own layout. On view creation it reads the
 * loan details from its arguments, builds the holders, and then creates an EmailSentPresenter,
 * whose constructor calls back into the show methods at once. Edit clicks and the resend button
 * both forward to the host activity's onNextStep. The loan details are saved under presenterState
 * so the screen can be rebuilt after recreation.
 */
package io.pridevia.pridevia.presentation.fragments.application

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.FragmentEmailSentBinding
import io.pridevia.pridevia.model.LoanDetails
import io.pridevia.pridevia.domain.user.InviteUserModel
import io.pridevia.pridevia.presentation.fragments.BaseFragment
import io.pridevia.pridevia.adapter.MemberViewHolder

class EmailSentFragment : BaseFragment(), View.OnClickListener, CoBorrowerView {

    /**
     * Set from onCreateView until onDestroyView; the show methods use it with !!, so calling them
     * outside that span throws.
     */
    private var binding: FragmentEmailSentBinding? = null

    private var onboardingInfo: LoanDetails? = null

    private var primaryBorrowerHolder: MemberViewHolder? = null
    private var coBorrowerHolder: MemberViewHolder? = null
    private var lenderHolder: MemberViewHolder? = null

    override fun showPrimaryBorrower(borrower: InviteUserModel?) {
        if (borrower != null) {
            // Position 0 marks the primary borrower; the co-borrower and lender are bound at 1 and
            // 2.
            primaryBorrowerHolder!!.bind(borrower, 0)

            primaryBorrowerHolder!!.setEditClickListener(object : MemberViewHolder.OnMemberEditListener {
                override fun onEdit(member: InviteUserModel?, position: Int) {
                    notifyListener()
                }
            })
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.actionButton -> openEmailApp()
            R.id.resendEmailButton -> notifyListener()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentEmailSentBinding.inflate(LayoutInflater.from(context))
        return binding!!.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws if the fragment was created without arguments; newInstance always sets them,
        // though the stored details may be null.
        onboardingInfo = arguments!!.getParcelable<LoanDetails>(ONBOARDING_INFO)


        // The holders must exist before the presenter is built below, because its constructor
        // calls the show methods, which dereference them with !!.
        primaryBorrowerHolder = MemberViewHolder.create(binding!!.primaryBorrowerLayout)
        binding!!.primaryBorrowerLayout.addView(primaryBorrowerHolder!!.itemView)

        coBorrowerHolder = MemberViewHolder.create(binding!!.coBorrowerLayout)
        binding!!.coBorrowerLayout.addView(coBorrowerHolder!!.itemView)

        lenderHolder = MemberViewHolder.create(binding!!.lenderLayout)
        binding!!.lenderLayout.addView(lenderHolder!!.itemView)


        // A fresh start takes the details from the arguments; after recreation they come from the
        // bundle written by onSaveInstanceState.
        if (savedInstanceState == null) {
            setListener(EmailSentPresenter(this, onboardingInfo))
        } else {
            setListener(EmailSentPresenter(this, savedInstanceState.getBundle("presenterState")))
        }

    }

    fun showEmailSent() {
        // The sent-email layout is made visible only while the fragment is resumed; otherwise the
        // call does nothing.
        if (isResumed)
            binding!!.emailSentLayout.visibility = View.VISIBLE
    }

    override fun showError(message: String?) {

    }

    override fun showCoBorrower(coBorrower: InviteUserModel?, relationship: String?) {
        if (coBorrower != null) {
            // The co-borrower section's views are made visible only when there is a co-borrower; a
            // null one leaves them as the layout defines them.
            binding!!.coBorrowerTextView.visibility = View.VISIBLE
            binding!!.coBorrowerSeparator2.visibility = View.VISIBLE
            binding!!.coBorrowerRelationshipTextView.visibility = View.VISIBLE
            binding!!.coBorrowerLayout.visibility = View.VISIBLE
            coBorrowerHolder!!.bind(coBorrower, 1)
            // relationship must be non-null here. An empty string keeps the layout's existing relationship
            // text.
            if (relationship!!.isNotEmpty()) {
                binding!!.coBorrowerRelationshipTextView.text = relationship
            }


            coBorrowerHolder!!.setEditClickListener(object : MemberViewHolder.OnMemberEditListener {
                override fun onEdit(member: InviteUserModel?, position: Int) {
                    notifyListener()
                }
            })
        }
    }

    override fun showLender(lender: InviteUserModel?) {
        if (lender != null) {
            lenderHolder!!.bind(lender, 2)
        }
    }

    fun setListener(presenter: PresenterBase) {

    }

    private fun openEmailApp() {
        val intent = Intent(Intent.ACTION_MAIN)
        // Opens the device's email app; startActivity throws ActivityNotFoundException when no app
        // handles this category.
        intent.addCategory(Intent.CATEGORY_APP_EMAIL)
        startActivity(intent)
    }

    private fun notifyListener() {
        val currentActivity = activity
        // Does nothing if the activity is not a listener, although onActivityCreated already
        // rejects such activities.
        if (currentActivity is OnEmailOptionSelectedListener) {
            currentActivity.onNextStep()
        }
    }

    /** The presenter's state: the loan details it shows, under the key of the arguments. */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // EmailSentPresenter's Bundle constructor reads this inner bundle by the same
        // ONBOARDING_INFO key.
        outState.putBundle("presenterState", Bundle().apply { putParcelable(ONBOARDING_INFO, onboardingInfo) })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Fails early so that notifyListener's forwarding to onNextStep always has a target.
        if (activity !is OnEmailOptionSelectedListener) {
            throw RuntimeException("activity should implement OnEmailOptionSelectedListener interface")
        }

    }

    interface OnEmailOptionSelectedListener {
        /**
         * Continue to next screen
         */
        fun onNextStep()
    }

    companion object Factory {

        const val ONBOARDING_INFO = "ONBOARDING_INFO"

        private val TAG = EmailSentFragment::class.java.simpleName

        /**
         * Stores the details under ONBOARDING_INFO, the key that onViewCreated reads back.
         */
        fun newInstance(info: LoanDetails?): EmailSentFragment {
            val fragment = EmailSentFragment()
            val args = Bundle()
            args.putParcelable(ONBOARDING_INFO, info)
            fragment.arguments = args
            return fragment
        }
    }

}
