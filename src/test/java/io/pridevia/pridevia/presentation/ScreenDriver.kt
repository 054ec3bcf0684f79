package io.pridevia.pridevia.presentation

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** What a user does between screens: tap an enabled view, wait for the io calls, follow the started screen. */
object ScreenDriver {

    fun waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        assertTrue("timed out", done())
    }

    fun click(view: View) {
        assertTrue("${view.javaClass.simpleName} is disabled", view.isEnabled)
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits for the screen [from] starts and builds it with the intent it was given. */
    fun <T : Activity> next(from: Activity, screen: Class<T>): T {
        val started = shadowOf(from)
        waitUntil { started.peekNextStartedActivity() != null }
        val intent = started.nextStartedActivity
        assertEquals(screen.name, intent.component!!.className)
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /** Waits until the list shows [position], then taps its row (or the row's view [id]). */
    fun clickRow(list: RecyclerView, position: Int, id: Int = View.NO_ID) {
        waitUntil {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(position) != null
        }
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        click(if (id == View.NO_ID) row else row.findViewById(id))
    }

    /** Taps the first row of the list that shows [text] (or the row's view [id]). */
    fun clickRowWithText(list: RecyclerView, text: String, id: Int = View.NO_ID) {
        var position = -1
        waitUntil {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            position = (0 until (list.adapter?.itemCount ?: 0)).firstOrNull { shows(list.findViewHolderForAdapterPosition(it)?.itemView, text) } ?: -1
            position >= 0
        }
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        click(if (id == View.NO_ID) clickable(row)!! else row.findViewById(id))
    }

    /** The row itself, or the first view inside it that listens for taps. */
    private fun clickable(view: View): View? = if (view.hasOnClickListeners()) view
        else (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { clickable(group.getChildAt(it)) } }

    private fun shows(view: View?, text: String): Boolean = when (view) {
        is android.widget.TextView -> view.text.toString() == text
        is android.view.ViewGroup -> (0 until view.childCount).any { shows(view.getChildAt(it), text) }
        else -> false
    }

    /** Swipes [row] (laid out on [host]'s window) from its right end leftwards, as a finger does: down, moves, up. */
    fun swipeLeft(host: Activity, row: View) {
        val at = IntArray(2).also { row.getLocationInWindow(it) }
        val y = at[1] + row.height / 2f
        touch(host, MotionEvent.ACTION_DOWN, at[0] + row.width - 20f, y)
        for (step in 1..10) touch(host, MotionEvent.ACTION_MOVE, at[0] + row.width - 20f - step * row.width / 12f, y)
        touch(host, MotionEvent.ACTION_UP, at[0] + row.width / 6f, y)
    }

    /** Taps the middle of [view] where it shows on [host]'s window, as a finger does: down, up. */
    fun tap(host: Activity, view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        touch(host, MotionEvent.ACTION_DOWN, at[0] + view.width / 2f, at[1] + view.height / 2f)
        touch(host, MotionEvent.ACTION_UP, at[0] + view.width / 2f, at[1] + view.height / 2f)
    }

    /** A finger down and up on the middle of [target], as [row] hands it on: a control with no width gets no tap. */
    fun tapOn(row: ViewGroup, target: View) {
        val box = Rect(0, 0, target.width, target.height)
        row.offsetDescendantRectToMyCoords(target, box)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val now = SystemClock.uptimeMillis()
            row.dispatchTouchEvent(MotionEvent.obtain(now, now, action, box.exactCenterX(), box.exactCenterY(), 0))
        }
    }

    private fun touch(host: Activity, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        host.window.decorView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The row of a list (a RecyclerView's child) under [view] that shows [text]. */
    fun rowShowing(view: View, text: String): View? {
        if (view is android.widget.TextView && view.text.toString() == text) {
            var row: View = view
            while (row.parent !is RecyclerView) row = row.parent as? View ?: return null
            return row
        }
        return (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { rowShowing(group.getChildAt(it), text) } }
    }
}
