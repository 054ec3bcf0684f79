/*
 * Darkens the whole view with a translucent black overlay, draws a lighter rounded frame inside
 * it, and clears the frame's interior so the content behind shows through. The init block reads
 * the inset, corner radius, margins and aspect ratio from styled attributes and prepares three
 * paints. onMeasure records the size. Each onDraw recomputes the frame from the canvas size and
 * publishes the cleared area as insideRect.
 */
package io.pridevia.pridevia.presentation.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.StyleableAttributes
import io.pridevia.pridevia.presentation.utils.ViewUtils

/**
 * Draws a white area within black overlay defining place to put region of screen to interact with the document (crop it)
 */
class CaptureLayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    private var viewWidth = 0
    private var viewHeight = 0
    /**
     * This is the cleared area in view pixels, rebuilt on every onDraw. It stays null until the
     * first draw, so callers must allow for that.
     */
    var insideRect: RectF? = null
        private set

    private val clearPaint = Paint()
    private val overlayPaint = Paint()
    private val borderPaint = Paint()

    private val inset: Int
    private val cornerRadius: Int
    private val topMargin: Int
    private val bottomMargin: Int

    /**
     * This is the frame height divided by the frame width, so a larger value gives a narrower
     * frame for the same height.
     */
    private val aspectRatio: Float

    private val bottomMarginPx: Int
        get() = bottomMargin

    private val topMarginPx: Int
        get() = topMargin


    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            StyleableAttributes.CaptureLayerView,
            defStyleAttr,
            defStyleRes
        )
        val displayMetrics = context.resources.displayMetrics
        // Numbers are the attribute indices within the CaptureLayerView styleable
        inset = typedArray.getDimensionPixelSize(
            4,
            ViewUtils.dpToPx(4, displayMetrics)
        )
        cornerRadius = typedArray.getDimensionPixelSize(
            1,
            ViewUtils.dpToPx(2, displayMetrics)
        )
        topMargin = typedArray.getDimensionPixelSize(
            3,
            ViewUtils.dpToPx(68, displayMetrics)
        )
        bottomMargin = typedArray.getDimensionPixelSize(
            0,
            ViewUtils.dpToPx(36, displayMetrics)
        )
        aspectRatio = typedArray.getFloat(
            2,
            DEFAULT_ASPECT_RATIO
        )
        typedArray.recycle()

        initPaints()
    }

    private fun initPaints() {
        setWillNotDraw(false)
        // An offscreen layer lets the CLEAR paint erase only this view's own overlay pixels, so
        // whatever lies behind the view shows through the hole.
        setLayerType(LAYER_TYPE_HARDWARE, null)

        clearPaint.apply {
            color = resources.getColor(android.R.color.transparent)
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }

        overlayPaint.apply {
            color = resources.getColor(R.color.black)
            // Alpha is out of 255, so the overlay stays partly see-through.
            alpha = 90
        }

        borderPaint.apply {
            color = resources.getColor(R.color.white)
            alpha = 100
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.apply {
            canvas.drawRect(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat(), overlayPaint)
            // Frame height is what remains between the margins, and its width follows from the
            // aspect ratio. For example, with a 1080x1920 canvas, margins of 68 and 36 and a ratio
            // of 2, innerHeight is 1816, the frame is 908 wide and halfUnusedWidthPx is 86.
            val innerHeight = canvas.height - topMarginPx - bottomMarginPx
            /** How much horizontal pixels are unused e.g. to get wanted aspect ratio */
            val halfUnusedWidthPx = ((canvas.width - innerHeight / aspectRatio) / 2).toInt()
            // The frame is drawn before the inner clear, so afterwards only a ring as wide as
            // inset stays visible as the border.
            canvas.drawRoundRect(
                halfUnusedWidthPx.toFloat(),
                topMarginPx.toFloat(),
                (canvas.width - halfUnusedWidthPx).toFloat(),
                (canvas.height - bottomMarginPx).toFloat(),
                cornerRadius.toFloat(),
                cornerRadius.toFloat(),
                borderPaint
            )
            insideRect = RectF(
                (halfUnusedWidthPx + inset).toFloat(),
                (topMarginPx + inset).toFloat(),
                (canvas.width - halfUnusedWidthPx - inset).toFloat(),
                (canvas.height - bottomMarginPx - inset).toFloat()
            )
            // This is drawn last. With zero corner radii the hole has square corners, while the
            // ring keeps its rounded outer corners.
            canvas.drawRoundRect(insideRect!!, 0f, 0f, clearPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        viewHeight = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(viewWidth, viewHeight)

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    companion object {
        private const val DEFAULT_ASPECT_RATIO = 1.2941177f
    }
}
