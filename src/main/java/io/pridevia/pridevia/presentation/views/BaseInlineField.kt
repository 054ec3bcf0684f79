/*
 * Provides an abstract inline input widget that inflates a subclass-chosen layout and wraps its
 * EditText. It tracks a validation status and a border state, and the border uses background
 * resources supplied by the subclass. Text changes and focus changes both re-run isInputValid,
 * which checks the unmasked text against an optional Pattern, and push the result through
 * setValidationStatus and setBorderState. These two only change visuals while indicationEnabled is
 * true, but status listeners are notified either way. Optional watchers added after construction
 * reformat the text as currency, a mask, digits or a percent, and instance state is kept per
 * instance by packing the children's hierarchy state inside a SavedState.
 */
package io.pridevia.pridevia.presentation.views

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.elvishew.xlog.XLog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.presentation.utils.PercentElementTextWatcher
import io.pridevia.pridevia.presentation.utils.StringUtils
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.util.Locale
import java.util.regex.Pattern

/**
 * Subclasses supply layoutRes, which must contain views with the ids containerLayout,
 * inputEditText and statusImageView, plus the three background resources used for border states.
 */
abstract class BaseInlineField : LinearLayout, View.OnFocusChangeListener {

    protected lateinit var containerLayout: ViewGroup
    private lateinit var statusImageView: ImageView

    lateinit var inputEditText: EditText

    var indicationEnabled = false
    var hidingValidStatus = false
    var switchToRegularBorderWhenTextChanged = false

    /**
     * Starts null, so the first setValidationStatus call, made in the constructor, always records
     * a value; later calls compare by identity to skip repeats.
     */
    private var validationStatus: BaseInlineField.ValidationStatus? = null
    /**
     * Set only by enableNumericInput; when true, isInputValid and isValidOrEmpty also reject
     * unmasked text longer than 16 characters.
     */
    private var maxLengthEnabled: Boolean = false

    var confirmationNeonInlineField: NeonInlineField? = null
        private set

    private var inputFocusListener: OnInputFocusListener? = null
    var onStatusChangeListener: OnStatusChangeListener? = null
    var onTextChangeListener: OnTextChangeListener? = null

    /**
     * Field initializers run before this body, so indicationEnabled is still false here and the
     * border and status calls below change no visuals.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(layoutRes, this, true)

        containerLayout =
            findViewById(R.id.containerLayout) as ViewGroup

        inputEditText =
            findViewById(R.id.inputEditText) as EditText

        statusImageView =
            findViewById(R.id.statusImageView) as ImageView

        // Attach listeners////////////////////////////////////////////////
        inputEditText!!.onFocusChangeListener = this

        // Re-evaluates validity on every edit: a match gives VALID, and anything else drops back
        // to NONE rather than INVALID, so errors are flagged by onFocusChange when focus leaves.
        inputEditText!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (this@BaseInlineField.isInputValid) {
                    setValidationStatus(BaseInlineField.ValidationStatus.VALID)
                    if (switchToRegularBorderWhenTextChanged) {
                        setBorderState(BaseInlineField.BorderState.REGULAR)
                    }
                } else {
                    setValidationStatus(BaseInlineField.ValidationStatus.NONE)
                }
                if (onTextChangeListener != null) {
                    onTextChangeListener!!.onTextChange(this@BaseInlineField)
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun afterTextChanged(s: Editable) {}
        })

        // Load attributes////////////////////////////////////////////////
        val attrsArray = intArrayOf(android.R.attr.inputType)
        // Only android inputType is read through the styled array, at index 0, and the EditText
        // keeps its current type when it is absent. The hint is read as a resource reference, so a
        // literal string hint in XML is not applied here.
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, attrsArray)
            try {

                // Resolve inputType value and apply
                val inputType = array.getInt(0, inputEditText!!.inputType)
                inputEditText!!.inputType = inputType


                // Obtain resource ID referencing hint value and apply
                val hintResource = attrs.getAttributeResourceValue(
                    "http://schemas.android.com/apk/res/android",
                    "hint",
                    -1
                )
                if (hintResource != -1) {
                    inputEditText!!.setHint(hintResource)
                }
            } finally {
                // Recycled in finally so the TypedArray is released even if reading an attribute
                // throws.
                array.recycle()
            }
        }

        setBorderState(BaseInlineField.BorderState.REGULAR)
        setValidationStatus(BaseInlineField.ValidationStatus.NONE)

        // Hidden explicitly because the setValidationStatus call above returns before touching the
        // icon while indications are off.
        statusImageView!!.visibility = View.GONE
    }

    protected abstract val layoutRes: Int

    private val isInputEmpty: Boolean
        get() = TextUtils.isEmpty(inputEditText!!.text)

    private var validationPattern: Pattern? = null

    fun setValidatonPattern(pattern: Pattern?) {
        validationPattern = pattern
    }

    /**
     * Operator precedence groups this as: no pattern, or (the length check passes and the pattern
     * matches the unmasked text). Example: with maxLengthEnabled and a 17 character value, the
     * result is false even if the pattern matches.
     */
    open val isInputValid: Boolean
        get() = validationPattern == null ||
            (!maxLengthEnabled || unmaskedInputText.length <= 16) &&
            validationPattern!!.matcher(unmaskedInputText).matches()

    fun setConfirmationInputField(confirmationField: NeonInlineField?) {
        confirmationNeonInlineField = confirmationField
    }

    fun disableInput() {
        inputEditText!!.setEnabled(false)
        inputEditText!!.setFocusable(false)
        inputEditText!!.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.neon_inline_text
            )
        )
    }

    /**
     * Together with dispatchSaveInstanceState, this replaces the default per-child save and
     * restore, which is keyed by view id. Children are handled in onSaveInstanceState and
     * onRestoreInstanceState instead, so several fields inflated from the same layout do not
     * overwrite each other's child state.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    val onlyDigits: String
        get() = StringUtils.stripNonDigits(inputEditText!!.text.toString())

    open var inputText: String
        get() = inputEditText!!.text.toString()
        set(inputText) {
            inputEditText!!.setText(inputText)
        }

    fun setOnFocusChangeListener(listener: OnInputFocusListener?) {
        inputFocusListener = listener
    }

    /**
     * On focus gain the border becomes ACTIVE and an INVALID status is cleared to NONE while the
     * user edits. On focus loss, empty text gives REGULAR and NONE, valid text gives REGULAR and
     * VALID, and anything else gives ERROR and INVALID. setInputFormatter replaces this listener
     * on the EditText, and from then on this method is not reached through the EditText.
     */
    override fun onFocusChange(view: View, isFocused: Boolean) {
        if (isFocused) {
            setBorderState(BaseInlineField.BorderState.ACTIVE)

            if (validationStatus == BaseInlineField.ValidationStatus.INVALID) {
                setValidationStatus(BaseInlineField.ValidationStatus.NONE)
            }
        } else if (isInputEmpty) {
            setBorderState(BaseInlineField.BorderState.REGULAR)
            setValidationStatus(BaseInlineField.ValidationStatus.NONE)
        } else if (isInputValid) {
            setBorderState(BaseInlineField.BorderState.REGULAR)
            setValidationStatus(BaseInlineField.ValidationStatus.VALID)
        } else {
            setBorderState(BaseInlineField.BorderState.ERROR)
            setValidationStatus(BaseInlineField.ValidationStatus.INVALID)
        }

        if (inputFocusListener != null) {
            inputFocusListener!!.onInputFocusChanged(isFocused)
        }
    }

    /**
     * Expects the SavedState built by onSaveInstanceState; every child restores from the same
     * shared childStates array.
     */
    public override fun onRestoreInstanceState(state: Parcelable) {
        val savedState = state as BaseInlineField.SavedState
        super.onRestoreInstanceState(savedState.superState)

        for (i in 0 until this.childCount) {
            this.getChildAt(i).restoreHierarchyState(savedState.childStates as SparseArray<Parcelable>)
        }
    }

    /**
     * Collects every child's hierarchy state into one SparseArray carried by SavedState, paired
     * with the dispatch overrides above.
     */
    public override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        val state = BaseInlineField.SavedState(superState)
        state.childStates = SparseArray<Any>()

        for (i in 0 until this.childCount) {
            this.getChildAt(i).saveHierarchyState(state.childStates as SparseArray<Parcelable>)
        }

        return state
    }

    protected abstract fun getRegularBackgroundRes(): Int
    protected abstract fun getErrorBackgroundRes(): Int
    protected abstract fun getActiveBackgroundRes(): Int

    /**
     * Does nothing while indicationEnabled is false, and a null state leaves the background
     * unchanged.
     */
    fun setBorderState(borderState: BaseInlineField.BorderState?) {
        if (!indicationEnabled) {
            return
        }

        if (borderState == BaseInlineField.BorderState.REGULAR) {
            containerLayout!!.setBackgroundResource(getRegularBackgroundRes())
        } else if (borderState == BaseInlineField.BorderState.ERROR) {
            containerLayout!!.setBackgroundResource(getErrorBackgroundRes())
        } else if (borderState == BaseInlineField.BorderState.ACTIVE) {
            containerLayout!!.setBackgroundResource(getActiveBackgroundRes())
        }
    }

    /**
     * Unlike disableInput, this can re-enable the field, and it uses the hint color for read-only
     * text.
     */
    fun setEditable(isEditable: Boolean) {
        inputEditText!!.setEnabled(isEditable)
        inputEditText!!.setFocusable(isEditable)
        var color = R.color.neon_inline_text
        if (!isEditable)
            color = R.color.neon_inline_text_hint

        inputEditText!!.setTextColor(ContextCompat.getColor(context, color))
    }

    override fun setEnabled(isEnabled: Boolean) {
        super.setEnabled(isEnabled)
        inputEditText!!.setEnabled(isEnabled)
    }

    fun setImeOptions(imeOptions: Int) {
        inputEditText!!.imeOptions = imeOptions
    }

    /**
     * Replaces all existing input filters with a single length filter.
     */
    fun setInputTextMaxLength(maxLength: Int) {
        inputEditText!!.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
    }

    fun setInputType(inputType: Int) {
        inputEditText!!.inputType = inputType
    }

    /**
     * A repeated status is ignored. The new status is stored and listeners are notified before the
     * indicationEnabled check, so callers see status changes even with indications off. The icon
     * changes only with indications on, and hidingValidStatus keeps the VALID icon hidden.
     */
    open fun setValidationStatus(validationStatus: BaseInlineField.ValidationStatus) {
        if (this.validationStatus === validationStatus) {
            return
        }

        this.validationStatus = validationStatus
        if (onStatusChangeListener != null) {
            onStatusChangeListener!!.onValidationStatusChanged()
        }

        if (!indicationEnabled) {
            return
        }

        if (validationStatus == BaseInlineField.ValidationStatus.NONE) {
            statusImageView!!.visibility = View.GONE
            statusImageView!!.setImageResource(0)
        } else if (validationStatus == BaseInlineField.ValidationStatus.VALID) {
            if (hidingValidStatus) {
                statusImageView!!.visibility = View.GONE
                statusImageView!!.setImageResource(0)
            } else {
                statusImageView!!.visibility = View.VISIBLE
                statusImageView!!.setImageResource(R.drawable.neon_status_valid_icon)
            }
        } else if (validationStatus == BaseInlineField.ValidationStatus.INVALID) {
            statusImageView!!.visibility = View.VISIBLE
            statusImageView!!.setImageResource(R.drawable.neon_status_invalid_icon)
        }
    }

    /**
     * With isSecure true the keyboard switches to decimal numeric input; in both cases a watcher
     * rewrites the text into dollar format after each edit.
     */
    fun enableCurrencyFormatting(isSecure: Boolean) {
        if (isSecure) {
            inputEditText!!.inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL or
                InputType.TYPE_CLASS_NUMBER
        }

        inputEditText!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {}

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {}

            // Detaches itself before setText so the rewrite does not re-enter this callback, and
            // reattaches at the end even when parsing failed. Example: "$1,234" becomes "1234",
            // parses to 1234, and is replaced by StringUtils.formatDollars(1234) with the caret
            // moved to the end. Text longer than 16 characters is cut to its first 16, which keeps
            // the parsed value inside Long range, and a fraction such as "12.7" is truncated to 12
            // by toLong.
            override fun afterTextChanged(editable: Editable) {
                inputEditText!!.removeTextChangedListener(this)

                try {
                    var originalString = editable.toString()
                    if (originalString.contains(",") || originalString.contains("$")) {
                        originalString = originalString.replace("[$,]".toRegex(), "")
                    }
                    if (originalString.length > 16) {
                        originalString = originalString.substring(0, 16)
                    }

                    val formatter = NumberFormat.getNumberInstance(Locale.US) as DecimalFormat
                    formatter.maximumIntegerDigits = 16
                    val longval = if (originalString.isEmpty()) {
                        0L
                    } else {
                        formatter.parse(originalString).toLong()
                    }

                    inputEditText!!.setText(StringUtils.formatDollars(longval))
                    inputEditText!!.setSelection(inputEditText!!.text.length)
                } catch (nfe: NumberFormatException) {
                    nfe.printStackTrace()
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

                inputEditText!!.addTextChangedListener(this)
            }
        })
    }

    /**
     * A null or empty value is ignored, so the mask cannot be cleared here. Each accepted value
     * adds another FormattingTextWatcher, and the ones attached earlier stay attached.
     */
    var mask: String? = null
        set(value) {
            value ?: return
            if (value.isNullOrEmpty()) {
                return
            }

            field = value

            val formattingTextWatcher = FormattingTextWatcher(inputEditText, value)
            inputEditText!!.addTextChangedListener(formattingTextWatcher)
        }

    /**
     * With a non-empty mask, returns what MaskValueFormatter extracts from the displayed text.
     * When no mask is set or extraction yields null, the displayed text is returned as is.
     */
    val unmaskedInputText: String
        get() {
            val text = inputEditText!!.text.toString()
            mask?.let {
                if (it.isNotEmpty()) {
                    MaskValueFormatter(it).extractValue(text)?.let {
                        return it
                    }
                }
            }
            return text
        }

    /**
     * Turns on the 16 character limit used by the validity checks and adds a PhoneNumberWatcher;
     * isSecure only switches the keyboard to phone input.
     */
    fun enableNumericInput(isSecure: Boolean) {
        if (isSecure) {
            inputEditText!!.inputType = InputType.TYPE_CLASS_PHONE
        }
        maxLengthEnabled = true

        inputEditText!!.addTextChangedListener(PhoneNumberWatcher())
    }

    /**
     * Installs its own focus listener in place of this field's onFocusChange, so focus no longer
     * drives border or status updates for this field. On focus gain with more than one character,
     * the caret goes before the last character; on focus loss the text is rewritten with
     * percentFormatter.percentFormat.
     */
    fun setInputFormatter(isShowPercent: Boolean, percentFormatter: PercentElementTextWatcher?) {

        if (isShowPercent) {
            inputEditText!!.inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL or
                InputType.TYPE_CLASS_NUMBER
        }

        inputEditText!!.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View, isFocused: Boolean) {
                if (isFocused) {
                    if (inputEditText!!.text.toString().length > 1) {
                        inputEditText!!.setSelection(inputEditText!!.text.length - 1)
                    }
                } else {
                    inputEditText!!.setText(percentFormatter!!.percentFormat(inputEditText!!.text.toString()))
                }
            }
        }

        if (percentFormatter != null) {
            inputEditText!!.addTextChangedListener(percentFormatter)
        }
    }

    /**
     * @return true if the field is empty -or- is not empty and validation
     * pattern equals the field value. false if the field is not empty
     * but validation pattern doesn't equal the field input.
     */
    open val isValidOrEmpty: Boolean
        get() = validationPattern == null || unmaskedInputText.isEmpty() ||
                (!maxLengthEnabled || !(unmaskedInputText.length > 16)) &&
                validationPattern!!.matcher(unmaskedInputText).matches()

    /**
     * Formats the raw text and strips any percent sign from the result.
     */
    fun getFormattedPercent(realDecimalFormat: DecimalFormat): String {
        return formatPercentString(inputEditText!!.text.toString(), realDecimalFormat)
            .replace("%", "")
    }

    /**
     * Accepts a comma as the decimal separator. Example: "12,5%" becomes "12.5", parses to 12.5f
     * and is formatted with realDecimalFormat. Empty text formats 0, a lone "." gives an empty
     * string, and unparsable text is logged and also gives an empty string.
     */
    private fun formatPercentString(dollarString: String, realDecimalFormat: DecimalFormat): String {
        try {

            var longval = dollarString.replace("%", "")
            longval = longval.replace(",", ".")

            if (longval == ".") {
                return ""
            }

            val value = if (longval.isEmpty()) 0f else java.lang.Float.parseFloat(longval)
            return StringUtils.formatWith(value.toDouble(), realDecimalFormat)
        } catch (nfe: NumberFormatException) {
            XLog.tag(TAG).e("getFormattedPercentString ", nfe)
        }

        return ""
    }

    /**
     * Unlike isValidOrEmpty, an empty value never counts here, even when no pattern is set.
     */
    val isCompleteAndValid: Boolean
        get() = unmaskedInputText.isNotEmpty() && isInputValid

    interface OnStatusChangeListener {
        fun onValidationStatusChanged()
    }

    interface OnInputFocusListener {
        fun onInputFocusChanged(isFocused: Boolean)
    }

    interface OnTextChangeListener {
        fun onTextChange(inlineField: BaseInlineField)
    }

    /**
     * Carries the children's SparseArray of states through a Parcel beside the superclass state.
     * CREATOR passes the class loader on when one is supplied, so the nested child states can be
     * read back.
     */
    class SavedState : View.BaseSavedState {
        var childStates: SparseArray<*>? = null

        constructor(superState: Parcelable?) : super(superState)

        private constructor(src: Parcel, classLoader: ClassLoader?) : super(src) {
            this.childStates = src.readSparseArray<Any>(classLoader)
        }

        override fun writeToParcel(dst: Parcel, flags: Int) {
            super.writeToParcel(dst, flags)
            dst.writeSparseArray(this.childStates as SparseArray<Any>)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<BaseInlineField.SavedState?> =
                object : Parcelable.ClassLoaderCreator<BaseInlineField.SavedState?> {
                    override fun newArray(size: Int): Array<BaseInlineField.SavedState?> {
                        return arrayOfNulls(size)
                    }

                    override fun createFromParcel(parcel: Parcel): BaseInlineField.SavedState? {
                        return BaseInlineField.SavedState(parcel, null)
                    }

                    override fun createFromParcel(parcel: Parcel, loader: ClassLoader): BaseInlineField.SavedState? {
                        return BaseInlineField.SavedState(parcel, loader)
                    }
                }
        }
    }

    enum class BorderState {
        REGULAR,
        ACTIVE,
        ERROR
    }

    enum class ValidationStatus {
        NONE,
        VALID,
        INVALID
    }

    companion object {
        private val TAG = BaseInlineField::class.java.simpleName
    }
}
