package io.pridevia.pridevia.presentation.utils

import android.app.Activity
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView

/**
 * Row actions for a list whose rows lay a foreground view over a background that holds action buttons. A
 * sideways swipe slides a row's foreground aside and shows its buttons; a tap on a shown button reports the
 * button's id with the row's position, and any other tap closes the row again.
 */
class RecyclerActionHelper(activity: Activity, private val recyclerView: RecyclerView) : RecyclerView.OnItemTouchListener {

    interface SwipeListener {
        fun onSwipe(position: Int)

        fun onMove(fromPosition: Int, toPosition: Int)
    }

    interface RowActionListener {
        fun onRowAction(viewId: Int, position: Int)
    }

    private val touchSlop = ViewConfiguration.get(activity).scaledTouchSlop
    private var swipeListener: SwipeListener? = null
    private var rowActionListener: RowActionListener? = null
    private var rowActionIds = IntArray(0)
    private var foregroundViewId = View.NO_ID
    private var backgroundViewId = View.NO_ID

    private var downX = 0f
    private var downY = 0f
    private var touchedRow: View? = null
    private var swiping = false
    private var openRow: View? = null

    fun setSwipeListener(listener: SwipeListener?) {
        swipeListener = listener
    }

    fun setRowActionIds(vararg ids: Int) {
        rowActionIds = ids
    }

    fun setRowActionListener(foregroundViewId: Int, backgroundViewId: Int, listener: RowActionListener?) {
        this.foregroundViewId = foregroundViewId
        this.backgroundViewId = backgroundViewId
        rowActionListener = listener
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
                touchedRow = rv.findChildViewUnder(e.x, e.y)
                swiping = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - downX
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.y - downY) && foregroundOf(touchedRow) != null) {
                    swiping = true
                    if (openRow != null && openRow !== touchedRow) {
                        closeRow()
                    }
                    return true
                }
            }
            MotionEvent.ACTION_UP -> return openRow != null && handleTap(e)
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        val foreground = foregroundOf(touchedRow) ?: return
        val reach = actionsWidth(touchedRow!!)
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                val start = if (openRow === touchedRow) -reach else 0f
                foreground.translationX = Math.max(-reach, Math.min(0f, start + e.x - downX))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                swiping = false
                if (-foreground.translationX > reach / 2) {
                    foreground.translationX = -reach
                    openRow = touchedRow
                    swipeListener?.onSwipe(rv.getChildAdapterPosition(touchedRow!!))
                } else {
                    foreground.translationX = 0f
                    if (openRow === touchedRow) {
                        openRow = null
                    }
                }
            }
        }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    /**
     * A tap while a row is open: on one of its action buttons it reports the action; anywhere it closes the row.
     */
    private fun handleTap(e: MotionEvent): Boolean {
        val row = openRow ?: return false
        val position = recyclerView.getChildAdapterPosition(row)
        for (id in rowActionIds) {
            val button = row.findViewById<View>(id) ?: continue
            val area = Rect()
            if (button.isShown && button.getGlobalVisibleRect(area) && area.contains(e.rawX.toInt(), e.rawY.toInt())) {
                closeRow()
                if (position != RecyclerView.NO_POSITION) {
                    rowActionListener?.onRowAction(id, position)
                }
                return true
            }
        }
        closeRow()
        return true
    }

    private fun closeRow() {
        foregroundOf(openRow)?.translationX = 0f
        openRow = null
    }

    private fun foregroundOf(row: View?): View? = row?.findViewById(foregroundViewId)

    /**
     * How far a foreground slides: the width of the row's background, or a third of the row without one.
     */
    private fun actionsWidth(row: View): Float {
        val background = row.findViewById<View>(backgroundViewId)
        val width = background?.width ?: 0
        return (if (width > 0 && width < row.width) width else row.width / 3).toFloat()
    }
}
