package io.pridevia.pridevia.presentation.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

// With more than one item, a copy of the last item is placed first and a copy of the first item last so paging can wrap around.
abstract class CircularFragmentPagerAdapter<Item>(
    fragmentManager: FragmentManager?,
    items: List<Item>
) :
    FragmentPagerAdapter(fragmentManager!!) {
    private val mItems: List<Item>

    override fun getCount(): Int {
        // Example: items [A, B, C] give a count of 5, and positions 0..4 show C, A, B, C, A. One
        // item gives a count of 1, and no items give 0.
        return if (mItems.size > 1) (mItems.size + 2) else mItems.size
    }

    override fun getItem(position: Int): Fragment {
        return if ((position == 0)) createFragment(mItems[mItems.size - 1]) else if ((position == mItems.size + 1)) createFragment(
            mItems[0]
        ) else createFragment(mItems[position - 1])
    }

    protected abstract fun createFragment(layoutData: Item): Fragment

    init {
        mItems = items
    }
}
