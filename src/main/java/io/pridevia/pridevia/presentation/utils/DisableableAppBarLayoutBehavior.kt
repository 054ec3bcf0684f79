/*
 * Wraps AppBarLayout.Behavior so that one flag gates the start of nested scrolls and both touch
 * paths. While the flag is false, each override returns false before the parent is called, so the
 * parent never sees the event. The two constructors let the behaviour be created in code or from
 * layout attributes.
 */
package io.pridevia.pridevia.presentation.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

/**
 * The app bar's behaviour with a switch: while scrolling is disabled the bar neither follows nested scrolls nor
 * drags.
 */
class DisableableAppBarLayoutBehavior : AppBarLayout.Behavior {

    /**
     * Starts true, so the bar acts as a plain AppBarLayout.Behavior until setScrollEnabled(false)
     * is called.
     */
    private var scrollEnabled = true

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * A change takes effect from the next nested scroll start or touch event. A nested scroll the
     * bar has already accepted keeps going.
     */
    fun setScrollEnabled(enabled: Boolean) {
        scrollEnabled = enabled
    }

    override fun onStartNestedScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int,
        type: Int
    ): Boolean = scrollEnabled && super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type)

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: AppBarLayout, ev: MotionEvent): Boolean =
        scrollEnabled && super.onInterceptTouchEvent(parent, child, ev)

    override fun onTouchEvent(parent: CoordinatorLayout, child: AppBarLayout, ev: MotionEvent): Boolean =
        scrollEnabled && super.onTouchEvent(parent, child, ev)
}
