/*
 * Displays a searchable list of providers with an alphabetical index bar, and passes the chosen
 * provider to LinkAccountActivity with the account and task this screen was started with. onStart
 * redraws the list, then takes the first list of providers that LoanRepository emits and stores it
 * sorted in sources. From sources and searchQuery, updateList builds the visible rows, the map
 * from letter to position and the side index bar. Search text and taps on the index bar feed back
 * into that same state, which is saved and restored when the activity is recreated.
 */
package io.pridevia.pridevia.presentation.activities.accounts

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvishew.xlog.XLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.adapter.SourceViewHolder
import io.pridevia.pridevia.adapters.SourceListAdapter
import io.pridevia.pridevia.binding.AddNewAccountBinding
import io.pridevia.pridevia.chat.LoanRepository
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.model.Provider
import io.pridevia.pridevia.model.Workspace
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import java.util.Collections
import java.util.Locale

/**
 * Serves as the click listener for the letters of the side index bar; list rows report clicks
 * through itemListener instead.
 */
class AddNewAccountActivity : BaseActivity(), View.OnClickListener {
  /**
   * account and task are only read when a provider is picked, and are then passed on unchanged.
   */
  private var account: Workspace? = null
  private var task: Task? = null
  private var adapter: SourceListAdapter? = null
  /**
   * Holds the full sorted provider list; the adapter only receives a filtered copy of it.
   */
  private var sources: MutableList<Provider>? = null
  /**
   * An empty string means no filter is applied.
   */
  private var searchQuery: String? = null
  /**
   * Maps an upper-cased first letter to the position of its first row in the list currently shown,
   * and is rebuilt on every updateList.
   */
  private var indexes: MutableMap<String, Int>? = null
  private lateinit var binding: AddNewAccountBinding

    override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
      binding = AddNewAccountBinding.inflate(layoutInflater)
    setTitle(R.string.add_new_account_title)
    setContentView(binding.root)
    // Launcher only puts this extra when it is non-null, so account can be null here.
    account = intent.getParcelableExtra("EXTRA_ACCOUNT")
    task = intent.getParcelableExtra("EXTRA_TASK")
    sources = ArrayList<Provider>()
    searchQuery = ""
    indexes = HashMap<String, Int>()
    adapter = SourceListAdapter(itemListener)
    val layoutManager = LinearLayoutManager(this)
    binding.recyclerView.layoutManager = layoutManager
    val dividerItemDecoration = DividerItemDecoration(
        binding.recyclerView.context, layoutManager.orientation
    )
    binding.recyclerView.addItemDecoration(dividerItemDecoration)
    binding.recyclerView.adapter = adapter
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.sources, menu)
    // Every change to the search text filters the list again and rebuilds the index straight away.
    setupSearch(menu, object : BaseActivity.QueryListener {
      override fun onQueryChanged(query: String) {
        setSearchQuery(query)
      }
    })
    return super.onCreateOptionsMenu(menu)
  }

  override fun onStart() {
    super.onStart()
    // Draws whatever sources holds right now, before the asynchronous load replaces it; the load
    // runs again each time the activity starts.
    updateList()
    loadSources()
  }

  override fun onSaveInstanceState(savedInstanceState: Bundle) {
    savedInstanceState.putParcelable("EXTRA_ACCOUNT", account)
    savedInstanceState.putParcelable("EXTRA_TASK", task)
    // Copies are stored, so the bundle keeps a snapshot rather than the live collections.
    savedInstanceState.putParcelableArrayList("EXTRA_SOURCES", ArrayList(sources!!))
    savedInstanceState.putString("EXTRA_SEARCH_RESULT", searchQuery)
    savedInstanceState.putSerializable("EXTRA_INDEXES", HashMap(indexes!!))
    super.onSaveInstanceState(savedInstanceState)
  }

  override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    super.onRestoreInstanceState(savedInstanceState)
    account = savedInstanceState.getParcelable("EXTRA_ACCOUNT")
    task = savedInstanceState.getParcelable("EXTRA_TASK")
    sources =
        savedInstanceState.getParcelableArrayList("EXTRA_SOURCES")
    // Falls back to an empty query, so the not-null assertions in filterSources hold.
    searchQuery = savedInstanceState.getString("EXTRA_SEARCH_RESULT", "")
    indexes =
        savedInstanceState.getSerializable("EXTRA_INDEXES") as HashMap<String, Int>?
  }

    /**
     * Private Methods
     */
  //region

    @SuppressLint("InflateParams")
    private fun buildIndexBar() {
        // The bar is rebuilt from scratch on each update, so the old letters must be cleared first
        // or they would pile up.
        binding.sideIndexLayout.removeAllViews()
        val indexList: List<String> = ArrayList(indexes!!.keys)
        // Keys are sorted as strings, so the bar reads A, B, C whatever order the hash map has.
        Collections.sort(indexList)
        for (index in indexList) {
            val textView =
                layoutInflater.inflate(
                    R.layout.view_state_index_item, null
                ) as TextView
            textView.text = index
            textView.setOnClickListener(this)
            binding.sideIndexLayout.addView(textView)
        }
    }

    /**
     * Matches searchQuery against providerName as a case-insensitive substring and keeps the order
     * of sources; the query "ban" matches both "Banco" and "Urban". An empty query returns every
     * source.
     */
    private fun filterSources(): List<Provider?> {
        val filtered: MutableList<Provider?> = ArrayList<Provider?>()
        if (searchQuery!!.isNotEmpty()) {
            val loweredQueryText = searchQuery!!.lowercase(Locale.getDefault())
            for (source in sources!!) {
                val loweredSourceText = source.providerName!!.lowercase(Locale.getDefault())
                if (loweredSourceText.contains(loweredQueryText)) {
                    filtered.add(source)
                }
            }
        } else {
            filtered.addAll(sources!!)
        }
        return filtered
    }

    // Maps each upper-cased first letter to the position of the first source starting with it
    private fun buildIndexes(sources: List<Provider?>) {
        indexes!!.clear()
        for (i in sources.indices) {
            val firstLetter = sources[i]!!.providerName!!.substring(0, 1)
            val key = firstLetter.uppercase(Locale.getDefault())
            // Only the first position for each letter is kept. For the rows "Alpha", "apple",
            // "Beta", the map becomes A to 0 and B to 2, because "apple" also upper-cases to A.
            if (indexes!![key] == null) indexes!![key] = i
        }
    }

    private fun loadSources() {
        blockTouches()
        showProgress(
            getString(R.string.please_wait), getString(R.string.loading)
        )

        // take(1) ends the subscription after the first emitted list, so later emissions do not
        // redraw the screen. Touches stay blocked and progress stays shown until one of the two
        // callbacks runs.
        val disposable = LoanRepository.allItems
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<List<Provider>> {
            override fun accept(unusedSources: List<Provider>) {
                unblockTouches()
                hideProgress()
                setSources(unusedSources)
                updateList()
                XLog.tag(TAG).d("getUnusedSources [SUCCESS], loaded " + unusedSources.size + " sources")
            }
        }, object : Consumer<Throwable> {
            override fun accept(error: Throwable) {
                unblockTouches()
                hideProgress()
                XLog.tag(TAG)
                    .e("getUnusedSources [FAILURE], error: " + error.message, error)
                showError(error)
            }
        })
        // Kept in compositeDisposable together with the activity's other subscriptions.
        compositeDisposable.add(disposable)
    }

    /**
     * Replaces the contents of the existing list rather than the reference, then sorts by
     * Provider's natural ordering, so filtering and indexing see the sorted order.
     */
    private fun setSources(sources: List<Provider>) {
    this.sources!!.clear()
    this.sources!!.addAll(sources)
    Collections.sort(this.sources)
  }

    /**
     * Indexes are built from the same filtered list that goes to the adapter, so each stored
     * position matches a row on screen; the bar is then drawn from those indexes.
     */
    private fun updateList() {
        val filtered = filterSources()
        adapter!!.setSources(filtered.filterNotNull())
        buildIndexes(filtered)
        buildIndexBar()
    }

    fun setSearchQuery(query: String?) {
        searchQuery = query
        updateList()
    }

    //endregion
    /**
     * Listeners
     */
    //region

    override fun onClick(v: View) {
        // The view's text is always a key of indexes, because buildIndexBar set it from those
        // keys.
        val letter = (v as TextView).text.toString()
        val index = indexes!![letter]!!
        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
        // An offset of 0 puts the letter's first row at the top of the list.
        layoutManager.scrollToPositionWithOffset(index, 0)
    }
    //endregion

    /**
     * Private Properties
     */
    //region

    private val itemListener =
        object : SourceViewHolder.SourceClickListener {
            // The position is ignored, and finishing here means going back from the link screen
            // skips this list.
            override fun onItemClick(source: Provider?, position: Int) {
                LinkAccountActivity.launcher.start(this@AddNewAccountActivity, source, account, task)
                finish()
            }
        }

  class Launcher {
    fun start(context: Context, account: Workspace?, task: Task?) {
      XLog.tag(TAG).d("Start $TAG")
      val intent = Intent(context, AddNewAccountActivity::class.java)
      if (account != null) {
        intent.putExtra("EXTRA_ACCOUNT", account)
      }
      // The task extra is always put, even when null, unlike the account extra.
      intent.putExtra("EXTRA_TASK", task)
      context.startActivity(intent)
    }
  }

  companion object {
    val launcher = Launcher()
    private val TAG = AddNewAccountActivity::class.java.simpleName
  }
}
