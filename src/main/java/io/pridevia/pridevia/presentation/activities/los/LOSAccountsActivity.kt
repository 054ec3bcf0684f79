/*
 * Shows a list of integration accounts and passes user actions to a LosAccountsPresentation, which
 * updates the screen through the LosAccountsView methods. onCreate builds the list and the
 * presenter from the mode extra. onStart and onStop tell the presenter when the screen is shown or
 * hidden. showConnectionState switches the title, fast scroller, menu items and row layout between
 * the connected and not-connected forms. Tapping an account starts LinkLOSAccountActivity for a
 * result, and a successful link closes this screen.
 */
package io.pridevia.pridevia.presentation.activities.los

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvishew.xlog.XLog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.SelectFromListBinding
import io.pridevia.pridevia.model.Integration
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.settings.ContactUsActivity
import io.pridevia.pridevia.adapters.AccountListAdapter
import io.pridevia.pridevia.adapter.AccountViewHolder

class LOSAccountsActivity : BaseActivity(), LosAccountsView {

    /**
     * Both launchers store the mode's integer value under EXTRA_MODE, which onCreate reads back;
     * createIntent only builds the intent for the caller to start, while start launches it at
     * once.
     */
    companion object LOSAccountsLauncher {

        private val TAG: String = LOSAccountsActivity::class.java.simpleName

        fun createIntent(context: Context?, mode: LosMode): Intent {
            XLog.tag(TAG).d("Start $TAG")
            val intent = Intent(context, LOSAccountsActivity::class.java)
            intent.putExtra("EXTRA_MODE", mode.value)
            return intent
        }

        fun start(context: Context, mode: LosMode) {
            XLog.tag(TAG).d("Start $TAG")
            val intent = Intent(context, LOSAccountsActivity::class.java)
            intent.putExtra("EXTRA_MODE", mode.value)
            context.startActivity(intent)
        }

    }

    /**
     * Each row tap is passed straight to the presenter, so the presenter must already have been
     * set by onCreate.
     */
    private val itemListener = object : AccountViewHolder.OnItemClickListener {
        override fun onItemClick(account: Integration?, position: Int) {
            presenter!!.linkAccount(account)
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must pick one button: Connect hands off to the
     * presenter, and Not now closes this screen.
     */
    override fun showNotIncludedDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.you_plan_not_include_integrations)
        builder.setMessage(R.string.please_contact_sales)
        builder.setCancelable(false)

        builder.setPositiveButton(R.string.connect) { dialog, _ ->
            dialog.cancel()
            presenter!!.connect()
        }
        builder.setNegativeButton(R.string.not_now) { dialog, _ ->
            dialog.cancel()
            finish()
        }

        val alertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * The connected form hides the fast scroller and its indicator, shows the add item, hides
     * search and uses FULL rows; the other form does the reverse with SHORT rows. The two flags
     * only reach the menu when invalidateOptionsMenu rebuilds it through onCreateOptionsMenu, so
     * they are set before that call.
     */
    override fun showConnectionState(connected: Boolean) {
        if (connected) {
            setTitle(R.string.connected_los_title)
            binding!!.fastScroller.visibility = View.GONE
            binding!!.indicator.visibility = View.GONE
            isConnected = true
            isSearchable = false
            invalidateOptionsMenu()
            adapter!!.setMode(AccountListAdapter.DisplayMode.FULL)
        } else {
            setTitle(R.string.connect_to_los_title)
            binding!!.fastScroller.visibility = View.VISIBLE
            binding!!.indicator.visibility = View.VISIBLE
            isConnected = false
            isSearchable = true
            invalidateOptionsMenu()
            adapter!!.setMode(AccountListAdapter.DisplayMode.SHORT)
        }
    }

    /**
     * Opens the contact screen with a prefilled subject and message, then finishes so that going
     * back skips this list.
     */
    override fun openContactSales() {
        ContactUsActivity.start(
                this,
                getString(R.string.please_add_los),
                getString(R.string.i_want_to_add_los)
        )
        finish()
    }

    override fun getContext(): Context = this

    override fun openLinkAccount(account: Integration?) {
        val intent = LinkLOSAccountActivity.LinkAccountLauncher.createIntent(this, account)
        // request code 123: a successful link closes this screen in onActivityResult
        startActivityForResult(intent, 123)
    }

    override fun showAccounts(accounts: List<Integration>?) {
        adapter!!.setItems(accounts as List<Integration>)
    }

    /**
     * binding, presenter and adapter are assigned in onCreate, and the !! uses elsewhere depend on
     * that having run first.
     */
    private var binding: SelectFromListBinding? = null

    private var presenter: LosAccountsPresentation? = null
    /**
     * isConnected and isSearchable are read only by onCreateOptionsMenu; both start false, so
     * neither add nor search is visible until showConnectionState runs.
     */
    private var isConnected: Boolean = false

    private var isSearchable: Boolean = false
    private var adapter: AccountListAdapter? = null

    fun setPresenter(presenter: LosAccountsPresentation?) {
        this.presenter = presenter
    }

    /**
     * Only RESULT_OK from the link screen started with request code 123 finishes this activity; a
     * cancelled link leaves the list open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
                SelectFromListBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        showBackButton()

        // A missing extra defaults to MODE_SHOW_CONNECTED_IF_PRESENT, and fromValue maps unknown
        // numbers to that same mode.
        val los = intent.getIntExtra("EXTRA_MODE", LosMode.MODE_SHOW_CONNECTED_IF_PRESENT.value)

        setPresenter(LosAccountsPresenter(this, LosMode.fromValue(los)))

        val linearLayoutManager = LinearLayoutManager(this)
        binding!!.recyclerView.layoutManager = linearLayoutManager
        val dividerItemDecoration =
                DividerItemDecoration(binding!!.recyclerView.context, linearLayoutManager.orientation)
        binding!!.recyclerView.addItemDecoration(dividerItemDecoration)

        // The adapter starts in FULL mode until showConnectionState picks the layout.
        adapter = AccountListAdapter(AccountListAdapter.DisplayMode.FULL, itemListener)
        binding!!.recyclerView.adapter = adapter

        // The scroller gets the list, its section indicator and the list's scroll events, so the
        // thumb and the list move together.
        binding!!.fastScroller.setRecyclerView(binding!!.recyclerView)
        binding!!.fastScroller.setSectionIndicator(binding!!.indicator)
        binding!!.recyclerView.setOnScrollListener(binding!!.fastScroller.onScrollListener)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.sources, menu)

        val addItem = menu.findItem(R.id.action_add)
        addItem.isVisible = isConnected

        val searchItem = menu.findItem(R.id.action_search)
        searchItem.isVisible = isSearchable

        // The query listener is attached only in searchable mode, and every change of the query
        // text is passed to the presenter's search.
        if (isSearchable) {
            setupSearch(menu, object : BaseActivity.QueryListener {
                override fun onQueryChanged(query: String?) {
                    presenter!!.search(query)
                }
            })
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_add -> {
                presenter!!.addAccount()
                true
            }
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> false
        }
    }

    /**
     * onShown and onHidden are paired with start and stop, so they can run several times in one
     * activity lifetime, for example after returning from the link screen.
     */
    override fun onStart() {
        super.onStart()
        presenter!!.onShown()
    }

    override fun onStop() {
        super.onStop()
        presenter!!.onHidden()
    }

    /**
     * Starts a new instance of this activity in available-systems mode, while this instance stays
     * on the back stack.
     */
    override fun openAvailableSystems() {
        LOSAccountsActivity.start(this, LosMode.MODE_SHOW_AVAILABLE_SYSTEMS)
    }

    /**
     * While loading, touches are blocked and a progress dialog is shown; false undoes both.
     */
    override fun showLoading(loading: Boolean) {
        if (loading) {
            blockTouches()
            showProgress(getString(R.string.please_wait), getString(R.string.loading))
        } else {
            unblockTouches()
            hideProgress()
        }
    }

    override fun showMessage(message: String?) {
        showErrorDialog(message)
    }
}
