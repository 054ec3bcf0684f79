/*
 * Shows a yes/no question and forwards the answer to the hosting activity through
 * LenderQuestionListener. Each button is enabled from a flag given to newInstance. Yes sends true
 * and No sends false, both through setMainLoading. The flags are read from arguments in
 * onCreateView, before onViewCreated applies them to the buttons, so that order is required.
 */
package io.pridevia.pridevia.presentation.fragments.application

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.LenderQuestionBinding
import io.pridevia.pridevia.presentation.fragments.BaseFragment

class LenderQuestionFragment : BaseFragment(), View.OnClickListener {
    private var lendersAvailable: Boolean = false
    private var defaultLenderAvailable: Boolean = false
    private var binding: LenderQuestionBinding? = null

    /**
     * Only forwards the flag to onLenderQuestionAnswered. No loading state is changed in this
     * fragment.
     */
    private fun setMainLoading(loading: Boolean) {
        if (activity is LenderQuestionListener) {
            (activity as LenderQuestionListener).onLenderQuestionAnswered(loading)
        }
    }

    private fun onNoClicked() {
        val newUser = false
        setMainLoading(newUser)
    }

    private fun onYesClicked() {
        val loadApplications = true
        setMainLoading(loadApplications)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Fails fast, so a host without the listener crashes here rather than losing answers.
        if (activity !is LenderQuestionListener) {
            throw RuntimeException("activity should implement onLenderQuestionAnswered interface")
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.noButton -> onNoClicked()
            R.id.yesButton -> onYesClicked()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LenderQuestionBinding.inflate(LayoutInflater.from(context))

        // Requires arguments. A missing key reads as false, which leaves the matching button
        // disabled.
        lendersAvailable = arguments!!.getBoolean(ARG_LENDERS_AVAILABLE)
        defaultLenderAvailable = arguments!!.getBoolean(ARG_DEFAULT_LENDER_AVAILABLE)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // For example, newInstance(true, false) enables Yes and disables No, so only true can be
        // sent.
        binding!!.yesButton.isEnabled = lendersAvailable
        binding!!.noButton.isEnabled = defaultLenderAvailable

        binding!!.noButton.setOnClickListener(this)
        binding!!.yesButton.setOnClickListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views. binding!! throws after this point.
        binding = null
    }

    interface LenderQuestionListener {
        fun onLenderQuestionAnswered(loadForApplications: Boolean)
    }

    companion object {
        private val TAG: String = LenderQuestionFragment::class.java.simpleName
        private const val ARG_LENDERS_AVAILABLE = "ARG_LENDERS_AVAILABLE"
        private const val ARG_DEFAULT_LENDER_AVAILABLE = "ARG_DEFAULT_LENDER_AVAILABLE"

        fun newInstance(lendersAvailable: Boolean, defaultLenderAvailable: Boolean): LenderQuestionFragment {
            val frag = LenderQuestionFragment()
            val args = Bundle()
            args.putBoolean(ARG_LENDERS_AVAILABLE, lendersAvailable)
            args.putBoolean(ARG_DEFAULT_LENDER_AVAILABLE, defaultLenderAvailable)
            frag.arguments = args
            return frag
        }
    }
}
