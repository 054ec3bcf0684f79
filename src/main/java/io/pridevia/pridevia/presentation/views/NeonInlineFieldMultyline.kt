/*
 * Keeps NeonInlineField's backgrounds and flags and changes only layoutRes; it has only the
 * two-argument constructor.
 */
package io.pridevia.pridevia.presentation.views

import android.content.Context
import android.util.AttributeSet
import io.pridevia.colonialinternacional.R

class NeonInlineFieldMultyline(context: Context, attrs: AttributeSet?) : NeonInlineField(context, attrs) {

    override val layoutRes get() = R.layout.view_neon_inline_field_multyline

}
