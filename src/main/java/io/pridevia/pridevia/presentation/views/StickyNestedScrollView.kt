/*
 * Keeps a list of tagged content views and pins them by translation. Every layout rebuilds the
 * list by walking the content tree, and every layout and scroll recomputes each view's offset. A
 * view is shifted down by however far the scroll has gone past its top, and translationZ lifts it
 * above the content scrolling beneath. Views whose top is still below the scroll position keep no
 * translation.
 */
package io.pridevia.pridevia.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView

/**
 * Scroll view whose content views tagged "sticky" stay pinned to the top once the content has
 * scrolled past them, drawn above the content that passes beneath.
 */
class StickyNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    private val stickyViews = ArrayList<View>()

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        stickyViews.clear()
        if (childCount > 0) {
            findStickyViews(getChildAt(0))
        }
        updateStickyViews()
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        updateStickyViews()
    }

    private fun findStickyViews(view: View) {
        // The search stops at a tagged view, so tagged views nested inside it are not collected.
        if (STICKY_TAG == view.tag) {
            stickyViews.add(view)
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findStickyViews(view.getChildAt(i))
            }
        }
    }

    private fun updateStickyViews() {
        for (view in stickyViews) {
            // For example, a view 300 px down the content with scrollY 350 gets translationY 50,
            // which holds it at the top edge.
            val offset = scrollY - topInContent(view)
            view.translationY = if (offset > 0) offset.toFloat() else 0f
            view.translationZ = if (offset > 0) 1f else 0f
        }
    }

    private fun topInContent(view: View): Int {
        var top = 0
        var current: View? = view
        // Adds the tops of the view and its ancestors up to this scroll view. This gives the
        // view's position in the content, unaffected by translation.
        while (current != null && current !== this) {
            top += current.top
            current = current.parent as? View
        }
        return top
    }

    companion object {
        const val STICKY_TAG = "sticky"
    }
}
