/*
 * Subclasses SimpleCallback. For rows that implement SwipeViewHolder, selecting, drawing and
 * clearing go through the default UI util applied to getItemView alone, so the background views
 * stay in place while it moves. Other rows keep SimpleCallback's default behaviour throughout. A
 * finished swipe reaches onSwiped, which passes the holder, the direction and the adapter position
 * to the listener.
 */
package io.pridevia.pridevia.ui.item

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Swipe handling for rows that implement [SwipeViewHolder]: only the row's item view moves, the
 * back view shows behind a swipe to the right and the front view behind a swipe to the left. A
 * row that is not swipeable can't be swiped. Rows are not dragged.
 */
class SwipeCallback(dragDirs: Int, swipeDirs: Int, private val listener: SwipeListener) :
    ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {

    /**
     * Wraps an OnItemSwipeListener, whose holder parameter is nullable, into a SwipeListener so
     * both kinds can be passed in.
     */
    constructor(dragDirs: Int, swipeDirs: Int, listener: OnItemSwipeListener) :
        this(dragDirs, swipeDirs, object : SwipeListener {
            override fun onItemSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int) {
                listener.onItemSwiped(viewHolder, direction, position)
            }
        })

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // Returning false refuses every move, even when drag directions were given to the
        // constructor.
        return false
    }

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Zero directions blocks the swipe for this row only. Every other row, including rows
        // without SwipeViewHolder, uses the swipe directions given to the constructor.
        if (viewHolder is SwipeViewHolder && !viewHolder.isSwipeable) {
            return 0
        }
        return super.getSwipeDirs(recyclerView, viewHolder)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The position can be RecyclerView.NO_POSITION if the adapter has pending changes.
        listener.onItemSwiped(viewHolder, direction, viewHolder.adapterPosition)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        if (viewHolder is SwipeViewHolder) {
            getDefaultUIUtil().onSelected(viewHolder.getItemView())
        } else {
            super.onSelectedChanged(viewHolder, actionState)
        }
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                             dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        if (viewHolder is SwipeViewHolder) {
            // A positive dX means a swipe to the right. At dX 0 the front view is the one shown.
            val shown = if (dX > 0) viewHolder.getBackView() else viewHolder.getFrontView()
            val hidden = if (dX > 0) viewHolder.getFrontView() else viewHolder.getBackView()
            hidden.visibility = View.INVISIBLE
            shown.visibility = View.VISIBLE
            // Only the item view is translated, which uncovers whichever background was just made
            // visible.
            getDefaultUIUtil().onDraw(c, recyclerView, viewHolder.getItemView(), dX, dY, actionState, isCurrentlyActive)
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder is SwipeViewHolder) {
            // Resets only the item view. The background views keep the visibility last set in
            // onChildDraw.
            getDefaultUIUtil().clearView(viewHolder.getItemView())
        } else {
            super.clearView(recyclerView, viewHolder)
        }
    }

    /**
     * A row with a moving item view over two background views.
     */
    interface SwipeViewHolder {
        fun getFrontView(): View
        fun getBackView(): View
        fun getItemView(): View
        val isSwipeable: Boolean
    }

    interface SwipeListener {
        fun onItemSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int)
    }

    interface OnItemSwipeListener {
        fun onItemSwiped(viewHolder: RecyclerView.ViewHolder?, direction: Int, position: Int)
    }
}
