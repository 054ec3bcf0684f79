/*
 * A searchable list of lender positions, with all loading and filtering left to a presenter.
 * onCreate inflates the binding and creates the presenter. Each onStart calls presenter.onShown,
 * which calls back into initViews to build the adapter and the search listeners, so both are
 * rebuilt each time the screen becomes visible. Typed text and item clicks go to the presenter,
 * which sends lists back through showPositions. The presenter's search string is saved and
 * restored under the "presenterState" key.
 */
package io.pridevia.pridevia.presentation.activities.lender_positions

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvishew.xlog.XLog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.adapters.LenderPositionsAdapter
import io.pridevia.pridevia.binding.ActivityLenderPositionsBinding
import io.pridevia.pridevia.model.Borrower
import io.pridevia.pridevia.presentation.activities.base.BaseActivity

class LenderPositionsActivity : BaseActivity(), LenderPositionsView {

  companion object Launcher {
    private val TAG = LenderPositionsActivity::class.java.simpleName

    /**
     * Opens the screen with a plain startActivity and no extras.
     */
    fun start(context: Context) {
      XLog.tag(TAG).d("Start for result$TAG")
      context.startActivity(Intent(context, LenderPositionsActivity::class.java))
    }
  }

  /**
   * True between onPause and onResume; exposed read-only through isPaused.
   */
  private var paused = false
  private var presenter: LenderPositionsPresenterContract? = null
  private var binding: ActivityLenderPositionsBinding? = null
  private var adapter: LenderPositionsAdapter? = null

  val isPaused: Boolean
    get() = paused

  /**
   * The presenter passes the current lender position id here, and it is stored as the adapter's
   * selected id rather than shown as text.
   */
  override fun showMessage(message: String?) {
    adapter!!.selectedId = message
  }

  override fun showProgress() {
    showProgress(getString(R.string.please_wait), getString(R.string.loading))
  }

  override fun initViews() {
    showBackButton()
    setTitle(R.string.activity_lender_positions_title)
    binding!!.recyclerView.layoutManager = LinearLayoutManager(this)
    // A fresh adapter replaces any earlier one, so earlier list contents are dropped until the
    // presenter delivers positions again.
    adapter = LenderPositionsAdapter()
    binding!!.recyclerView.adapter = adapter
    adapter!!.itemClickListener = object : LenderPositionsAdapter.OnItemClickListener {
      override fun onItemClick(position: Borrower) = presenter!!.onPositionClicked(position)
    }

    val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager

    // Links the search view to this activity's searchable configuration, so system search can
    // deliver ACTION_SEARCH intents to onNewIntent.
    binding!!.searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
    binding!!.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
      // Every change goes to the presenter, which waits 200 ms before filtering; returning true
      // marks the change as handled.
      override fun onQueryTextChange(s: String): Boolean {
        presenter!!.onSearchTextChanged(s)
        return true
      }

      // Returning false leaves submit to the search view's default handling.
      override fun onQueryTextSubmit(s: String): Boolean = false
    })

    // Tapping the collapsed search view expands it for typing.
    binding!!.searchView.setOnClickListener {
      binding!!.searchView.isIconified = false
    }
  }

  override fun showPositions(positions: List<Borrower>?) = adapter!!.setUsers(positions as List<Borrower>)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityLenderPositionsBinding.inflate(layoutInflater)
    setContentView(binding!!.rootView)
    // The binding must exist before onStart, because onShown calls initViews, which uses it.
    setPresenter(LenderPositionsPresenter(this))
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    if (Intent.ACTION_SEARCH == intent.action) {
      // Puts the query from a search intent into the search view without submitting it.
      binding!!.searchView.setQuery(intent.getStringExtra(SearchManager.QUERY), false)
    }
  }

  override fun onPause() {
    super.onPause()
    paused = true
    hideProgress()
  }

  override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    super.onRestoreInstanceState(savedInstanceState)
    // Reads the same key that onSaveInstanceState writes.
    presenter!!.restoreState(savedInstanceState.getBundle("presenterState"))
  }

  override fun onResume() {
    super.onResume()
    paused = false
  }

  override fun onSaveInstanceState(outState: Bundle) {
    if (presenter != null) {
      // Only what the presenter exposes as state is kept, which is its search string.
      outState.putBundle("presenterState", presenter!!.state)
    }
    super.onSaveInstanceState(outState)
  }

  override fun onStart() {
    super.onStart()
    presenter!!.onShown()
  }

  override fun onStop() {
    super.onStop()
    paused = false
    // Lets the presenter dispose of any load still running.
    presenter!!.onHidden()
  }

  override fun setSearchQuery(query: String?) {
    binding!!.searchView.setQuery(query, false)
  }

  fun setPresenter(presenter: LenderPositionsPresenter) {
    this.presenter = presenter
  }
}
