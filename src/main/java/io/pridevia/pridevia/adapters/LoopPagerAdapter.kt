/*
 * Feeds a ViewPager with one LinkingAccountFragment per (text, drawable) pair, each built with the
 * stored userId. getItem maps the pager position through LoopViewPager.toRealPosition and wraps it
 * onto items. getCount reports the item count times loopMultiplier, or a single placeholder page
 * when there are no items.
 */
package io.pridevia.pridevia.adapters

import android.util.Pair
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.presentation.fragments.LinkingAccountFragment
import io.pridevia.pridevia.presentation.utils.LoopViewPager
import java.util.ArrayList

class LoopPagerAdapter(fm: FragmentManager) : androidx.fragment.app.FragmentPagerAdapter(fm) {
    private var items: ArrayList<Pair<String, Int>> = ArrayList()

    private var userId: String? = null

    fun setItems(items: ArrayList<Pair<String, Int>>) {
        // Copies the list, so later changes by the caller have no effect; no refresh is triggered
        // here.
        this.items = ArrayList(items)
    }

    override fun getItem(i: Int): Fragment {
        var pos = LoopViewPager.toRealPosition(i, getCount())

        return if (!items.isEmpty()) {
            // Example: with 3 items, pos 4 gives item 1.
            pos %= items.size
            val pair = items[pos]
            LinkingAccountFragment.newInstance(pair.first, pair.second, userId)

        } else {
            LinkingAccountFragment.newInstance("", R.drawable.doors, "")
        }
    }

    fun setUserId(userId: String?) {
        this.userId = userId
    }

    /**
     * @return Objects count much as items count, multiplied by loopMultiplier.
     */
    override fun getCount(): Int {
        return if (!items.isEmpty()) {
            items.size * loopMultiplier
        } else 1
    }

    override fun getItemPosition(obj: Any): Int {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
        // new items and a new userId show up.
        return PagerAdapter.POSITION_NONE
    }

    companion object {
        private var loopMultiplier = 1
    }
}
