package io.pridevia.pridevia.presentation.utils

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat

object ViewUtils {
    /**
     * Sets the view's left padding, keeping the other paddings.
     */
    fun setLeftPadding(view: View, leftPadding: Int) {
        view.setPadding(leftPadding, view.paddingTop, view.paddingRight, view.paddingBottom)
    }

    /**
     * This returns the first EditText found depth-first in child order. It returns null when none
     * exists or when any exception is thrown during the walk.
     */
    fun findEditText(context: Context?, view: View?): EditText? {
        try {
            if (view is ViewGroup) {
                val count: Int = view.childCount
                for (i in 0 until count) {
                    val result: EditText? = findEditText(context, view.getChildAt(i))
                    if (result is EditText) {
                        return result
                    }
                }
                return null
            } else if (view is EditText) {
                return view
            }
            return null
        } catch (exception: Exception) {
            exception.printStackTrace()
            return null
        }
    }

    /**
     * Clears the search view's focus when the keyboard's done action is pressed.
     */
    @JvmStatic
    fun setupSearchView(searchView: SearchView) {
        // Setting the IME action to Done makes the keyboard send IME_ACTION_DONE, which the
        // listener below checks for.
        searchView.setImeOptions(EditorInfo.IME_ACTION_DONE)
        val editText: EditText? = ViewUtils.findEditText(searchView.getContext(), searchView)
        if (editText != null) {
            editText.setOnEditorActionListener(TextView.OnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    searchView.clearFocus()
                }
                // Returning false leaves the action unconsumed, so the default editor action
                // handling still runs after focus is cleared.
                false
            })
        }
    }
    /**
     * Helper method to convert from density pixels (dip or dp) to pixels using the metrics in the
     * device.
     *
     * @param dp
     * dp value
     * @param displayMetrics
     * display metrics
     * @return the result value in pixels
     */
    @JvmStatic
    fun dpToPx(dp: Int, displayMetrics: DisplayMetrics): Int {
        // This uses density, the logical scale of the density bucket, rather than the physical
        // density. For example, 10 dp at a density of 2.0 gives 10 * 2.0 = 20 px.
        return Math.round(dp * displayMetrics.density)
    }

    /**
     * Apply color filter to all compound drawables of a TextVew
     *
     * @param ctx the Context
     * @param colorStateListResId the color state list resource id
     */
    fun tintCompoundDrawables(ctx: Context?, textView: TextView, @ColorRes colorStateListResId: Int) {
        // The array holds the left, top, right and bottom slots, and empty slots are skipped.
        val drawables: Array<Drawable?> = textView.compoundDrawables
        for (d: Drawable? in drawables) {
            // ctx must be non-null. SRC_IN replaces each drawable's colors while keeping its alpha
            // shape, and each drawable gets its own filter instance.
            d?.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(ctx!!, colorStateListResId), PorterDuff.Mode.SRC_IN)
        }
    }
}
