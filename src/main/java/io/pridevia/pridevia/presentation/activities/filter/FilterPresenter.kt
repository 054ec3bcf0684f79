/*
 * Defines the presenter contract for the filter screen: the view forwards sort choices and item
 * toggles to it, and the screen state is saved and restored through a Bundle.
 */
package io.pridevia.pridevia.presentation.activities.filter

import android.os.Bundle
import io.pridevia.pridevia.presentation.activities.base.ScreenCallbacks

interface FilterPresenter : ScreenCallbacks {
    fun renderView()
    fun refreshView()
    fun onSortSelected(sortIndex: Int)
    fun onItemToggled(position: Int, isSelected: Boolean)
    fun getState(): Bundle
    fun restoreState(state: Bundle?)
    fun onItemChecked(position: Int, isChecked: Boolean)
}
