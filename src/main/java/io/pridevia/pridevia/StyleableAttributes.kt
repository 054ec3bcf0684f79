package io.pridevia.pridevia

import io.pridevia.colonialinternacional.R

/**
 * The attribute sets the app's custom views read from their layouts.
 */
object StyleableAttributes {
    @JvmField
    val TooltipView: IntArray = R.styleable.TooltipView

    @JvmField
    val CaptureLayerView: IntArray = R.styleable.CaptureLayerView
}
