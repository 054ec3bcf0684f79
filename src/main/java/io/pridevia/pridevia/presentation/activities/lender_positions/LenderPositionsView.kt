/*
 * The display operations the lender positions presenter drives on its screen, including progress
 * and closing.
 */
package io.pridevia.pridevia.presentation.activities.lender_positions

import io.pridevia.pridevia.model.Borrower

interface LenderPositionsView {
  fun showPositions(positions: List<Borrower>?)
  fun setSearchQuery(query: String?)
  fun initViews()
  fun showProgress()
  fun hideProgress()
  fun finish()
  fun showMessage(message: String?)
}
