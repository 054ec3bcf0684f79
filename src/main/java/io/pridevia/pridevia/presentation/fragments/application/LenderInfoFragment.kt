/*
 * Shows a single inline field with the full name of a LoanOfficer passed to newInstance, and
 * reports to the hosting activity, which must implement LenderInfoListener. When the field gains
 * focus, the fragment notifies the activity and moves focus to the container. The action button
 * sends that same lender, which may be null, to onLenderSelected. The binding exists only between
 * onCreateView and onDestroyView.
 */
package io.pridevia.pridevia.presentation.fragments.application

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.LenderInfoBinding
import io.pridevia.pridevia.model.LoanDetails.LoanOfficer
import io.pridevia.pridevia.presentation.fragments.BaseFragment
import io.pridevia.pridevia.presentation.views.BaseInlineField

class LenderInfoFragment : BaseFragment(), View.OnClickListener {
    private var lender: LoanOfficer? = null
    private var binding: LenderInfoBinding? = null


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Fails fast once the activity exists, so a host without the listener crashes here instead
        // of ignoring clicks later.
        if (activity !is LenderInfoListener) {
            throw RuntimeException("activity should implement OnLenderInfoSelectedListener interface")
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.actionButton -> submitLender()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LenderInfoBinding.inflate(LayoutInflater.from(context))
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Requires arguments, as newInstance sets them. A null lender leaves the field showing an
        // empty string.
        lender = arguments!!.getParcelable(EXTRA_LENDER)

        binding!!.inputNeonField.setLabelText(getString(R.string.loan_officers_name))
        binding!!.inputNeonField.inputText = if (lender != null) lender!!.getFullName() else ""

        binding!!.inputNeonField.setOnFocusChangeListener(object : BaseInlineField.OnInputFocusListener {
            override fun onInputFocusChanged(hasFocus: Boolean) {
                if (hasFocus && activity is LenderInfoListener) {
                    (activity as LenderInfoListener).onFocusRequested()
                    // Moves focus off the field right after notifying the activity, so focusing
                    // the field again triggers the callback again.
                    binding!!.container.requestFocus()
                }
            }
        })
        binding!!.actionButton.setOnClickListener(this)
    }

    fun submitLender() {
        if (activity is LenderInfoListener) {
            (activity as LenderInfoListener).onLenderSelected(lender)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the views after destruction. Any binding!! use after this point throws.
        binding = null
    }

    interface LenderInfoListener {
        fun onLenderSelected(lender: LoanOfficer?)
        fun onFocusRequested()
    }

    companion object {
        private val TAG: String = LenderInfoFragment::class.java.simpleName
        private const val EXTRA_LENDER = "EXTRA_LENDER"

        fun newInstance(lender: LoanOfficer?): LenderInfoFragment {
            val frag = LenderInfoFragment()
            val args = Bundle()
            // Storing the lender as a Parcelable argument lets the framework restore it when it
            // re-creates the fragment.
            args.putParcelable(EXTRA_LENDER, lender)
            frag.arguments = args
            return frag
        }
    }
}
