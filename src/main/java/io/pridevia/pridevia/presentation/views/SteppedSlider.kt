/*
 * Maps a SeekBar's progress range 0..maxValue - minValue to a displayed value of (progress +
 * minValue) * scale. Minus and plus buttons step the value by stepSize, and a row of tick labels
 * is spread evenly under the bar. configure must run before use, since only it sets the range,
 * scale and labels, and scale starts at 0. Each progress change refreshes the current-value text
 * and notifies the listener.
 */
package io.pridevia.pridevia.presentation.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.presentation.utils.StringUtils

class SteppedSlider @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs), View.OnClickListener {
    var sliderSeekBar: SeekBar? = null
    var minValueTextView: TextView? = null
    var maxValueTextView: TextView? = null
    var valuesLinearLayout: LinearLayout? = null
    var currentValueTextView: TextView? = null
    var minusImageButton: ImageButton? = null
    var plusImageButton: ImageButton? = null
    private var stepCount: Int = 0
    private var minValue: Int = 0
    private var maxValue: Int = 0
    private var stepSize: Int = 0
    /**
     * Factor between the seek bar's minValue-based integers and the displayed value; the short
     * configure overload uses 1.
     */
    private var scale: Float = 0f
    private var useCurrencyFormat = false
    private var suffix: String? = null
    /**
     * Set by the plus and minus buttons so that the next onProgressChanged reports a user change
     * even though fromUser is false. It is cleared only when a listener is set.
     */
    private var userInitiated = false
    private var onChangeListener: ValueChangeListener? = null

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_stepped_slider, this, true)
        bindViews()
        sliderSeekBar!!.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val value = getCurrentValue()
                val textRepresentation = if (useCurrencyFormat) StringUtils.formatDollars(value.toLong()) else value.toString()
                currentValueTextView!!.text = textRepresentation
                if (onChangeListener != null) {
                    onChangeListener!!.onValueChanged(this@SteppedSlider, fromUser || userInitiated)
                    userInitiated = false
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
    }

    /**
     * Rebuilds the tick row. The max label's measured width, with its suffix, becomes the width of
     * the min label and of every middle label, so the ticks line up.
     */
    @SuppressLint("InflateParams")
    private fun updateValueLabels() {
        val maxValueText = maxValue.toString() + suffix
        maxValueTextView!!.text = maxValueText
        maxValueTextView!!.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val maxValuePixels = maxValueTextView!!.measuredWidth
        val minValueText = minValue.toString()
        minValueTextView!!.width = maxValuePixels
        minValueTextView!!.text = minValueText

        // Cleared first so that each configure call replaces the earlier ticks instead of adding
        // to them.
        valuesLinearLayout!!.removeAllViews()

        //Add initial space
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1.0f)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val initialSpace = View(context)
        // A single LayoutParams with zero height and weight 1 is shared by every spacer, giving
        // them all equal weight.
        initialSpace.layoutParams = params
        valuesLinearLayout!!.addView(initialSpace)

        //Replicate values from min to max
        for (i in 1..stepCount - 2) {
            // Only the middle ticks are created, since i runs from 1 to stepCount - 2. For
            // stepCount 5 and range 0..100 this gives 25, 50 and 75; for range 0..10 the integer
            // division gives 2, 5 and 7. A stepCount of 2 or less adds no ticks.
            val labelView = inflater.inflate(R.layout.view_stepped_slider_value, null) as TextView
            val labelValue = minValue + (maxValue - minValue) * i / (stepCount - 1)
            labelView.width = maxValuePixels
            labelView.text = labelValue.toString()
            valuesLinearLayout!!.addView(labelView)

            //Add space after each label(except last)
            if (i != stepCount - 1) {
                // i never reaches stepCount - 1, so this test passes on every iteration and a
                // spacer follows each label.
                val divider = View(context)
                divider.layoutParams = params
                valuesLinearLayout!!.addView(divider)
            }
        }
    }

    fun getCurrentValue(): Int {
        // Example: progress 5, minValue 10 and scale 1000 give round(15 * 1000) = 15000.
        return Math.round((sliderSeekBar!!.progress + minValue) * scale)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.minusImageButton -> this.decrementValue()
            R.id.plusImageButton -> this.incrementValue()
            else -> {
            }
        }
    }

    fun setCurrentValue(value: Int) {
        // Inverse mapping: 15000 / 1000 - 10 = 5. SeekBar clamps results outside 0..max, and the
        // progress listener fires only when the value actually changes.
        sliderSeekBar!!.progress = Math.round(value / scale - minValue)
    }

    override fun setEnabled(enabled: Boolean) {
        // The children are set one by one because disabling a ViewGroup does not disable its
        // children.
        minusImageButton!!.isEnabled = enabled
        plusImageButton!!.isEnabled = enabled
        sliderSeekBar!!.isEnabled = enabled
        super.setEnabled(enabled)
    }

    fun setOnChangeListener(listener: ValueChangeListener?) {
        onChangeListener = listener
    }

    fun interface ValueChangeListener {
        fun onValueChanged(slider: SteppedSlider, userInitiated: Boolean)
    }

    private fun decrementValue() {
        val value = getCurrentValue()
        // Both buttons compare the displayed value with the scaled bound and move by stepSize in
        // displayed units. With min 10, scale 1000 and stepSize 1000, 15000 becomes 14000, which
        // is progress 4; at 10000 nothing happens.
        if (getCurrentValue() > minValue * scale) {
            userInitiated = true
            setCurrentValue(value - stepSize)
        }
    }

    private fun incrementValue() {
        val value = getCurrentValue()
        // maxValue * scale is reached once progress equals the seek bar max of maxValue -
        // minValue.
        if (getCurrentValue() < maxValue * scale) {
            userInitiated = true
            setCurrentValue(value + stepSize)
        }
    }

    /**
     * Called from init before the seek bar listener is attached. The layout must contain all seven
     * ids, and both buttons send their clicks to onClick.
     */
    fun bindViews() {
        sliderSeekBar = findViewById(R.id.sliderSeekBar)
        minValueTextView = findViewById(R.id.minValueTextView)
        maxValueTextView = findViewById(R.id.maxValueTextView)
        valuesLinearLayout = findViewById(R.id.valuesLinearLayout)
        currentValueTextView = findViewById(R.id.currentValueTextView)
        minusImageButton = findViewById(R.id.minusImageButton)
        plusImageButton = findViewById(R.id.plusImageButton)
        minusImageButton!!.setOnClickListener(this)
        plusImageButton!!.setOnClickListener(this)
    }

    /**
     * Integer values with a scale of 1, no currency format and an empty suffix.
     */
    fun configure(stepCount: Int, minValue: Int, maxValue: Int, stepSize: Int, currentValue: Int) {
        configure(stepCount, minValue, maxValue, stepSize, currentValue, 1f, false, "")
    }

    fun configure(stepCount: Int, minValue: Int, maxValue: Int, stepSize: Int, currentValue: Int, scale: Float, useCurrencyFormat: Boolean, suffix: String?) {
        configure(stepCount, minValue, maxValue, stepSize, currentValue, scale, useCurrencyFormat, suffix, true, true)
    }

    fun configure(stepCount: Int, minValue: Int, maxValue: Int, stepSize: Int, currentValue: Int, scale: Float, useCurrencyFormat: Boolean, suffix: String?, showCurrentValue: Boolean, showMinMax: Boolean) {
        this.stepCount = stepCount
        this.minValue = minValue
        this.maxValue = maxValue
        this.stepSize = stepSize
        this.scale = scale
        this.useCurrencyFormat = useCurrencyFormat
        this.suffix = suffix

        // Fields are stored first and max is set before progress. Setting progress fires
        // onProgressChanged, which reads scale and minValue, and it would otherwise clamp to the
        // old max. When neither max nor progress changes nothing fires, so the label is set here.
        sliderSeekBar!!.max = maxValue - minValue
        setCurrentValue(currentValue)
        currentValueTextView!!.text = if (useCurrencyFormat) StringUtils.formatDollars(getCurrentValue().toLong()) else getCurrentValue().toString()
        currentValueTextView!!.visibility = if (showCurrentValue) View.VISIBLE else View.GONE
        minValueTextView!!.visibility = if (showMinMax) View.VISIBLE else View.GONE
        maxValueTextView!!.visibility = if (showMinMax) View.VISIBLE else View.GONE
        // Runs last so that the tick labels use the new step count, range and suffix.
        updateValueLabels()
    }
}
