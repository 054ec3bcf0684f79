/*
 * Runs a loan calculator screen as the view half of a presenter. onCreate builds a
 * CalculatorPresenter, either from a parcelled CalculatorModel or from a mode and a starting
 * value. It then wires sliders, a seek bar, a spinner, edit fields and tappable labels so that
 * user actions reach presenter methods. The presenter calls back through the override methods to
 * push values, ranges and edit states into the layout. Every listener reads the shared presenter
 * property, so it must be assigned in onCreate before any event arrives. Edit modes swap read-only
 * labels for two-sided input fields and attach listeners each time a field is shown.
 */
package io.pridevia.pridevia.presentation.activities.calculator

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.elvishew.xlog.XLog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.CalculatorBinding
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.chat.ChatListActivity
import io.pridevia.pridevia.presentation.utils.StringUtils
import io.pridevia.pridevia.presentation.views.NeonDoubleField
import io.pridevia.pridevia.presentation.views.NeonDoubleField.InputSide
import io.pridevia.pridevia.presentation.views.SteppedSlider
import java.util.Locale

/**
 * Acts both as the presenter's callback target and as the click listener for its own label views,
 * so one onClick routes every tap by view id.
 */
class CalculatorActivity : BaseActivity(), SliderLimits.CalculatorCallback, View.OnClickListener {
    /**
     * Builds the launch intents. Callers choose between a full CalculatorModel (createIntent) and
     * a bare mode with a starting value: startWithAmount sends mode 1 and startWithPayment sends
     * mode 2. The extra keys here must match the ones onCreate reads.
     */
    companion object Launcher {
        /**
         * Simple class name, used as the XLog tag for the launch logs and the share-error log.
         */
        private val tag = CalculatorActivity::class.java.simpleName

        fun startWithAmount(context: Context, value: Float) {
            XLog.tag(tag).d("Start " + tag)
            context.startActivity(createModeIntent(context, value, 1))
        }

        fun startWithPayment(context: Context, value: Float) {
            XLog.tag(tag).d("Start " + tag)
            context.startActivity(createModeIntent(context, value, 2))
        }

        /**
         * When this intent is used, onCreate prefers the model over any mode extras, because it
         * checks EXTRA_CALC_INFO first.
         */
        fun createIntent(context: Context, calculatorInfo: CalculatorModel, canShare: Boolean): Intent {
            val intent = Intent(context, CalculatorActivity::class.java)
            intent.putExtra("EXTRA_CALC_INFO", calculatorInfo)
            intent.putExtra("EXTRA_CAN_SHARE", canShare)
            return intent
        }

        /**
         * Omits EXTRA_CAN_SHARE, so screens launched this way fall back to onCreate's default of
         * true and show the share action.
         */
        private fun createModeIntent(context: Context, inputValue: Float, mode: Int): Intent {
            val intent = Intent(context, CalculatorActivity::class.java)
            intent.putExtra("EXTRA_MODE", mode)
            intent.putExtra("EXTRA_INPUT_VALUE", inputValue)
            return intent
        }
    }

    /**
     * Assigned in onCreate or replaced through setPresenter. Listeners read this property when
     * they fire, so an event that arrives before assignment throws an uninitialised-property
     * exception.
     */
    private lateinit var presenter: SliderLimits.CalculatorView
    private lateinit var binding: CalculatorBinding
    /**
     * Pixel scroll distance, read from a dimension resource and truncated to Int, beyond which the
     * fixed price header appears.
     */
    private var scrollOffset: Int = 0
    /**
     * Read only by onCreateOptionsMenu, which runs after onCreate has set it.
     */
    private var canShare: Boolean = false


    /**
     * Toggles the loan-details section. When locked is true, the header reads save, the interest
     * rate and down payment sliders and the term spinner appear, the plain term text hides, and
     * the down payment double field opens. False reverses all of this and dismisses the keyboard
     * first.
     */
    override fun setLocked(locked: Boolean) {
        binding.editSaveloanDetailsTextView.setText(if (locked) R.string.save_all_small else R.string.edit_all_small)
        if (!locked) {
            hideKeyboard()
        }
        binding.interestRateSlider.setVisibility(if (locked) View.VISIBLE else View.GONE)
        binding.spinnerLoanLenght.setVisibility(if (locked) View.VISIBLE else View.GONE)
        binding.textViewLengthValue.setVisibility(if (locked) View.GONE else View.VISIBLE)
        binding.downPaymentSlider.setVisibility(if (locked) View.VISIBLE else View.GONE)
        updateDownPaymentInput(locked)
    }

    /**
     * Does the same for the monthly-cost section's three sliders and inputs. Focus is requested on
     * the property taxes left field in both cases, but the keyboard is raised only when visible is
     * true.
     */
    override fun setDetailsVisible(visible: Boolean) {
        binding.editSaveMonthlyCostBreakdownTextView.setText(if (visible) R.string.save_all_small else R.string.edit_all_small)
        if (!visible) {
            hideKeyboard()
        }
        binding.propertyTaxesSlider.setVisibility(if (visible) View.VISIBLE else View.GONE)
        binding.homeownersInsuranceSlider.setVisibility(if (visible) View.VISIBLE else View.GONE)
        binding.mortgageInsuranceSlider.setVisibility(if (visible) View.VISIBLE else View.GONE)
        updatePropertyTaxesInput(visible)
        updateHomeownersInsuranceInput(visible)
        updateMortgageInsuranceInput(visible)
        binding.doubleFieldPropertyTaxesValue.inputEditText1.requestFocus()
        if (visible) {
            showKeyboard(binding.doubleFieldPropertyTaxesValue.inputEditText1)
        }
    }

    /**
     * onCancel, onSave, onReset and onFinish each read the active text of one double field and
     * pass it on, together with whether the left side is selected. This one covers mortgage
     * insurance and sends to showError.
     */
    override fun onCancel() {
        val editText = binding.doubleFieldMortgageInsuranceValue.getActiveEditText()
        presenter.showError(editText, binding.doubleFieldMortgageInsuranceValue.selectedInput == InputSide.LEFT)
    }

    /**
     * Property taxes counterpart of onCancel, sent to showMessage.
     */
    override fun onSave() {
        val editText = binding.doubleFieldPropertyTaxesValue.getActiveEditText()
        presenter.showMessage(editText, binding.doubleFieldPropertyTaxesValue.selectedInput == InputSide.LEFT)
    }

    /**
     * Down payment counterpart, sent to showTextField.
     */
    override fun onReset() {
        val editText = binding.doubleFieldDownPaymentValue.getActiveEditText()
        presenter.showTextField(editText, binding.doubleFieldDownPaymentValue.selectedInput == InputSide.LEFT)
    }

    /**
     * Resubmits whatever the interest rate input field holds, even when that field is hidden.
     */
    override fun onRefresh() {
        presenter.setHeading(binding.textViewInterestRateInputField.inputText)
    }

    /**
     * Homeowners insurance counterpart, sent to showLabel.
     */
    override fun onFinish() {
        val editText = binding.doubleFieldHomeownersInsuranceValue.getActiveEditText()
        presenter.showLabel(editText, binding.doubleFieldHomeownersInsuranceValue.selectedInput == InputSide.LEFT)
    }

    /**
     * setMin, setMax, setStep and setProgressValue each push a presenter value into one control:
     * the down payment slider, interest rate slider, seek bar and homeowners insurance slider
     * respectively.
     */
    override fun setMin(value: Int) {
        binding.downPaymentSlider.setCurrentValue(value)
    }

    override fun setMax(value: Int) {
        binding.interestRateSlider.setCurrentValue(value)
    }

    override fun setStep(value: Int) {
        binding.sliderSeekBar.setProgress(value)
    }

    override fun setProgressValue(value: Int) {
        binding.homeownersInsuranceSlider.setCurrentValue(value)
    }

    /**
     * Label taps always pass true. The matching false comes from elsewhere, for example
     * setEditable's listeners calling setCheckable(false). Any view id not listed is ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.editSaveloanDetailsTextView -> presenter.closeKeyboard()
            R.id.textViewMortgageInsuranceValue -> presenter.setLoading(true)
            R.id.textViewInterestRateValue -> presenter.setCheckable(true)
            R.id.textViewDownPaymentValue -> presenter.setSelected(true)
            R.id.textViewHomeownersInsuranceValue -> presenter.setContentVisible(true)
            R.id.editSaveMonthlyCostBreakdownTextView -> presenter.showResult()
            else -> {
            }
        }
    }

    /**
     * Order matters here. The binding must be inflated before any view access, and the presenter
     * must exist before sliderSeekBar.setMax reads presenter.selectedOption and before any
     * listener can fire.
     */
    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        binding = CalculatorBinding.inflate(layoutInflater)
        showBackButton()
        setContentView(binding.root)
        setTitle(R.string.calculator)
        // Defaults to true when the extra is absent, which is the case for every intent built by
        // createModeIntent.
        canShare = intent.getBooleanExtra("EXTRA_CAN_SHARE", true)
        // A parcelled model takes priority, and the cast expects the extra to be a
        // CalculatorModel, as createIntent stores it. Without a model, a missing input value
        // becomes 0.0 and a missing mode becomes 1, the same mode startWithAmount sends.
        if (intent.hasExtra("EXTRA_CALC_INFO")) {
            val calculatorModel = intent.getParcelableExtra<Parcelable>("EXTRA_CALC_INFO") as CalculatorModel
            presenter = CalculatorPresenter(this, calculatorModel)
        } else {
            val initialValue = intent.getFloatExtra("EXTRA_INPUT_VALUE", 0.0f)
            val mode = intent.getIntExtra("EXTRA_MODE", 1)
            presenter = CalculatorPresenter(this, initialValue, mode)
        }
        // The seek bar's maximum is taken from the presenter once, at creation. Later changes to
        // selectedOption do not resize it.
        binding.sliderSeekBar.setMax(presenter.selectedOption)
        binding.sliderSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // setProgress calls made by setStep report fromUser as false, so they are not
                // echoed back to showAmountValue. Only drags are forwarded, as a Double.
                if (fromUser) {
                    presenter.showAmountValue(progress.toDouble())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        // Each slider takes its upper bound from a SliderLimits constant. Only the down payment
        // slider passes 100 in the fourth argument, where the others pass 1.
        binding.propertyTaxesSlider.configure(0, 0, SliderLimits.CEILING_SMALL, 1, 0, 1.0f, false, "", false, false)
        binding.homeownersInsuranceSlider.configure(0, 0, SliderLimits.FLOOR_SMALL, 1, 0, 1.0f, false, "", false, false)
        binding.mortgageInsuranceSlider.configure(0, 0, SliderLimits.DEFAULT_SMALL, 1, 0, 1.0f, false, "", false, false)
        binding.interestRateSlider.configure(0, 0, SliderLimits.CEILING_MEDIUM, 1, 0, 1.0f, false, "", false, false)
        binding.downPaymentSlider.configure(0, 0, SliderLimits.CEILING_LARGE, 100, 0, 1.0f, false, "", false, false)
        // This slider, and the next three, forward every reported change, including ones not made
        // by the user. Values pushed in through setTermYears, setProgressValue,
        // setPeriod and setMax can therefore reach the presenter again.
        binding.propertyTaxesSlider.setOnChangeListener(object : SteppedSlider.ValueChangeListener {
            override fun onValueChanged(slider: SteppedSlider, userInitiated: Boolean) {
                presenter.setCount(slider!!.getCurrentValue())
            }
        })
        binding.homeownersInsuranceSlider.setOnChangeListener(object : SteppedSlider.ValueChangeListener {
            override fun onValueChanged(slider: SteppedSlider, userInitiated: Boolean) {
                presenter.setTitleRes(slider!!.getCurrentValue())
            }
        })
        binding.mortgageInsuranceSlider.setOnChangeListener(object : SteppedSlider.ValueChangeListener {
            override fun onValueChanged(slider: SteppedSlider, userInitiated: Boolean) {
                presenter.setSelection(slider!!.getCurrentValue())
            }
        })
        binding.interestRateSlider.setOnChangeListener(object : SteppedSlider.ValueChangeListener {
            override fun onValueChanged(slider: SteppedSlider, userInitiated: Boolean) {
                presenter.setColor(slider!!.getCurrentValue())
            }
        })
        binding.downPaymentSlider.setOnChangeListener(object : SteppedSlider.ValueChangeListener {
            override fun onValueChanged(slider: SteppedSlider, userInitiated: Boolean) {
                // Unlike the four listeners above, this one forwards only changes the slider
                // reports as user-initiated, so setHint sees only those.
                if (userInitiated) {
                    presenter.setHint(slider!!.getCurrentValue())
                }
            }
        })
        // Spinner entries come from loan_length_values, and setTermMonths selects them by index 0,
        // 1 or 2, so the array order must match that mapping. The selected position, not its text,
        // goes to setIcon.
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.loan_length_values))
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerLoanLenght.setAdapter(adapter)
        binding.spinnerLoanLenght.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                presenter.setIcon(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        })
        // Lets a touch on the scroll area pull focus off any edit field before scrolling.
        configureScrollFocus(binding.scrollView)
        scrollOffset = getResources().getDimension(R.dimen.calculator_top_layout_offset).toInt()
        // Shows the fixed price header only once the scroll position passes the offset. With an
        // offset of 200 px, scrollY 150 keeps it gone and scrollY 250 shows it; a scrollY exactly
        // equal to the offset still hides it.
        binding.scrollView.getViewTreeObserver().addOnScrollChangedListener(object : ViewTreeObserver.OnScrollChangedListener {
            override fun onScrollChanged() {
                val scrollY = binding.scrollView.getScrollY()
                if (scrollY <= scrollOffset) {
                    binding.priceInfoLayoutFixed.setVisibility(View.GONE)
                } else {
                    binding.priceInfoLayoutFixed.setVisibility(View.VISIBLE)
                }
            }
        })
        // All six views share this activity as their click listener, and onClick tells them apart
        // by id.
        binding.textViewDownPaymentValue.setOnClickListener(this)
        binding.textViewInterestRateValue.setOnClickListener(this)
        binding.textViewMortgageInsuranceValue.setOnClickListener(this)
        binding.textViewHomeownersInsuranceValue.setOnClickListener(this)
        binding.editSaveloanDetailsTextView.setOnClickListener(this)
        binding.editSaveMonthlyCostBreakdownTextView.setOnClickListener(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        getMenuInflater().inflate(R.menu.share_menu, menu)
        // The share item is inflated either way; canShare only decides whether it is visible.
        menu.findItem(R.id.action_share).setVisible(canShare)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            R.id.action_share -> {
                // Share is consumed here and handed to presenter.onDone; every other item falls
                // through to the base class.
                presenter.onDone()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()
        // onShown and onHidden bracket the time the activity is visible, since each onStart is
        // followed by a matching onStop.
        presenter.onShown()
    }

    override fun onStop() {
        super.onStop()
        presenter.onHidden()
    }

    /**
     * The old text-input field is always hidden, and the double field replaces the value label
     * while visible is true. Listeners are attached each time the field is shown, and nothing is
     * detached when it is hidden. Only the left side accepts input, because the right side is
     * disabled.
     */
    private fun updatePropertyTaxesInput(visible: Boolean) {
        binding.textViewPropertyTaxesInputField.setVisibility(View.GONE)
        binding.doubleFieldPropertyTaxesValue.setVisibility(if (visible) View.VISIBLE else View.GONE)
        if (visible) {
            binding.doubleFieldPropertyTaxesValue.setOnEditorActionListener(object : NeonDoubleField.EditorActionListener {
                override fun onSideEditorAction(side: InputSide, text: String, actionId: Int, event: KeyEvent?) {
                    // DONE and NEXT both commit. The text sent is the field's active text, not the
                    // text argument this listener receives.
                    if (actionId == EditorInfo.IME_ACTION_DONE ||
                            actionId == EditorInfo.IME_ACTION_NEXT) {
                        presenter.showMessage(binding.doubleFieldPropertyTaxesValue.getActiveEditText(), side == InputSide.LEFT)
                    }
                }
            })
            // Fires on both gaining and losing focus on either side, so entering the field also
            // reaches showMessage, not only leaving it.
            binding.doubleFieldPropertyTaxesValue.setOnFocusChangeListener(object : NeonDoubleField.FocusChangeListener {
                override fun onSideFocusChanged(side: InputSide, editText: EditText, hasFocus: Boolean) {
                    presenter.showMessage(binding.doubleFieldPropertyTaxesValue.getActiveEditText(), side == InputSide.LEFT)
                }
            })
            binding.doubleFieldPropertyTaxesValue.setInputEnabled(InputSide.RIGHT, false)
        }
        binding.textViewPropertyTaxesValue.setVisibility(if (!visible) View.VISIBLE else View.GONE)
    }

    /**
     * Making the ScrollView itself focusable, ahead of its children, gives focus somewhere to go
     * when a touch takes it from an edit field. That focus loss triggers the fields' focus
     * listeners, such as setEditable's commit. Returning false leaves the touch unconsumed, so
     * normal scrolling still happens.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun configureScrollFocus(scrollView: ScrollView) {
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS)
        scrollView.setFocusable(true)
        scrollView.setFocusableInTouchMode(true)
        scrollView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                binding.scrollView.requestFocus()
                hideKeyboard()
                return false
            }
        })
    }

    /**
     * Replaces the presenter after creation. Because listeners read the property at event time,
     * later events go to the new presenter.
     */
    fun setPresenter(presenter: SliderLimits.CalculatorView) {
        this.presenter = presenter
    }

    /**
     * Swaps the interest rate label for an input field prefilled with the label's current text,
     * focuses it and shows the keyboard. The edit ends on a DONE or NEXT action or when the field
     * loses focus. Each path calls setCheckable(false) and then setHeading with the typed text, so
     * a single edit can produce both calls.
     */
    override fun setEditable(checkable: Boolean) {
        binding.textViewInterestRateInputField.setVisibility(if (checkable) View.VISIBLE else View.GONE)
        if (checkable) {
            binding.textViewInterestRateInputField.inputText = binding.textViewInterestRateValue.getText().toString()
            binding.textViewInterestRateInputField.requestFocus()
            showKeyboard(binding.textViewInterestRateInputField.inputEditText)
            binding.textViewInterestRateInputField.inputEditText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                    if (actionId == EditorInfo.IME_ACTION_DONE ||
                            actionId == EditorInfo.IME_ACTION_NEXT) {
                        presenter.setCheckable(false)
                        presenter.setHeading(binding.textViewInterestRateInputField.inputText)
                    }
                    // Returning false lets the keyboard's default handling of the action still
                    // run.
                    return false
                }
            })
            binding.textViewInterestRateInputField.inputEditText.setOnFocusChangeListener(object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View, hasFocus: Boolean) {
                    if (!hasFocus) {
                        presenter.setCheckable(false)
                        presenter.setHeading(binding.textViewInterestRateInputField.inputText)
                    }
                }
            })
        }
        binding.textViewInterestRateValue.setVisibility(if (checkable) View.GONE else View.VISIBLE)
    }

    override fun setButtonsEnabled(visible: Boolean, enabled: Boolean) {
        // When visible is false, the mortgage insurance slider and field are dimmed to half
        // opacity and disabled together; true restores full opacity and enables them.
        binding.mortgageInsuranceSlider.setAlpha(if (visible) 1.0f else 0.5f)
        binding.mortgageInsuranceSlider.setEnabled(visible)
        binding.doubleFieldMortgageInsuranceValue.setAlpha(if (visible) 1.0f else 0.5f)
        binding.doubleFieldMortgageInsuranceValue.setEnabled(visible)
    }

    /**
     * showRate, showAmount, showInterest, showTax and showPayment each format one presenter value
     * into labels. showAmount and showTax also update the fixed header copy, so both stay in step
     * while scrolling.
     */
    override fun showRate(value: Double) {
        binding.textViewLoanAmountValue.setText(StringUtils.formatCurrency(value))
    }

    override fun showAmount(value: Double) {
        binding.textViewTotalPriceValue.setText(StringUtils.formatCurrency(value))
        binding.textViewTotalPriceValueFixed.setText(StringUtils.formatCurrency(value))
    }

    override fun showInterest(value: Double) {
        binding.textViewPrincipalAndInterestValue.setText(StringUtils.formatCurrency(value))
    }

    override fun showTax(value: Double) {
        binding.textViewMonthlyPaymentValue.setText(StringUtils.formatCurrency(value))
        binding.textViewMonthlyPaymentValueFixed.setText(StringUtils.formatCurrency(value))
    }

    override fun showPayment(value: Double) {
        binding.textViewInterestRateValue.setText(StringUtils.formatPercent(value.toFloat()))
    }

    /**
     * Offers the two items from sharing_options. Index 0 opens the chat list with the text, and
     * index 1 opens the system share chooser for it as plain text; any other index does nothing.
     * If no share target exists, the error is only logged.
     */
    override fun onShowMessage(value: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.share_link)
        builder.setItems(R.array.sharing_options, object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                when (which) {
                    0 -> ChatListActivity.start(this@CalculatorActivity, value)
                    1 -> {
                        val shareIntent = Intent()
                        shareIntent.setAction(Intent.ACTION_SEND)
                        shareIntent.putExtra(Intent.EXTRA_TEXT, value)
                        shareIntent.setType("text/plain")
                        try {
                            startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.send)))
                        } catch (exception: ActivityNotFoundException) {
                            XLog.tag(tag).e("Error sending data")
                        }

                    }
                }
            }
        })
        builder.create().show()
    }

    /**
     * With percent true, the label and left field show the minimum as a percent and the right
     * field shows the maximum as currency. With percent false, the label shows the maximum as
     * currency, the minimum's percent moves into the heading string, and the double field keeps
     * its previous texts. This method uses the local formatPercent, unlike the other range
     * methods.
     */
    override fun showPaymentRange(minimum: Double, maximum: Double, percent: Boolean) {
        val minimumString: String
        if (percent) {
            minimumString = formatPercent(minimum)
            binding.textViewDownPaymentValue.setText(minimumString)
            binding.textViewDownPayment.setText(R.string.down_payment)
            binding.doubleFieldDownPaymentValue.leftEditText = minimumString
            binding.doubleFieldDownPaymentValue.rightEditText = StringUtils.formatCurrency(maximum)
        } else {
            binding.textViewDownPaymentValue.setText(StringUtils.formatCurrency(maximum))
            minimumString = formatPercent(minimum)
            binding.textViewDownPayment.setText(getString(R.string.down_payment_percent, minimumString))
        }
    }

    /**
     * Keeps one decimal by truncating after an initial rounding. For 0.1289, scaling and rounding
     * give 12890, Long division by 10000 gives 1, and dividing by 10 gives 0.1, formatted as 0.1%.
     * The default locale may render the decimal separator as a comma.
     */
    private fun formatPercent(value: Double): String {
        val valueScaled = value * 100000
        val valueRounded = Math.round(valueScaled)
        // Integer division drops digits past the first decimal before flooring
        val percent = Math.floor((valueRounded / 10000).toDouble()) / 10
        return String.format(Locale.getDefault(), "%.1f%%", percent)
    }

    /**
     * Shows the raw month count and maps it to a spinner index: 10 selects 0, 15 selects 1, and
     * any other value, such as 30, selects 2. A change of selection can reach the spinner listener
     * and therefore setIcon.
     */
    override fun setTermMonths(months: Int) {
        binding.textViewLengthValue.setText(Integer.toString(months))
        val selection: Int
        when (months) {
            10 -> selection = 0
            15 -> selection = 1
            else -> selection = 2
        }
        binding.spinnerLoanLenght.setSelection(selection)
    }

    /**
     * Pushes into the property taxes slider, whose listener sends every change on to setCount.
     */
    override fun setTermYears(years: Int) {
        binding.propertyTaxesSlider.setCurrentValue(years)
    }

    /**
     * Mirrors showPaymentRange for homeowners insurance, but formats the percent with StringUtils.
     * In the non-percent case it passes the raw minimum Double to the heading format string
     * instead of formatted text.
     */
    override fun showTaxRange(minimum: Double, maximum: Double, percent: Boolean) {
        val minimumString: String
        if (percent) {
            minimumString = StringUtils.formatPercent(minimum.toFloat())
            binding.textViewHomeownersInsuranceValue.setText(minimumString)
            binding.textViewHomeownersInsurance.setText(R.string.homeowners_insurance)
            binding.doubleFieldHomeownersInsuranceValue.leftEditText = minimumString
            binding.doubleFieldHomeownersInsuranceValue.rightEditText = StringUtils.formatCurrency(maximum)
        } else {
            minimumString = String.format(StringUtils.formatCurrency(maximum))
            binding.textViewHomeownersInsuranceValue.setText(minimumString)
            binding.textViewHomeownersInsurance.setText(getString(R.string.homeowners_insurance_percent, minimum))
        }
    }

    /**
     * Property taxes version of the same pattern; its non-percent heading also receives the raw
     * minimum.
     */
    override fun showRateRange(minimum: Double, maximum: Double, percent: Boolean) {
        val minimumString: String
        if (percent) {
            minimumString = StringUtils.formatPercent(minimum.toFloat())
            binding.textViewPropertyTaxesValue.setText(minimumString)
            binding.textViewPropertyTaxes.setText(R.string.property_taxes)
            binding.doubleFieldPropertyTaxesValue.leftEditText = minimumString
            binding.doubleFieldPropertyTaxesValue.rightEditText = StringUtils.formatCurrency(maximum)
        } else {
            binding.textViewPropertyTaxesValue.setText(StringUtils.formatCurrency(maximum))
            binding.textViewPropertyTaxes.setText(getString(R.string.property_taxes_percent, minimum))
        }
    }

    /**
     * Mortgage insurance version of the pattern; the non-percent branch leaves the double field's
     * texts unchanged.
     */
    override fun showAmountRange(minimum: Double, maximum: Double, percent: Boolean) {
        if (percent) {
            binding.textViewMortgageInsuranceValue.setText(StringUtils.formatPercent(minimum.toFloat()))
            binding.textViewMortgageInsurance.setText(R.string.mortgage_insurance)
            binding.doubleFieldMortgageInsuranceValue.leftEditText = StringUtils.formatPercent(minimum.toFloat())
            binding.doubleFieldMortgageInsuranceValue.rightEditText = StringUtils.formatCurrency(maximum)
        } else {
            binding.textViewMortgageInsuranceValue.setText(StringUtils.formatCurrency(maximum))
            binding.textViewMortgageInsurance.setText(getString(R.string.mortgage_insurance_percent, minimum))
        }
    }

    /**
     * Pushes into the mortgage insurance slider, whose listener sends every change on to
     * setSelection.
     */
    override fun setPeriod(months: Int) {
        binding.mortgageInsuranceSlider.setCurrentValue(months)
    }

    /**
     * Differs from the other three inputs in four ways: both sides stay enabled, and the left side
     * is focused with the keyboard raised. The editor action sends the listener's own text, and
     * the focus listener commits only on focus loss, passing the text of the edit text that lost
     * focus.
     */
    fun updateDownPaymentInput(visible: Boolean) {
        binding.textViewDownPaymentInputField.setVisibility(View.GONE)
        binding.doubleFieldDownPaymentValue.setVisibility(if (visible) View.VISIBLE else View.GONE)
        if (visible) {
            binding.doubleFieldDownPaymentValue.inputEditText1.requestFocus()
            showKeyboard(binding.doubleFieldDownPaymentValue.inputEditText1)
            binding.doubleFieldDownPaymentValue.setOnEditorActionListener(object : NeonDoubleField.EditorActionListener {
                override fun onSideEditorAction(side: InputSide, text: String, actionId: Int, event: KeyEvent?) {
                    if (actionId == EditorInfo.IME_ACTION_DONE ||
                            actionId == EditorInfo.IME_ACTION_NEXT) {
                        presenter.showTextField(text, side == InputSide.LEFT)
                    }
                }
            })
            binding.doubleFieldDownPaymentValue.setOnFocusChangeListener(object : NeonDoubleField.FocusChangeListener {
                override fun onSideFocusChanged(side: InputSide, editText: EditText, hasFocus: Boolean) {
                    if (!hasFocus) {
                        presenter.showTextField(editText!!.getText().toString(), side == InputSide.LEFT)
                    }
                }
            })
        }
        binding.textViewDownPaymentValue.setVisibility(if (!visible) View.VISIBLE else View.GONE)
    }

    /**
     * Same pattern as the property taxes input, but sends to showLabel. Here the value label's
     * visibility is set before the listeners are attached, which changes nothing because listeners
     * run only on later events.
     */
    fun updateHomeownersInsuranceInput(visible: Boolean) {
        binding.textViewHomeownersInsuranceInputField.setVisibility(View.GONE)
        binding.doubleFieldHomeownersInsuranceValue.setVisibility(if (visible) View.VISIBLE else View.GONE)
        binding.textViewHomeownersInsuranceValue.setVisibility(if (!visible) View.VISIBLE else View.GONE)
        if (visible) {
            binding.doubleFieldHomeownersInsuranceValue.setOnEditorActionListener(object : NeonDoubleField.EditorActionListener {
                override fun onSideEditorAction(side: InputSide, text: String, actionId: Int, event: KeyEvent?) {
                    if (actionId == EditorInfo.IME_ACTION_DONE ||
                            actionId == EditorInfo.IME_ACTION_NEXT) {
                        presenter.showLabel(binding.doubleFieldHomeownersInsuranceValue.getActiveEditText(), side == InputSide.LEFT)
                    }
                }
            })
            binding.doubleFieldHomeownersInsuranceValue.setOnFocusChangeListener(object : NeonDoubleField.FocusChangeListener {
                override fun onSideFocusChanged(side: InputSide, editText: EditText, hasFocus: Boolean) {
                    presenter.showLabel(binding.doubleFieldHomeownersInsuranceValue.getActiveEditText(), side == InputSide.LEFT)
                }
            })
            binding.doubleFieldHomeownersInsuranceValue.setInputEnabled(InputSide.RIGHT, false)
        }
    }

    /**
     * Mortgage insurance counterpart, committing through showError on DONE, NEXT and every focus
     * change. setButtonsEnabled can dim and disable this whole field.
     */
    fun updateMortgageInsuranceInput(visible: Boolean) {
        binding.textViewMortgageInsuranceInputField.setVisibility(View.GONE)
        binding.doubleFieldMortgageInsuranceValue.setVisibility(if (visible) View.VISIBLE else View.GONE)
        if (visible) {
            binding.doubleFieldMortgageInsuranceValue.setOnEditorActionListener(object : NeonDoubleField.EditorActionListener {
                override fun onSideEditorAction(side: InputSide, text: String, actionId: Int, event: KeyEvent?) {
                    if (actionId == EditorInfo.IME_ACTION_DONE ||
                            actionId == EditorInfo.IME_ACTION_NEXT) {
                        presenter.showError(binding.doubleFieldMortgageInsuranceValue.getActiveEditText(), side == InputSide.LEFT)
                    }
                }
            })
            binding.doubleFieldMortgageInsuranceValue.setOnFocusChangeListener(object : NeonDoubleField.FocusChangeListener {
                override fun onSideFocusChanged(side: InputSide, editText: EditText, hasFocus: Boolean) {
                    presenter.showError(binding.doubleFieldMortgageInsuranceValue.getActiveEditText(), side == InputSide.LEFT)
                }
            })
            binding.doubleFieldMortgageInsuranceValue.setInputEnabled(InputSide.RIGHT, false)
        }
        binding.textViewMortgageInsuranceValue.setVisibility(if (!visible) View.VISIBLE else View.GONE)
    }
}
