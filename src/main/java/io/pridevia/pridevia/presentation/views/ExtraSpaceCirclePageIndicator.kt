/*
 * Draws one dot per page of the attached pager's adapter and moves the highlight as pages are
 * selected. setViewPager subscribes this view to page changes and copies the pager's current item,
 * and from then on onPageSelected updates currentPage and redraws. onMeasure and onDraw use the
 * same geometry: each dot is 2 * radius wide, with spacing between neighbours and none at the
 * ends, so the measured width fits the drawn row exactly. Scroll offsets and scroll-state changes
 * are ignored, so the highlight jumps from dot to dot rather than sliding.
 */
package io.pridevia.pridevia.presentation.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import io.pridevia.colonialinternacional.R

/**
 * Row of dots, one per page of a view pager, centred, with the current page's dot filled in the
 * primary colour. The spacing is the extra space between two dots.
 */
class ExtraSpaceCirclePageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), ViewPager.OnPageChangeListener {

    /**
     * 4 dp in pixels, so 8 px at density 2. spacing starts out equal to it until setSpacing is
     * called.
     */
    private val radius: Float = 4 * resources.displayMetrics.density
    private var spacing: Float = radius
    private var viewPager: ViewPager? = null
    private var currentPage = 0

    private val pagePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.greyish)
    }
    private val currentPagePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.colorPrimary)
    }

    fun setViewPager(viewPager: ViewPager) {
        // Unsubscribing from the previous pager stops it from moving the highlight after a switch
        // to another pager.
        this.viewPager?.removeOnPageChangeListener(this)
        this.viewPager = viewPager
        viewPager.addOnPageChangeListener(this)
        // Copied here because onPageSelected reports only later changes.
        currentPage = viewPager.currentItem
        requestLayout()
        invalidate()
    }

    fun setSpacing(spacing: Float) {
        this.spacing = spacing
        requestLayout()
        invalidate()
    }

    /**
     * Zero while there is no pager or adapter. onDraw then draws nothing, and onMeasure asks only
     * for the padding's width.
     */
    private val pageCount: Int
        get() = viewPager?.adapter?.count ?: 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val count = pageCount
        // For example, 3 pages, radius 8 and spacing 8 with no padding give 3 * 16 + 2 * 8 = 64
        // px. max keeps zero pages from subtracting a spacing.
        val desiredWidth = (paddingLeft + paddingRight + count * 2 * radius + Math.max(0, count - 1) * spacing).toInt()
        val desiredHeight = (paddingTop + paddingBottom + 2 * radius).toInt() + 1
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = pageCount
        if (count == 0) {
            return
        }
        val rowWidth = count * 2 * radius + (count - 1) * spacing
        val available = width - paddingLeft - paddingRight
        // Centres the row between the paddings and starts at the first dot's centre. For example,
        // width 100 and a row of 64 give 18 + 8 = 26. A row wider than the space starts left of
        // the padding.
        var cx = paddingLeft + (available - rowWidth) / 2 + radius
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
        for (page in 0 until count) {
            // The modulo keeps the highlight on one of the drawn dots even when currentPage is
            // past the last page.
            canvas.drawCircle(cx, cy, radius, if (page == currentPage % count) currentPagePaint else pagePaint)
            cx += 2 * radius + spacing
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        currentPage = position
        invalidate()
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
