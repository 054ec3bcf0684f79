package io.pridevia.pridevia.presentation.utils

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape

/**
 * A filled circle with a short text, such as a user's initials, in its middle. builder() sets the text colour and
 * size (a negative size fits the text to the circle), and build(text, color) makes the drawable.
 */
class TextDrawable private constructor(
    private val text: String,
    color: Int,
    textColor: Int,
    private val fontSize: Int
) : ShapeDrawable(OvalShape()) {

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        paint.color = color
        textPaint.color = textColor
        textPaint.textAlign = Paint.Align.CENTER
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val area = bounds
        textPaint.textSize = if (fontSize < 0) Math.min(area.width(), area.height()) / 2f else fontSize.toFloat()
        val baseline = area.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText(text, area.exactCenterX(), baseline, textPaint)
    }

    class Builder internal constructor() {
        private var textColor = Color.WHITE
        private var fontSize = -1

        fun beginConfig(): Builder = this

        fun textColor(color: Int): Builder {
            textColor = color
            return this
        }

        fun fontSize(size: Int): Builder {
            fontSize = size
            return this
        }

        fun endConfig(): Builder = this

        fun round(): Builder = this

        fun build(text: String, color: Int): TextDrawable = TextDrawable(text, color, textColor, fontSize)
    }

    companion object {
        fun builder(): Builder = Builder()
    }
}
