package io.pridevia.pridevia.presentation.views

import android.widget.TextView
import io.pridevia.colonialinternacional.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The slider of a smart form's number element (NumberElementView) and of the task screens. */
@RunWith(RobolectricTestRunner::class)
class SteppedSliderTest {

    /** An unanswered number element from 0 to 100 starts at 0, where neither the seekbar's max nor its progress moves. */
    @Test
    fun showsTheValueItStartsAt() {
        val slider = SteppedSlider(RuntimeEnvironment.getApplication())
        slider.configure(2, 0, 100, 1, 0)
        assertEquals("0", slider.findViewById<TextView>(R.id.currentValueTextView).text.toString())
    }
}
