// Stand-in for AndroidSwipeLayout (com.daimajia.swipe:library): SwipeLayout, a row whose top (last) child slides
// aside to show the child below it. Here it opens and closes when told to, not by a swipe gesture.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    public enum Status {
        Open, Close
    }

    public interface SwipeListener {
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private Status status = Status.Close;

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

    public Status getOpenStatus() {
        return status;
    }

    /** Whether a user's swipe may open the row. The stand-in takes no swipes; open() and close() always work. */
    public void setSwipeEnabled(boolean enabled) {
    }

    /** Slides the top child aside by the width of the child below it, and tells the listeners. */
    public void open() {
        View surface = getSurfaceView();
        View bottom = getChildCount() > 1 ? getChildAt(getChildCount() - 2) : null;
        if (surface != null) {
            surface.setTranslationX(bottom != null ? -bottom.getWidth() : 0);
        }
        setStatus(Status.Open);
    }

    /** Slides the top child back, and tells the listeners. */
    public void close() {
        View surface = getSurfaceView();
        if (surface != null) {
            surface.setTranslationX(0);
        }
        setStatus(Status.Close);
    }

    private View getSurfaceView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private void setStatus(Status newStatus) {
        if (status == newStatus) {
            return;
        }
        status = newStatus;
        for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
            if (newStatus == Status.Open) {
                listener.onOpen(this);
            } else {
                listener.onClose(this);
            }
        }
    }
}
