/*
 * Gives BaseInlineField the neon look by supplying its layout and the drawables for its regular,
 * active and error backgrounds. Construction turns indicationEnabled off and hidingValidStatus on,
 * and subclasses inherit these settings.
 */
package io.pridevia.pridevia.presentation.views

import android.content.Context
import android.util.AttributeSet
import io.pridevia.colonialinternacional.R

open class  NeonInlineField @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BaseInlineField(context, attrs) {

    init {
        indicationEnabled = false
        hidingValidStatus = true
    }

    override val layoutRes get() = R.layout.view_neon_inline_field

    override fun getRegularBackgroundRes() = R.drawable.selector_neon_inline_state_regular_background

    override fun getActiveBackgroundRes() = R.drawable.selector_neon_inline_state_active_background

    override fun getErrorBackgroundRes() = R.drawable.selector_neon_inline_state_error_background
}
