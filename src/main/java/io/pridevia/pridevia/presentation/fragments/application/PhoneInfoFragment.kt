/*
 * Collects a phone number in one numeric inline field and passes its text to the hosting activity,
 * which must implement PhoneEnteredListener. Every text change checks the field's
 * isCompleteAndValid and sets the action button to match. Pressing the button sends the field's
 * current inputText to onPhoneEntered. The binding exists only between onCreateView and
 * onDestroyView.
 */
package io.pridevia.pridevia.presentation.fragments.application

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.FragmentPhoneInfoBinding
import io.pridevia.pridevia.presentation.fragments.BaseFragment
import io.pridevia.pridevia.presentation.views.BaseInlineField

class PhoneInfoFragment : BaseFragment(), View.OnClickListener {
    private var binding: FragmentPhoneInfoBinding? = null

    private fun submitPhone() {
        // Reads the text straight from the binding, so it must run while the view exists.
        if (activity is PhoneEnteredListener) {
            (activity as PhoneEnteredListener).onPhoneEntered(binding!!.inputNeonField.inputText)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Fails fast, so a host without the listener crashes here instead of dropping the number.
        if (activity !is PhoneEnteredListener) {
            throw RuntimeException("activity should implement OnPhoneEnteredListener interface")
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.actionButton -> submitPhone()
            R.id.inputNeonField -> onPhoneFieldFocused()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPhoneInfoBinding.inflate(LayoutInflater.from(context))
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.inputNeonField.setLabelText(getString(R.string.phone_number))
        binding!!.inputNeonField.enableNumericInput(true)
        binding!!.inputNeonField.onTextChangeListener = object : BaseInlineField.OnTextChangeListener {
            override fun onTextChange(field: BaseInlineField) {
                // Re-evaluated on every edit, so the button turns on when the field becomes
                // complete and valid and turns off again when a later edit breaks that.
                binding!!.actionButton.isEnabled = binding!!.inputNeonField.isCompleteAndValid
            }
        }

        binding!!.actionButton.setOnClickListener(this)
        binding!!.inputNeonField.setOnClickListener(this)
    }

    private fun onPhoneFieldFocused() {}

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views. binding!! throws after this point.
        binding = null
    }

    interface PhoneEnteredListener {
        fun onPhoneEntered(phone: String)
    }

    companion object {
        private val TAG: String = PhoneInfoFragment::class.java.simpleName

        fun newInstance(): PhoneInfoFragment {
            return PhoneInfoFragment()
        }
    }
}
