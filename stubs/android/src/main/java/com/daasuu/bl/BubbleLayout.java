// Stand-in for BubbleLayout (com.daasuu:BubbleLayout): BubbleLayout, a speech-bubble frame. Here a plain
// FrameLayout: it draws no bubble and no arrow.
package com.daasuu.bl;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {

    private final float arrowWidth;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        arrowWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    }

    public BubbleLayout setArrowDirection(ArrowDirection arrowDirection) {
        return this;
    }

    /** 8dp, in pixels. */
    public float getArrowWidth() {
        return arrowWidth;
    }

    public BubbleLayout setArrowPosition(float arrowPosition) {
        return this;
    }
}
