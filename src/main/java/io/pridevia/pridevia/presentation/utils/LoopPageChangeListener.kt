/*
 * Makes a ViewPager wrap around. The adapter's first and last pages stand in for the real last and
 * first pages. The pager starts on item 1. After each selection, a jump 300 ms later moves off an
 * edge page. Events are passed to the delegate with positions shifted back by one.
 */
package io.pridevia.pridevia.presentation.utils

import androidx.viewpager.widget.ViewPager

class LoopPageChangeListener(private val viewPager: ViewPager) : ViewPager.OnPageChangeListener {

    private var delegate: ViewPager.OnPageChangeListener? = null

    init {
        viewPager.setCurrentItem(1, false)
    }

    override fun onPageScrollStateChanged(position: Int) {
        dispatchPageSelected(position)
    }

    override fun onPageSelected(state: Int) {
        // onPageSelected's argument is the selected index. With count 5, index 0 jumps to 3 and
        // index 4 jumps to 1.
        scheduleLoopJump(state)
        dispatchPageScrollState(state)
    }

    override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) {
        dispatchPageScrolled(position, offset, offsetPixels)
    }

    private fun jumpToLoopPosition(state: Int) {
        // The adapter must be set before page events arrive, or the !! throws.
        val adapter = viewPager.getAdapter()!!
        val lastIndex = adapter.count - 1

        // special side-effect handling for positions at the edge
        when (state) {
            0 -> viewPager.setCurrentItem(lastIndex - 1, false)
            lastIndex -> viewPager.setCurrentItem(1, false)
        }
    }

    private fun scheduleLoopJump(state: Int) {
        viewPager.postDelayed(Runnable { jumpToLoopPosition(state) }, 300)
    }

    private fun dispatchPageScrolled(position: Int, offset: Float, offsetPixels: Int) {
        // The delegate's positions run from -1 up, so adapter index 1 is reported as 0.
        delegate?.onPageScrolled(position - 1, offset, offsetPixels)
    }

    private fun dispatchPageSelected(position: Int) {
        delegate?.onPageScrollStateChanged(position)
    }

    private fun dispatchPageScrollState(state: Int) {
        val lastIndex = viewPager.getAdapter()!!.count - 1
        // Edge pages report the real page they stand in for.
        val realPosition = when (state) {
            // With count 5, index 0 reports 2, index 4 reports 0, and index 2 reports 1.
            0 -> lastIndex - 2
            lastIndex -> 0
            else -> state - 1
        }
        delegate?.onPageSelected(realPosition)
    }

    fun setDelegate(listener: ViewPager.OnPageChangeListener?) {
        this.delegate = listener
    }
}
