/*
 * A ScrollView that makes itself square after normal measurement, using the smaller of the
 * measured width and height for both sides.
 */
package io.pridevia.pridevia.presentation.views

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.ScrollView

class ScrollViewForPercentLayout : ScrollView {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var width = measuredWidth
        val height = measuredHeight
        // Example: a measured 1080×800 becomes 800×800. A measured 600×900 keeps its width of 600
        // and becomes 600×600, because the height is ignored when the width is smaller.
        if (width > height) {
            width = height
        }
        setMeasuredDimension(width, width)//Snap to width
    }

}
