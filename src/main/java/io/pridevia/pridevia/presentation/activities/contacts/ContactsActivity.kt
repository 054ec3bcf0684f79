/*
 * Shows the user's contacts in a list grouped by role, with search, an optional filter menu item
 * and an add-contact row. A presenter built by ContactsPresenterFactory makes the decisions. It
 * drives this screen back through the ContactListView callbacks such as showContacts,
 * setFilterState, showUserDetails and showSelectedRoles. onCreate builds the presenter either from
 * the saved bundle or from the loan and role extras in the intent, and its state is saved and
 * restored under EXTRA_PRESENTER_STATE. Filter visibility is cached in filterVisible and only
 * takes effect when the options menu is rebuilt, which onStart forces.
 */
package io.pridevia.pridevia.presentation.activities.contacts

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvishew.xlog.XLog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.adapters.ContactAdapter
import io.pridevia.pridevia.binding.ActivityContactListBinding
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.base.ScreenCallbacks
import io.pridevia.pridevia.presentation.activities.base.ScreenPresenterActivity
import io.pridevia.pridevia.presentation.activities.contacts.new_contact.ContactMode
import io.pridevia.pridevia.presentation.activities.contacts.new_contact.NewContactActivity
import io.pridevia.pridevia.presentation.activities.filter.SortAndFilterActivity
import io.pridevia.pridevia.presentation.activities.loan_folder.LoanFolderUpdateInvitationActivity

/**
 * Screen with list of all user's contacts.
 */
class ContactsActivity : ScreenPresenterActivity(), ContactListView,
                         View.OnClickListener, ContactAdapter.OnContactClickListener
{
    // Assigned in onCreate, so it must exist before the menu, the save-state callback or any click
    // reaches it.
    private lateinit var presenter: ContactsPresenterContract
    private lateinit var binding: ActivityContactListBinding
    private lateinit var adapter: ContactAdapter

    // Written only by setFilterState and read only in onCreateOptionsMenu, so a change shows up
    // the next time the menu is rebuilt.
    private var filterVisible: Boolean = false

    // Taps on list rows arrive here rather than in the activity's own onContactClick, because this
    // object is given to the adapter as onClickItemListener.
    private val contactClickListener = object : ContactAdapter.OnContactClickListener {
        override fun onContactClick(contact: User?, position: Int) {
            presenter.onContactSelected(contact)
        }
    }


    // A single stateless object, so every dialog that uses it shares the same instance.
    private object CancelDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.cancel()
        }
    }


    override fun showEmptyState() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("")
        // The app label is passed as a format argument into the note string.
        builder.setMessage(getString(R.string.note, getString(R.string.app_label)))
        builder.setCancelable(true)
        builder.setPositiveButton(getString(R.string.ok), CancelDialogListener)

        val alert = builder.create()
        alert.show()
    }

    // Only the add-contact row reacts at once; filterVisible is just stored for the next menu
    // build.
    override fun setFilterState(visible: Boolean, filterVisible: Boolean) {
        binding.addContactLayout.visibility = if(visible) View.VISIBLE else View.GONE
        this.filterVisible = filterVisible
    }

    // The position is ignored: this always opens NewContactActivity in CONTACT mode.
    override fun openScreen(position: Int) {
        NewContactActivity.start(this, ContactMode.CONTACT)
    }

    override fun showMessage(message: String?) {
        showErrorDialog(message)
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        setLoading(isRefreshing)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContactListBinding.inflate(layoutInflater)

        showBackButton()
        setTitle(R.string.contact_list_title)
        setContentView(binding.rootView)

        // creating recycler view adapter.
        adapter = ContactAdapter(
            showPhone = true,
            showAvatar = false,
            groupedByRole = true,
            onClickItemListener = contactClickListener,
            onClickPhoneListener = this,
            onClickInfoListener = this,
            context = this)

        val layoutManager = LinearLayoutManager(this)
        binding.contactRecyclerView.layoutManager = layoutManager

        val itemAnimator = DefaultItemAnimator()
        binding.contactRecyclerView.itemAnimator = itemAnimator
        binding.contactRecyclerView.adapter = adapter

        binding.addContactLayout.setOnClickListener(this)

        // The result of getBundle is asserted with !!, so a saved state without the presenter
        // bundle throws NullPointerException here.
        if(savedInstanceState != null) {
            presenter = ContactsPresenterFactory.create(this, savedInstanceState.getBundle(EXTRA_PRESENTER_STATE)!!)
        } else {
            val intent = intent
            var loan: Loan? = null
            // Role 1 is the default when there is no intent or no EXTRA_MODE, and the loan stays
            // null when the screen is launched through start().
            var contactRole = 1
            if (intent != null) {
                loan = intent.getParcelableExtra<Loan>(EXTRA_LOAN_FOLDER)
                contactRole = intent.getIntExtra(EXTRA_MODE, 1)
            }
            presenter = ContactsPresenterFactory.create(this, contactRole, loan)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.contacts_menu, menu)

        val filterMenu = menu.findItem(R.id.action_filter)

        if (filterVisible) {
            filterMenu.isVisible = true
            // The icon reflects presenter.isFilterEnabled() at the moment the menu is built, for
            // example filter_full when it returns true.
            filterMenu.setIcon(if(presenter.isFilterEnabled()) R.drawable.filter_full else R.drawable.filter_empty)
        } else {
            filterMenu.isVisible = false
        }

        // Every change to the search text is forwarded as-is to presenter.onMessage.
        setupSearch(menu, object : BaseActivity.QueryListener {
            override fun onQueryChanged(query: String?) {
                presenter.onMessage(query)
            }
        })
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        return when {
            itemId == R.id.action_filter -> {
                presenter.onApplyFilter()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The presenter already received this bundle from the factory in onCreate, so restoreState
        // is handed the same data a second time.
        if (::presenter.isInitialized) {
            presenter.restoreState(savedInstanceState.getBundle(EXTRA_PRESENTER_STATE))
        }
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        // The presenter state is put in before super, so it is part of the bundle the framework
        // keeps.
        savedInstanceState.putBundle(EXTRA_PRESENTER_STATE, presenter.getState())
        super.onSaveInstanceState(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Re-runs onCreateOptionsMenu so the filter item's visibility and icon match the latest
        // filterVisible and filter state, for example after returning from SortAndFilterActivity.
        invalidateOptionsMenu()
    }

    override fun showContacts(contactList: List<User>?, roles: Set<User.UserRole?>?, sortMode: Int) {
        // A null list becomes empty, while roles is cast to a non-null set, so a null roles value
        // throws at this cast.
        adapter.updateWithRoles(contactList.orEmpty(), roles as Set<User.UserRole>, sortMode)
    }

    override fun showUserDetails(user: User?, loan: Loan?) {
        LoanFolderUpdateInvitationActivity.start(this, loan, user)
        // This screen finishes after it launches the invitation screen, so back does not return to
        // it.
        finish()
    }

    override fun showContactDetails(user: User?) {
        ContactDetailsActivity.start(this, user)
    }

    override fun showSelectedRoles(selectedRoles: ArrayList<Int>, screenMode: Int) {
        // open sort and filter screen
        SortAndFilterActivity.startForContacts(this, selectedRoles, screenMode)
    }

    override fun showError(message: String?) {
        // The message text is used as the query for the adapter's Filter.
        adapter.filter.filter(message)
    }

    override fun getPresenter(): ScreenCallbacks {
        return presenter
    }

    override fun onClick(v: View) {
        // Only addContactLayout is handled, and tapping it calls presenter.onFilterClick.
        when(v.id) {
            R.id.addContactLayout -> {
                presenter.onFilterClick()
            }
        }
    }

    override fun getCtx(): Context {
        // Returns the application context, not the activity.
        return applicationContext
    }

    // Empty body, so any adapter slot that calls back into the activity through this method does
    // nothing.
    override fun onContactClick(contact: User?, position: Int) {
    }
    
    companion object {
        private val TAG = ContactsActivity::class.java.simpleName

        private const val EXTRA_PRESENTER_STATE = "EXTRA_PRESENTER_STATE"
        private const val EXTRA_LOAN_FOLDER = "EXTRA_LOAN_FOLDER"
        private const val EXTRA_MODE = "EXTRA_MODE"

        /**
         * Puts only EXTRA_MODE in the intent, so onCreate reads a null loan.
         */
        fun start(context: Context, contactRole: Int) {
            XLog.tag(TAG).d("Start $TAG")

            val starter = Intent(context, ContactsActivity::class.java)
            starter.putExtra(EXTRA_MODE, contactRole)
            context.startActivity(starter)
        }

        /**
         * Adds the loan as a Parcelable extra alongside the role; the loan may be null.
         */
        fun startForLoanFolder(context: Context, loan: Loan?, contactRole: Int) {
            XLog.tag(TAG).d("Start $TAG")

            val starter = Intent(context, ContactsActivity::class.java)
            starter.putExtra(EXTRA_LOAN_FOLDER, loan)
            starter.putExtra(EXTRA_MODE, contactRole)
            context.startActivity(starter)
        }
    }
}
