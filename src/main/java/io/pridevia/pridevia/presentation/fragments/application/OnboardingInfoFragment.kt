/*
 * Shows one onboarding form step with up to four inline input fields, a terms line with two links,
 * a login link and a co-borrower switch. The step's logic is in a FormPresenter picked in
 * onCreateView from the ARG_MODE argument. The presenter sets up each field through the add*Field
 * methods, and the fragment sends every edit, link click and button press back to it. Fields 1 to
 * 4 are indexed 0 to 3 in onOptionSelected, inputMode and showOptions. A field value can come from
 * typing, from the options dialog or from the state picker result. When a step finishes, its
 * values go to the hosting activity through Host.
 */
package io.pridevia.pridevia.presentation.fragments.application

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.FragmentOnboardingInfoBinding
import io.pridevia.pridevia.presentation.activities.authorization.InfoActivity
import io.pridevia.pridevia.presentation.activities.authorization.LoginActivity
import io.pridevia.pridevia.presentation.activities.loan_folder.LoanDetailsActivity
import io.pridevia.pridevia.presentation.activities.loan_folder.StateListActivity
import io.pridevia.pridevia.presentation.fragments.BaseFragment
import io.pridevia.pridevia.presentation.views.BaseInlineField
import com.elvishew.xlog.XLog
import java.util.regex.Pattern

/**
 * Every binding!! access needs a live view, so calls must fall between onCreateView and
 * onDestroyView. Nearly every callback also needs presenter to be non-null.
 */
class OnboardingInfoFragment : BaseFragment(), LoanFormView, View.OnClickListener {
    private var presenter: FormPresenter? = null
    /**
     * Holds the index (0 to 3) of the field that opened the state picker in setStep.
     * onActivityResult reads it back to choose which field gets the result.
     */
    private var inputMode: Int = 0
    private var binding: FragmentOnboardingInfoBinding? = null

    /**
     * Sets up inputField4. When a number input type is given, the presenter gets onlyDigits
     * instead of inputText. A picker field opens the presenter's option flow on focus instead of
     * taking typed text.
     */
    override fun addNumericField(label: String, value:String, pattern: Pattern, inputType: Int, isPicker: Boolean) {
        binding!!.inputField4.setLabelText(label)
        binding!!.inputField4.setValidatonPattern(pattern)
        binding!!.inputField4.setInputType(inputType)
        binding!!.inputField4.onTextChangeListener = object : BaseInlineField.OnTextChangeListener {
            override fun onTextChange(inputField: BaseInlineField) {
                val inputValue = if (inputType == InputType.TYPE_CLASS_NUMBER) {
                    binding!!.inputField4.onlyDigits
                } else {
                    binding!!.inputField4.inputText
                }
                presenter!!.onFourthFieldChanged(inputValue, binding!!.inputField4.isInputValid)
            }
        }
        // The change listener is attached before the initial value is written.
        if (value != null) binding!!.inputField4.inputText = value
        binding!!.inputField4.setOnFocusChangeListener(object : BaseInlineField.OnInputFocusListener {
            override fun onInputFocusChanged(hasFocus: Boolean) {
                // Moving focus to the container right away takes it off the field, so a later tap
                // raises focus again and reopens the picker.
                if (hasFocus && isPicker) {
                    presenter!!.onOptionSelected(3)
                    binding!!.container.requestFocus()
                }
            }
        })
        if (isPicker) {
            // TYPE_NULL stops typing into a picker field, so its value can only come from a
            // selection.
            binding!!.inputField4.inputEditText.inputType = InputType.TYPE_NULL
        }

    }

    /**
     * Same wiring as addNumericField for inputField1, index 0. It always passes inputText, and a
     * null value becomes an empty string. When it is not a picker, this field takes focus.
     */
    override fun addTextField(label: String, value: String?, pattern: Pattern, inputType: Int, isPicker: Boolean) {
        binding!!.inputField1.setLabelText(label)
        binding!!.inputField1.setValidatonPattern(pattern)
        binding!!.inputField1.setInputType(inputType)
        binding!!.inputField1.onTextChangeListener = object : BaseInlineField.OnTextChangeListener {
            override fun onTextChange(inputField: BaseInlineField) {
                val inputText = binding!!.inputField1.inputText
                presenter!!.onFirstFieldChanged(inputText, binding!!.inputField1.isInputValid)
            }
        }
        binding!!.inputField1.inputText = value.orEmpty()
        binding!!.inputField1.setOnFocusChangeListener(object : BaseInlineField.OnInputFocusListener {
            override fun onInputFocusChanged(hasFocus: Boolean) {
                if (hasFocus && isPicker) {
                    presenter!!.onOptionSelected(0)
                    binding!!.container.requestFocus()
                }
            }
        })
        if (isPicker) {
            binding!!.inputField1.inputEditText.inputType = InputType.TYPE_NULL
        } else {
            binding!!.inputField1.requestFocus()
        }


    }

    /**
     * Wiring for inputField2, index 1, reported through onSecondFieldChanged. A null value becomes
     * an empty string, and this method never requests focus.
     */
    override fun addEntryField(label: String, value: String?, pattern: Pattern, inputType: Int, isPicker: Boolean) {
        binding!!.inputField2.setLabelText(label)
        binding!!.inputField2.setValidatonPattern(pattern)
        binding!!.inputField2.setInputType(inputType)
        binding!!.inputField2.onTextChangeListener = object : BaseInlineField.OnTextChangeListener {
            override fun onTextChange(inputField: BaseInlineField) {
                val inputText = binding!!.inputField2.inputText
                presenter!!.onSecondFieldChanged(inputText, binding!!.inputField2.isInputValid)
            }
        }
        binding!!.inputField2.inputText = value.orEmpty()
        binding!!.inputField2.setOnFocusChangeListener(object : BaseInlineField.OnInputFocusListener {
            override fun onInputFocusChanged(hasFocus: Boolean) {
                if (hasFocus && isPicker) {
                    presenter!!.onOptionSelected(1)
                    binding!!.container.requestFocus()
                }
            }
        })
        if (isPicker) {
            binding!!.inputField2.inputEditText.inputType = InputType.TYPE_NULL
        }
    }

    /**
     * Wiring for inputField3, index 2. For TYPE_CLASS_NUMBER it also turns on currency formatting
     * and reports onlyDigits. A null value leaves the current text as it is.
     */
    override fun addPatternField(label: String, value: String?, pattern: Pattern, inputType: Int, isPicker: Boolean) {
        binding!!.inputField3.setLabelText(label)
        binding!!.inputField3.setValidatonPattern(pattern)
        binding!!.inputField3.setInputType(inputType)
        binding!!.inputField3.onTextChangeListener = object : BaseInlineField.OnTextChangeListener {
            override fun onTextChange(inputField: BaseInlineField) {
                val inputValue = if (inputType == InputType.TYPE_CLASS_NUMBER) {
                    binding!!.inputField3.onlyDigits
                } else {
                    binding!!.inputField3.inputText
                }
                presenter!!.onThirdFieldChanged(inputValue, binding!!.inputField3.isInputValid)
            }
        }

        if (inputType == InputType.TYPE_CLASS_NUMBER) {
            binding!!.inputField3.enableCurrencyFormatting(true)
        }

        if (value != null) {
            binding!!.inputField3.inputText = value
        }
        binding!!.inputField3.setOnFocusChangeListener(object : BaseInlineField.OnInputFocusListener {
            override fun onInputFocusChanged(hasFocus: Boolean) {
                if (hasFocus && isPicker) {
                    presenter!!.onOptionSelected(2)
                    binding!!.container.requestFocus()
                }
            }
        })
        if (isPicker) {
            binding!!.inputField3.inputEditText.inputType = InputType.TYPE_NULL
        }


    }

    /**
     * Does nothing unless the hosting activity implements Host. hasExtra picks the callback: with
     * it, all four values and openAs are passed on; without it, value4 and openAs are dropped.
     * value1 to value3 are force-unwrapped, so they must be non-null here.
     */
    override fun showLoanForm(step:Int, value1: String?, value2: String?, value3: String?,value4: String,hasExtra:Boolean,openAs:Boolean) {
        activity.apply {
            if (this is Host) {
                if(hasExtra) {
                    onStepCompletedWithExtra(step,value1!!,value2!!,value3!!,value4,openAs)
                }else{
                    onStepCompleted(step,value1!!, value2!!, value3!!)
                }
            }
        }
    }


    /**
     * Shows or removes the terms line. GONE also frees the space it takes in the layout.
     */
    override fun setFormEnabled(enabled: Boolean) {
        binding!!.termsTextView.visibility = if(enabled) View.VISIBLE else View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        XLog.tag(TAG).d("onActivityResult requestCode $requestCode resultCode $resultCode")
        // Only a RESULT_OK result with this request code changes anything. The "state" extra is
        // then written to both the presenter and the field chosen by inputMode.
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the state picker opened in setStep
        if (requestCode == LoanDetailsActivity.REQUEST_CODE_STATE_LIST) {
            if (resultCode == Activity.RESULT_OK) {
                val value = data!!.getStringExtra("state")
                XLog.tag(TAG).d("onActivityResult value $value" + "input_ $inputMode")
                when (inputMode) {
                    0 -> {
                        // The picked value is reported as valid (true) without the field's
                        // validation pattern being checked. It is passed to the presenter before
                        // the field text is set.
                        presenter!!.onFirstFieldChanged(value, true)
                        binding!!.inputField1.inputText = value
                    }
                    1 -> {
                        presenter!!.onSecondFieldChanged(value, true)
                        binding!!.inputField2.inputText = value
                    }
                    2 -> {
                        presenter!!.onThirdFieldChanged(value, true)
                        binding!!.inputField3.inputText = value
                    }
                    3 -> {
                        presenter!!.onFourthFieldChanged(value, true)
                        binding!!.inputField4.inputText = value
                    }
                }

            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without the container; the fragment framework attaches the returned root.
        // arguments!! means one of the newInstance factories, or another source of arguments, is
        // required.
        binding = FragmentOnboardingInfoBinding.inflate(LayoutInflater.from(context))
        val input_mode = arguments!!.getInt("ARG_MODE", 0)

        val input1 = arguments!!.getString("ARG_INPUT1")
        val input2 = arguments!!.getString("ARG_INPUT2")
        val input3 = arguments!!.getString("ARG_INPUT3")
        val input4 = arguments!!.getString("ARG_INPUT4")
        // ARG_MODE must be 0, 1 or 2. Any other value leaves presenter null, and the presenter!!
        // calls in onViewCreated then throw. Only mode 2 reads ARG_INPUT4, which is null unless
        // the five-argument newInstance was used.
        if (input_mode == 0) {
            setPresenter(BorrowerInfoPresenter(this,input1,input2,input3))
        } else if (input_mode == 1) {
            setPresenter(LoanDetailsPresenter(this,input1,input2,input3))
        } else if (input_mode == 2) {
            setPresenter(BorrowerFormPresenter(this,input1,input2,input3,input4))
        }

        return binding!!.root

    }

    override fun setContinueText(text: String) {
        binding!!.actionButton.text = text
    }



    /**
     * Calls onSecondaryActionClicked each time the fragment stops, before the superclass handles
     * onStop.
     */
    override fun onStop() {
        presenter!!.onSecondaryActionClicked()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        XLog.tag(TAG).d("onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        // The links are set up before presenter.onShown, so the text views already carry their
        // spans when the presenter starts driving the view.
        setupTermsLinks()
        setupLoginLink()
        binding!!.actionButton.setOnClickListener(this)
        presenter!!.onShown()
        // Each toggle of the co-borrower switch is passed to setAlternateFlow. This listener is
        // attached only after onShown has run.
        binding!!.coBorrowerSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            presenter!!.setAlternateFlow(isChecked)
        }
    }


    private fun setupLoginLink() {
        // A tap on the login word inside loginTextView calls presenter.onBackClicked.
        val loginSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                presenter!!.onBackClicked()
            }
        }
        applyClickableSpans(binding!!.loginTextView, arrayOf(getString(R.string.login)), arrayOf(loginSpan))
    }


    private fun setupTermsLinks() {
        // Terms link calls onCancelClicked and policy link calls onSkipClicked; the presenter
        // chooses what each one opens.
        val termsSpan = object : ClickableSpan() {
            override fun onClick(view: View) {

                presenter!!.onCancelClicked()
            }
        }
        val policySpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                presenter!!.onSkipClicked()
            }
        }
        // The text has to be set first, because applyClickableSpans finds link positions in the
        // view's current text.
        binding!!.termsTextView.text = getString(R.string.agree_with_terms_and_policy, getString(R.string.app_label))
        applyClickableSpans(binding!!.termsTextView, arrayOf(getString(R.string.terms), getString(R.string.privacy_policy)), arrayOf(termsSpan, policySpan))
    }

    override fun onClick(v: View) {
        // The fragment is the click listener only for actionButton, so other ids are ignored.
        if (v.id == R.id.actionButton) {
            submit()
        }
    }

    override fun goToNextStep() {
        // Opens InfoActivity with the privacy-policy page, titled from privacy_policy_title.
        // context!! requires the fragment to be attached.
        InfoActivity.launcher.start(context!!, "https://www.lender.example/privacy-policy", getString(R.string.privacy_policy_title))
    }

    override fun goBack() {
        // Opens InfoActivity with the terms-of-service page, titled from terms_of_use_title.
        InfoActivity.launcher.start(context!!, "https://www.lender.example/terms-of-service", getString(R.string.terms_of_use_title))
    }

    override fun setTitle(text: String) {
        binding!!.titleTextView.text = text
    }

    override fun setContinueEnabled(enabled: Boolean) {
        binding!!.actionButton.setEnabled(enabled)
    }

    override fun setSecondaryButtonVisible(visible: Boolean) {
        // Visibility here applies to field 4, inputField4.
        if (visible) {
            binding!!.inputField4.visibility = View.VISIBLE
        } else {
            binding!!.inputField4.visibility = View.GONE
        }
    }

    override fun setBackVisible(visible: Boolean) {
        // INVISIBLE keeps the login line's space in the layout, unlike GONE in the other
        // visibility setters.
        binding!!.loginTextView.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Shows the co-borrower hint and switch layout when the flag is true, and removes both when it
     * is false.
     */
    override fun setLoading(isLoading: Boolean) {

        if (!isLoading) {
            binding!!.coBorrowerHintTextView.visibility = View.GONE
            binding!!.coBorrowerLayout.visibility = View.GONE
        } else {
            binding!!.coBorrowerHintTextView.visibility = View.VISIBLE
            binding!!.coBorrowerLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Null while the fragment is detached from its context.
     */
    override val ctx: Context?
        get() = context

    override fun hideKeyboard() {
        // Starts LoginActivity on top of the current activity. The current activity is not
        // finished.
        var intent = Intent(context, LoginActivity::class.java)
        startActivity(intent)
    }

    /**
     * The field index has to be stored before the picker is launched, since onActivityResult uses
     * inputMode to route the answer. For example, step 2 puts the chosen state in inputField3
     * through onThirdFieldChanged.
     */
    override fun setStep(step: Int) {
        inputMode = step
        StateListActivity.start(this, true)
    }

    /**
     * Shows an untitled list dialog. The chosen entry is written only to the field text, so any
     * presenter update happens through that field's text listener, if it fires. A fieldIndex
     * outside 0 to 3 closes the dialog with no change.
     */
    override fun showOptions(options: MutableList<String>, fieldIndex: Int) {
        val builder = AlertDialog.Builder(context!!)
        builder.setTitle(null)
        builder.setItems(options!!.toTypedArray()) { dialog, which ->
            when(fieldIndex) {
                0 -> {
                    binding!!.inputField1.inputText = options[which]
                }
                1 -> {
                    binding!!.inputField2.inputText = options[which]
                }
                2 -> {
                    binding!!.inputField3.inputText = options[which]

                }
                3 -> {
                    binding!!.inputField4.inputText = options[which]

                }
            }

        }
        builder.create().show()
    }

    /**
     * Public so a presenter can be injected. onCreateView also calls it, so one set before
     * onCreateView is replaced there for modes 0 to 2.
     */
    fun setPresenter(presenter: FormPresenter) {
        this.presenter = presenter
    }

    fun submit() {
        presenter!!.onPrimaryActionClicked()
    }


    private fun applyClickableSpans(view: TextView, texts: Array<String>, spans: Array<ClickableSpan>) {
        val spannableString = SpannableString(view.text)
        for (i in texts.indices) {
            val clickableSpan = spans[i]
            val span = texts[i]
            val startIndex = view.text.toString().indexOf(span)
            spannableString.setSpan(clickableSpan, startIndex, startIndex + span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // A transparent highlight hides the press colour. LinkMovementMethod is what passes taps
        // to the ClickableSpans.
        view.highlightColor = Color.TRANSPARENT
        view.movementMethod = LinkMovementMethod.getInstance()
        view.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept. Any binding!! call after
        // this point throws.
        binding = null
    }

    /**
     * Implemented by the hosting activity to get a step's values. showLoanForm chooses between the
     * two callbacks.
     */
    interface Host {
        fun onStepCompleted(step:Int,value1: String,value2:String,value3:String)
        fun onStepCompletedWithExtra(step: Int, value1: String, value2: String, value3: String,value4:String,openAs:Boolean)
    }

    companion object Factory {
        private val TAG = OnboardingInfoFragment::class.java.simpleName

        /**
         * Leaves ARG_INPUT4 unset, so mode 2 then gives BorrowerFormPresenter a null fourth input.
         */
        fun newInstance(input1:String?,input2: String?, input3: String?, mode: Int): OnboardingInfoFragment {
            val fragment = OnboardingInfoFragment()
            val arguments = Bundle()
            arguments.putString("ARG_INPUT1",input1)
            arguments.putString("ARG_INPUT2", input2)
            arguments.putString("ARG_INPUT3", input3)
            arguments.putInt("ARG_MODE", mode)
            fragment.arguments = arguments
            return fragment
        }

        /**
         * Same as the four-argument factory, but it also stores ARG_INPUT4 for
         * BorrowerFormPresenter in mode 2.
         */
        fun newInstance(input1:String?,input2: String?, input3: String?,input4:String?, mode: Int): OnboardingInfoFragment {
            val fragment = OnboardingInfoFragment()
            val arguments = Bundle()
            arguments.putString("ARG_INPUT1",input1)
            arguments.putString("ARG_INPUT2", input2)
            arguments.putString("ARG_INPUT3", input3)
            arguments.putString("ARG_INPUT4", input4)
            arguments.putInt("ARG_MODE", mode)
            fragment.arguments = arguments
            return fragment
        }
    }

}
