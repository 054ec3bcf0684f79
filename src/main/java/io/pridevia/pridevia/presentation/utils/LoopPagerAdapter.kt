/*
 * Wraps another PagerAdapter so that a ViewPager can scroll endlessly, by adding one extra page
 * before the real pages and one after them. Pager positions are mapped back to wrapped positions,
 * so the extra first page shows the last item and the extra last page shows the first. Lifecycle
 * calls are forwarded to the wrapped adapter, which must be non-null. With caching on, the first
 * and last real pages are kept when destroyed and handed back when that position is instantiated
 * again; notifyDataSetChanged drops this cache.
 */
package io.pridevia.pridevia.presentation.utils

import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class LoopPagerAdapter(private val wrappedAdapter: PagerAdapter?) : PagerAdapter() {
    private var loopEnabled: Boolean = true
    private var cachedItems: SparseArray<CachedItem> = SparseArray()

    private val leadingOffset: Int
        get() = if (loopEnabled) 1 else 0

    private val trailingIndex: Int
        get() = leadingOffset + wrappedCount - 1

    /**
     * getCount depends on this flag, and PagerAdapter requires notifyDataSetChanged after the
     * count changes.
     */
    fun setLoopEnabled(enabled: Boolean) {
        this.loopEnabled = enabled
    }

    /**
     * Converts a wrapped index to a pager position; while looping, item 0 sits at position 1.
     */
    fun toOffsetPosition(index: Int): Int {
        return if (loopEnabled) index + 1 else index
    }

    // Maps a position that includes the two extra boundary pages to the wrapped adapter's position
    fun toWrappedPosition(index: Int): Int {
        val expectedCount = wrappedCount
        // An empty wrapped adapter maps every position to 0 and avoids a modulo by zero.
        if (expectedCount == 0) {
            return 0
        }

        var wrappedIndex = index
        if (loopEnabled) {
            wrappedIndex -= 1
            wrappedIndex %= expectedCount
            // With three items, pager positions 0..4 map to 2, 0, 1, 2, 0. Position 0 gives -1,
            // because Kotlin's % keeps the sign, and adding 3 corrects it.
            if (wrappedIndex < 0) {
                wrappedIndex += expectedCount
            }
        }

        return wrappedIndex
    }

    override fun getCount(): Int {
        val wrappedCount = wrappedCount
        return if (loopEnabled) wrappedCount + 2 else wrappedCount
    }

    val wrappedCount: Int
        get() = wrappedAdapter!!.count

    override fun notifyDataSetChanged() {
        // Cached pages belong to the old data, so they are discarded before the pager queries
        // positions again.
        cachedItems = SparseArray()
        super.notifyDataSetChanged()
    }

    override fun saveState(): Parcelable? {
        return wrappedAdapter!!.saveState()
    }

    override fun instantiateItem(container: ViewGroup, i: Int): Any {
        // For a FragmentPagerAdapter, the raw position is passed through unmapped.
        val bi = if (wrappedAdapter is androidx.fragment.app.FragmentPagerAdapter) i else toWrappedPosition(i)
        val obj: Any
        if (!cacheEnabled) {
            obj = wrappedAdapter!!.instantiateItem(container, bi)
        } else {
            // Entries are keyed by pager position and removed once taken, so a kept page is reused
            // only once and only at the same position.
            val cachedItem = cachedItems.get(i)
            if (cachedItem != null) {
                cachedItems.remove(i)
                obj = cachedItem.item
            } else {
                obj = wrappedAdapter!!.instantiateItem(container, bi)
            }
        }
        return obj
    }

    override fun startUpdate(container: ViewGroup) {
        wrappedAdapter!!.startUpdate(container)
    }

    override fun destroyItem(container: ViewGroup, i: Int, item: Any) {
        // While looping these are positions 1 and wrappedCount, the first and last real pages;
        // without looping they are 0 and wrappedCount − 1.
        val first = leadingOffset
        val last = trailingIndex
        val bi = if (wrappedAdapter is androidx.fragment.app.FragmentPagerAdapter) i else toWrappedPosition(i)
        // boundary pages are kept so they can be reused instead of recreated
        if (!cacheEnabled || i != first && i != last) {
            wrappedAdapter!!.destroyItem(container, bi, item)
        } else {
            cachedItems.put(i, CachedItem(container, bi, item))
        }
    }

    override fun setPrimaryItem(container: ViewGroup, i: Int, item: Any) {
        // Passes the pager position unmapped, unlike instantiateItem and destroyItem.
        wrappedAdapter!!.setPrimaryItem(container, i, item)
    }

    override fun finishUpdate(container: ViewGroup) {
        wrappedAdapter!!.finishUpdate(container)
    }

    fun getWrappedAdapter(): PagerAdapter? {
        return wrappedAdapter
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return wrappedAdapter!!.isViewFromObject(view, `object`)
    }

    override fun restoreState(parcelable: Parcelable?, loader: ClassLoader?) {
        wrappedAdapter!!.restoreState(parcelable, loader)
    }

    /**
     * Only item is read back, by instantiateItem; container and bi are stored alongside it.
     */
    class CachedItem(private val container: ViewGroup, private val bi: Int, val item: Any)

    fun setCacheEnabled(value: Boolean) {
        cacheEnabled = value
    }

    private var cacheEnabled: Boolean = true

}
