// Stand-in for AndroidSwipeLayout (com.daimajia.swipe:library): SwipeLayout, a row whose top (last) child, the
// surface, slides aside by a horizontal drag to show the child below it, the bottom view. As with the library's
// defaults (drag edge right, show mode pull-out), the bottom view waits beyond the right edge and a drag to the left
// pulls it in beside the surface; a drag back, or open() and close(), settle the row, and the listeners hear of it.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    public interface SwipeListener {
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private boolean open;
    private boolean swipeEnabled = true;
    private boolean dragging;
    private float downX;
    private float downY;
    private float downOffset;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    /** Whether a user's drag may move the row; open() and close() work either way. */
    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    /** Pulls the bottom view in beside the surface, and tells the listeners. */
    public void open() {
        View bottom = getBottomView();
        slide(bottom != null ? -bottom.getWidth() : 0);
        setOpen(true);
    }

    /** Slides the surface back over the row, and tells the listeners. */
    public void close() {
        slide(0);
        setOpen(false);
    }

    /** Children get the touches until a horizontal drag passes the touch slop; from then on the row follows it. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return drag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A touch no child takes is still followed, so that its drag can move the row.
        return drag(ev) || swipeEnabled && ev.getActionMasked() == MotionEvent.ACTION_DOWN || super.onTouchEvent(ev);
    }

    /** Lays the bottom view out just beyond the surface's right edge, where the surface's offset pulls it in. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View surface = getSurfaceView();
        View bottomView = getBottomView();
        if (bottomView != null) {
            bottomView.layout(surface.getRight(), bottomView.getTop(), surface.getRight() + bottomView.getMeasuredWidth(),
                    bottomView.getBottom());
            if (!dragging) {
                slide(open ? -bottomView.getWidth() : 0);
            }
        }
    }

    /** Follows a gesture; true while it drags the row. A vertical move stays with the parent (a list's scroll). */
    private boolean drag(MotionEvent ev) {
        View bottom = getBottomView();
        if (!swipeEnabled || bottom == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downOffset = getSurfaceView().getTranslationX();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    slide(Math.max(-bottom.getWidth(), Math.min(0, downOffset + dx)));
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                // Released more than half open, the row opens; otherwise it closes.
                if (getSurfaceView().getTranslationX() < -bottom.getWidth() / 2f) {
                    open();
                } else {
                    close();
                }
                return true;
            default:
                return dragging;
        }
    }

    private void slide(float offset) {
        View surface = getSurfaceView();
        View bottom = getBottomView();
        if (surface != null) {
            surface.setTranslationX(offset);
        }
        if (bottom != null) {
            bottom.setTranslationX(offset);
        }
    }

    private View getSurfaceView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private View getBottomView() {
        return getChildCount() > 1 ? getChildAt(getChildCount() - 2) : null;
    }

    private void setOpen(boolean nowOpen) {
        if (open == nowOpen) {
            return;
        }
        open = nowOpen;
        for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
            if (nowOpen) {
                listener.onOpen(this);
            } else {
                listener.onClose(this);
            }
        }
    }
}
