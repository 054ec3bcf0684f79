/*
 * The calls the lender positions screen makes into its presenter: saving and restoring state,
 * search changes and position clicks.
 */
package io.pridevia.pridevia.presentation.activities.lender_positions

import android.os.Bundle
import io.pridevia.pridevia.model.Borrower
import io.pridevia.pridevia.presentation.activities.base.ScreenCallbacks

interface LenderPositionsPresenterContract : ScreenCallbacks {
  val state: Bundle
  fun restoreState(state: Bundle?)
  fun onSearchTextChanged(searchText: String)
  fun onPositionClicked(position: Borrower?)
}
