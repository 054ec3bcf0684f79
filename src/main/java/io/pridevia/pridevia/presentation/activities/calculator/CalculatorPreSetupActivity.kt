/*
 * Lets the user pick one starting amount before opening the calculator: a home price in mode 1, or
 * a monthly payment in any other mode. The user sets it with a stepped slider, a tappable value
 * label, and a text field that replaces the label while editing. All three views mirror the single
 * amount field. Slider drags rewrite the label and the text field. Typed text is parsed and
 * clamped, then rewrites the label and the slider. Losing focus returns to the label. The mode
 * comes in as an intent extra from the companion's start methods and decides both the slider setup
 * and which calculator entry point Next uses.
 */
package io.pridevia.pridevia.presentation.activities.calculator

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.elvishew.xlog.XLog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.CalculatorPreSetupBinding
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.utils.StringUtils
import io.pridevia.pridevia.presentation.views.SteppedSlider
import java.text.ParseException

class CalculatorPreSetupActivity : BaseActivity(), View.OnClickListener {

    /**
     * DATA
     */

    // 1 is home affordability, any other value is monthly payment
    private var mode: Int = 0
    /**
     * True while the text field is shown in place of the label; tapping the label toggles it and
     * the field losing focus forces it false.
     */
    private var editing: Boolean = false
    /**
     * The one value shared by slider, label and text field; only a user drag or a successfully
     * parsed entry changes it, and it is passed on as a Float when Next is tapped.
     */
    private var amount: Double = 0.toDouble()

    /**
     * UI
     */

    private var binding: CalculatorPreSetupBinding? = null

    /**
     * LISTENERS
     */

    private val sliderListener = object : SteppedSlider.ValueChangeListener {
        override fun onValueChanged(seekBar: SteppedSlider, fromUser: Boolean) {
            // Only user drags are handled here; value changes reported with fromUser false are
            // ignored.
            if (fromUser) {
                // Clearing focus makes the focus listener leave edit mode, so the label is shown
                // again when its text is updated.
                binding!!.inputEditText.clearFocus()
                amount = seekBar!!.getCurrentValue().toDouble()
                updateCurrentValueText()
                // Rewriting the field also runs the text watcher, which parses the formatted
                // currency back, clamps it and pushes it to the slider.
                updateInputText()
            }
        }
    }

    private val focusListener = View.OnFocusChangeListener { view, hasFocus ->
        if (!hasFocus) {
            editing = false
            setEditMode(editing)
        }
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

        override fun afterTextChanged(editable: Editable) {
            try {
                // If parsing throws, the amount and every view keep their previous values and the
                // error is only logged.
                amount = StringUtils.parseMoney(editable.toString())

                when (mode) {
                    // Example: typing 10 in mode 2 gives 250, and 6,000,000 in mode 1 gives
                    // 5,000,000; the field itself is not rewritten, so it still shows the typed
                    // text.
                    1 -> amount = clamp(amount, 25000.0, 5000000.0)
                    2 -> amount = clamp(amount, 250.0, 35000.0)
                    else -> amount = clamp(amount, 250.0, 35000.0)
                }

                updateCurrentValueText()
                updateSliderValue()
            } catch (e: ParseException) {
                XLog.tag(TAG).e("ParseException ", e)
            }

        }

        // Applies the lower bound first, then the upper bound; whenever min is not above max, the
        // result lies within [min, max].
        private fun clamp(value: Double, min: Double, max: Double): Double {
            var value = value
            if (value < min) {
                value = min
            }

            if (value > max) {
                value = max
            }
            return value
        }
    }

    /**
     * ACTION
     */

    private fun setEditMode(editMode: Boolean) {
        // Edit mode swaps the label for the field and opens the keyboard on it; INVISIBLE keeps
        // the hidden view's space, so the layout does not shift.
        if (editMode) {
            binding!!.currentValueText.visibility = View.INVISIBLE
            binding!!.inputEditText.visibility = View.VISIBLE
            binding!!.inputEditText.requestFocus()
            showKeyboard(binding!!.inputEditText)
        } else {
            hideKeyboard()
            binding!!.currentValueText.visibility = View.VISIBLE
            binding!!.inputEditText.visibility = View.INVISIBLE
        }
    }

    private fun updateInputText() {
        val formatted = StringUtils.formatCurrency(amount)
        binding!!.inputEditText.setText(formatted)
    }

    private fun updateSliderValue() {
        // The slider takes whole numbers, so the amount is rounded half up first, for example
        // 2200.5 becomes 2201.
        binding!!.amountSlider.setCurrentValue(Math.round(amount).toInt())
    }

    private fun updateCurrentValueText() {
        val formatted = StringUtils.formatCurrency(amount)
        binding!!.currentValueText.setText(formatted)
    }

    /**
     * LIFECYCLE
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is only assigned here, so every later binding!! access depends on onCreate
        // having run.
        binding = CalculatorPreSetupBinding.inflate(layoutInflater)

        showBackButton()
        setTitle(R.string.calculator)
        setContentView(binding!!.root)
        binding!!.buttonLayout.actionBottomButton.setText(R.string.next)

        // A missing extra falls back to mode 1, home affordability.
        mode = intent.getIntExtra("EXTRA_MODE", 1)

        binding!!.amountSlider.setOnChangeListener(sliderListener)
        binding!!.inputEditText.setOnFocusChangeListener(focusListener)
        binding!!.inputEditText.addTextChangedListener(textWatcher)

        binding!!.currentValueText.setOnClickListener(this)
        binding!!.buttonLayout.actionBottomButton.setOnClickListener(this)

        when (mode) {
            1 -> {
                binding!!.headerText.setText(R.string.home_affordability)
                binding!!.questionText.setText(R.string.how_much_does_your_dream_home_cost)
                binding!!.amountSlider.configure(
                    0,
                    Math.round(25f),
                    Math.round(5000f),
                    Math.round(1000f),
                    Math.round(315000f),
                    1000f,
                    true,
                    "",
                    false,
                    false
                )

                // The same 315000 is passed to configure above, so slider and text start on one
                // value.
                amount = 315000.0
            }
            // Mode 2 and any other value share an identical monthly payment setup starting at
            // 2200.
            2 -> {
                binding!!.headerText.setText(R.string.monthly_payment)
                binding!!.questionText.setText(R.string.how_much_do_you_want_to_pay)
                binding!!.amountSlider.configure(
                    0,
                    Math.round(5f),
                    Math.round(700f),
                    Math.round(50f),
                    Math.round(2200f),
                    50f,
                    true,
                    "",
                    false,
                    false
                )

                amount = 2200.0
            }
            else -> {
                binding!!.headerText.setText(R.string.monthly_payment)
                binding!!.questionText.setText(R.string.how_much_do_you_want_to_pay)
                binding!!.amountSlider.configure(
                    0,
                    Math.round(5f),
                    Math.round(700f),
                    Math.round(50f),
                    Math.round(2200f),
                    50f,
                    true,
                    "",
                    false,
                    false
                )

                amount = 2200.0
            }
        }

        // The listeners are already attached, so updateInputText also runs the text watcher, which
        // parses and clamps the start value before the slider is set.
        updateCurrentValueText()
        updateInputText()
        updateSliderValue()
    }

    override fun onClick(v: View) {
        val id = v.id

        when (id) {
            R.id.currentValueTextView -> {
                editing = !editing
                setEditMode(editing)
            }
            R.id.actionBottomButton -> when (mode) {
                // In mode 1 the amount goes to CalculatorActivity as an amount; every other mode
                // sends it as a payment.
                1 -> CalculatorActivity.startWithAmount(this, amount.toFloat())
                2 -> CalculatorActivity.startWithPayment(this, amount.toFloat())
                else -> CalculatorActivity.startWithPayment(this, amount.toFloat())
            }
        }
    }

    companion object {

        private val TAG = CalculatorPreSetupActivity::class.java.simpleName

        fun startHomeAffordability(context: Context) {
            XLog.tag(TAG).d("Start " + TAG)
            context.startActivity(createIntent(context, 1))
        }

        fun startMonthlyPayment(context: Context) {
            XLog.tag(TAG).d("Start " + TAG)
            context.startActivity(createIntent(context, 2))
        }

        /**
         * Both public starters share this builder; the mode stored under EXTRA_MODE is read back
         * in onCreate.
         */
        private fun createIntent(context: Context, mode: Int): Intent {
            val intent = Intent(context, CalculatorPreSetupActivity::class.java)
            intent.putExtra("EXTRA_MODE", mode)
            return intent
        }
    }
}
