package io.pridevia.pridevia.presentation.utils

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager whose pages go round: moving past the last page shows the first again.
 */
class LoopViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(wrap(item))
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        super.setCurrentItem(wrap(item), smoothScroll)
    }

    private fun wrap(item: Int): Int {
        val count = adapter?.count ?: 0
        return if (count > 0) toRealPosition(item, count) else item
    }

    companion object {
        /**
         * The page a position stands for among count pages: with 3 pages, position 7 gives page 1.
         */
        @JvmStatic
        fun toRealPosition(position: Int, count: Int): Int =
            if (count <= 0) 0 else ((position % count) + count) % count
    }
}
