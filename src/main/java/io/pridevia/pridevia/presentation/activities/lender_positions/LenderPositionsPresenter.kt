/*
 * Loads the authorized lender's positions and filters them by a search string for the view.
 * requestPositions uses the members of the authorized LenderSummary when there are any, and
 * otherwise fetches them from BaseApiV2Manager. It keeps the full result in positions, and
 * applyFilter derives the list that is shown. Search changes are debounced on a Handler created on
 * first use. A click stores the chosen position id, clears the cached position and chats, and
 * closes the screen.
 */
package io.pridevia.pridevia.presentation.activities.lender_positions

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import com.elvishew.xlog.XLog
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.chats.ChatCache
import io.pridevia.pridevia.config.AppPreferences
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.domain.user.LenderSummary
import io.pridevia.pridevia.model.Borrower
import java.util.ArrayList
import java.util.Locale

class LenderPositionsPresenter(private val view: LenderPositionsView) : LenderPositionsPresenterContract {

  companion object {
    private val TAG = LenderPositionsPresenter::class.java.simpleName
  }

  /**
   * The current subscription, kept so that a new request or onHidden can dispose of it.
   */
  private var disposable: Disposable? = null
  /**
   * The unfiltered result of the last load; applyFilter reads it each time.
   */
  private val positions = ArrayList<Borrower>()

  private var handlerInstance: Handler? = null

  // Created on first use
  private val handler: Handler
    get() {
      if (handlerInstance == null) {
        handlerInstance = Handler()
      }
      return handlerInstance!!
    }

  private var searchRunnable: Runnable? = null
  private var searchString: String? = null

  /**
   * A case-insensitive substring test in the default locale; for example, a search of "ana"
   * matches "JUANA".
   */
  private fun matches(text: String?): Boolean {
    val locale = Locale.getDefault()
    return text!!.toLowerCase(locale).contains(searchString!!.toLowerCase(locale))
  }

  //<editor-fold desc="Requests">
  private fun requestPositions() {
    XLog.tag(TAG).d("requestLenderPositions starts")
    view.showProgress()

    // Disposes of any previous load so that two subscriptions never write positions at once.
    disposeRequest()

    val lenderSummary = AuthorizedUserManager.getAuthorizedUser() as LenderSummary
    val members = lenderSummary.members
    // A null or empty members list falls back to the network request.
    val observable = if (members == null || members.isEmpty())
      BaseApiV2Manager.getLenderPositions()
    else
      Flowable.just(members)

    // Each emission replaces positions and reapplies the filter on the main thread. The progress
    // dialog closes only on error or completion.
    disposable = observable.observeOn(AndroidSchedulers.mainThread()).subscribe({ o ->
      XLog.tag(TAG).d("requestLenderPositions onNext userPositions = ${o.size}")
      positions.clear()
      positions.addAll(o)
      applyFilter()
    }, { e ->
      XLog.tag(TAG).e("requestLenderPositions onError", e)
      view.hideProgress()
    }, {
      XLog.tag(TAG).d("requestLenderPositions onCompleted")
      view.hideProgress()
    })

  }

  private fun applyFilter() {
    if (positions.isEmpty()) {
      view.showPositions(positions)
    } else {

      // A null or empty search string shows the whole list.
      if (!TextUtils.isEmpty(searchString) && !positions.isEmpty()) {
        val filteredPositions = ArrayList<Borrower>()
        for (borrower in positions) {
          val details = borrower.details
          // A borrower is kept if the search text is found in its details value, its details title
          // or its name.
          if (matches(borrower.getDetailsValue()) || details != null && matches(details
              .title) || matches(borrower.borrowerName)) {
            filteredPositions.add(borrower)
          }
        }
        view.showPositions(filteredPositions)
      } else {
        view.showPositions(positions)
      }
    }
  }
  //</editor-fold>

  private fun disposeRequest() {
    if (disposable != null) {
      disposable!!.dispose()
    }
  }

  override fun onSearchTextChanged(text: String) {
    if (searchRunnable == null) {
      // The runnable is created once and reused, so removeCallbacks can cancel the pending filter.
      searchRunnable = Runnable { applyFilter() }
    } else {
      handler.removeCallbacks(searchRunnable)
    }
    // The string is updated at once, while the filter runs 200 ms after the last change; typing
    // "abc" quickly filters only once, with "abc".
    searchString = text
    handler.postDelayed(searchRunnable, 200)
  }

  //<editor-fold desc="ScreenCallbacks">
  override fun onHidden() = disposeRequest()

  /**
   * Only the search string is saved; positions are loaded again in onShown.
   */
  override val state: Bundle
    get() {
      val bundle = Bundle()
      bundle.putString("searchString", searchString)
      return bundle
    }

  override fun onShown() {
    // The views are set up first, so the adapter exists before the selected id and the positions
    // reach it.
    view.initViews()
    view.showMessage(AuthorizedUserManager.getCurrentLenderPositionId())
    requestPositions()
    view.setSearchQuery(searchString)
  }

  override fun restoreState(state: Bundle?) {
    searchString = state!!.getString("searchString")
  }
  //</editor-fold >

  //<editor-fold desc="Callbacks">
  override fun onPositionClicked(position: Borrower?) {
    val currentPositionId = AuthorizedUserManager.getCurrentLenderPositionId()
    // Clicking the position that is already current just closes the screen and clears nothing.
    if (currentPositionId != null && currentPositionId == position!!.borrowerId) {
      view.finish()
      return
    }
    // Switching positions stores the new id and clears the saved position preference and the chat
    // cache before closing.
    AuthorizedUserManager.setLenderPositionId(position!!.borrowerId)
    AppPreferences.getInstance().clearCurrentLenderPosition()
    ChatCache.clearChats()

    view.finish()
  }
  //</editor-fold>
}
