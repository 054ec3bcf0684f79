/*
 * Shows a searchable list of document types and returns the one picked to the caller. onCreate
 * marks the result as canceled and builds SelectDocumentTypePresenter from the intent extras. The
 * presenter, started and stopped in onStart and onStop, delivers the list through showBuckets. A
 * tap in the adapter goes to presenter.selectBucket, and showBucket then sets the result and
 * closes the screen. The search box in the options menu filters the adapter that showBuckets
 * creates.
 */
package io.pridevia.pridevia.presentation.activities.file

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.adapters.SectionedFilterAdapter
import io.pridevia.pridevia.binding.SelectFromListBinding
import io.pridevia.pridevia.model.NamedEntity
import io.pridevia.pridevia.presentation.activities.base.BaseActivity

/**
 * Lists the LOS document types of a loan folder (SelectDocumentTypePresenter) and returns the
 * chosen one as "EXTRA_DOCUMENT_TYPE" with RESULT_OK.
 */
class SelectDocumentTypeActivity : BaseActivity(), SelectDocumentTypeView {

    companion object Launcher {
        private const val EXTRA_LOAN_FOLDER_ID = "EXTRA_LOAN_FOLDER_ID"
        private const val EXTRA_IS_BORROWER = "EXTRA_IS_BORROWER"

        /**
         * isBorrower picks the types for the borrower rather than the co-borrower.
         */
        fun createIntent(context: Context, loanFolderId: String?, isBorrower: Boolean): Intent {
            val intent = Intent(context, SelectDocumentTypeActivity::class.java)
            intent.putExtra(EXTRA_LOAN_FOLDER_ID, loanFolderId)
            intent.putExtra(EXTRA_IS_BORROWER, isBorrower)
            return intent
        }
    }

    private lateinit var binding: SelectFromListBinding
    private lateinit var presenter: ISelectDocumentTypePresenter
    private var buckets: List<NamedEntity> = ArrayList()
    private var adapter: SectionedFilterAdapter? = null

    override val context: Context?
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SelectFromListBinding.inflate(layoutInflater)
        // Set before anything else, so leaving without a choice reports RESULT_CANCELED to the
        // caller.
        setResult(Activity.RESULT_CANCELED)
        setContentView(binding.root)
        showBackButton()
        binding.authBackground.visibility = View.GONE
        val layoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addItemDecoration(DividerItemDecoration(this, layoutManager.orientation))
        binding.fastScroller.visibility = View.GONE
        // A missing folder id is passed as an empty string, and a missing flag as false.
        presenter = SelectDocumentTypePresenter(
            this,
            intent.getStringExtra(EXTRA_LOAN_FOLDER_ID) ?: "",
            intent.getBooleanExtra(EXTRA_IS_BORROWER, false)
        )
    }

    override fun onStart() {
        super.onStart()
        presenter.onShown()
    }

    override fun onStop() {
        presenter.onHidden()
        super.onStop()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search_menu, menu)
        setupSearch(menu, object : BaseActivity.QueryListener {
            override fun onQueryChanged(query: String?) {
                // Before showBuckets has run, the adapter is null and queries are dropped.
                adapter?.getFilter()?.filter(query)
            }
        })
        return super.onCreateOptionsMenu(menu)
    }

    override fun showBuckets(buckets: List<NamedEntity>) {
        this.buckets = buckets
        // The adapter reports the name; the first type of that name is the choice.
        adapter = SectionedFilterAdapter(buckets.map { it.name ?: "" }, object : SectionedFilterAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, item: String?) {
                // A type with a null name matches as the empty string. If no name matches, null
                // goes to the presenter.
                presenter.selectBucket(this@SelectDocumentTypeActivity.buckets.firstOrNull { (it.name ?: "") == item })
            }
        })
        binding.recyclerView.adapter = adapter
    }

    override fun showBucket(bucket: NamedEntity?) {
        val data = Intent()
        // The bucket may be null; it is still returned with RESULT_OK.
        data.putExtra("EXTRA_DOCUMENT_TYPE", bucket)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            showProgress(getString(R.string.please_wait), getString(R.string.loading))
        } else {
            hideProgress()
        }
    }

    override fun showError(errorMessage: String) {
        showErrorDialog(errorMessage)
    }
}
