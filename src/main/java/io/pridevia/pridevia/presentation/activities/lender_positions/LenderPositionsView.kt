package io.pridevia.pridevia.presentation.activities.lender_positions

import io.pridevia.pridevia.data.models.LenderPosition

interface LenderPositionsView {
  fun showPositions(positions: List<LenderPosition>?)
  fun setSearchQuery(query: String?)
  fun initViews()
  fun showProgress()
  fun hideProgress()
  fun finish()
  /**
   * The argument is used as the selected position id, not as text.
   */
  fun showMessage(message: String?)
}
