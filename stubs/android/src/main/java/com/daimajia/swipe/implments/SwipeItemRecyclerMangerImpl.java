// Stand-in for AndroidSwipeLayout (com.daimajia.swipe:library): SwipeItemRecyclerMangerImpl, which keeps the
// open rows of a RecyclerSwipeAdapter by position, and closes them when a touch lands elsewhere in the list.
package com.daimajia.swipe.implments;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.util.Attributes;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A row's SwipeLayout is bound to its position by {@link #bind}; opening or closing it updates the open
 * positions, and in single mode opening one closes the others.
 */
public class SwipeItemRecyclerMangerImpl {

    private final RecyclerView.Adapter<?> adapter;
    private final Set<Integer> openPositions = new HashSet<>();
    private final Map<SwipeLayout, PositionListener> shownLayouts = new WeakHashMap<>();
    private Attributes.Mode mode = Attributes.Mode.Single;

    /** Added to the adapter's RecyclerView: a touch that goes down outside an open row closes that row. */
    public final RecyclerView.OnItemTouchListener closeOnTouchElsewhere = new RecyclerView.SimpleOnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView list, MotionEvent e) {
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                View touched = list.findChildViewUnder(e.getX(), e.getY());
                for (Integer position : new HashSet<>(openPositions)) {
                    SwipeLayout layout = layoutAt(position);
                    if (layout == null || touched == null || !isWithin(layout, touched)) {
                        closeItem(position);
                    }
                }
            }
            return false;
        }
    };

    public SwipeItemRecyclerMangerImpl(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    public void setMode(Attributes.Mode mode) {
        this.mode = mode;
        openPositions.clear();
        for (SwipeLayout layout : shownLayouts.keySet()) {
            layout.close();
        }
    }

    /** Binds the row's SwipeLayout to the position and shows it open or closed as recorded. */
    public void bind(View view, int position) {
        int resId = ((RecyclerSwipeAdapter<?>) adapter).getSwipeLayoutResourceId(position);
        SwipeLayout layout = view.getId() == resId && view instanceof SwipeLayout
                ? (SwipeLayout) view : (SwipeLayout) view.findViewById(resId);
        // A row without that SwipeLayout is skipped silently in this stub, whereas the library's
        // bind throws IllegalStateException.
        if (layout == null) {
            return;
        }
        PositionListener listener = shownLayouts.get(layout);
        if (listener == null) {
            listener = new PositionListener();
            shownLayouts.put(layout, listener);
            layout.addSwipeListener(listener);
        }
        listener.position = -1;
        if (openPositions.contains(position)) {
            layout.open();
        } else {
            layout.close();
        }
        listener.position = position;
    }

    /**
     * This stub closes only the layout bound to that position, whereas the library's closeItem
     * forgets the position and calls notifyDataSetChanged so that the rows rebind.
     */
    public void closeItem(int position) {
        openPositions.remove(position);
        SwipeLayout layout = layoutAt(position);
        if (layout != null) {
            layout.close();
        }
    }

    public boolean isOpen(int position) {
        return openPositions.contains(position);
    }

    private SwipeLayout layoutAt(int position) {
        for (Map.Entry<SwipeLayout, PositionListener> entry : shownLayouts.entrySet()) {
            if (entry.getValue().position == position) {
                return entry.getKey();
            }
        }
        return null;
    }

    private static boolean isWithin(View view, View ancestor) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }

    private void opened(int position, SwipeLayout openedLayout) {
        if (mode == Attributes.Mode.Single) {
            openPositions.clear();
            for (SwipeLayout layout : shownLayouts.keySet()) {
                if (layout != openedLayout) {
                    layout.close();
                }
            }
        }
        openPositions.add(position);
    }

    private final class PositionListener implements SwipeLayout.SwipeListener {
        int position = -1;

        @Override
        public void onOpen(SwipeLayout layout) {
            if (position >= 0) {
                opened(position, layout);
            }
        }

        @Override
        public void onClose(SwipeLayout layout) {
            if (position >= 0) {
                openPositions.remove(position);
            }
        }
    }
}
