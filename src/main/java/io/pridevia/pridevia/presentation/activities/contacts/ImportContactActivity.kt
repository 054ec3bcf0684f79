/*
 * Lets the user search the phone book and pick one contact, which is returned to the caller as a
 * UserWithInvitationOptions under EXTRA_USER with RESULT_OK. ImportContactPresenter drives the
 * screen through the ContactsScreen callbacks. The activity forwards list taps, search queries and
 * dialog choices to the presenter and keeps its state across recreation under
 * EXTRA_PRESENTER_STATE. Contact permission is handled in two places: showLoading asks
 * PermissionUtils and calls presenter.onBack at once when that returns true, while a later grant
 * arriving in onRequestPermissionsResult calls the same method. A placeholder is shown from
 * onCreate until the first list arrives.
 */
package io.pridevia.pridevia.presentation.activities.contacts

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvishew.xlog.XLog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.adapters.ImportContactsAdapter
import io.pridevia.pridevia.binding.ImportContactBinding
import io.pridevia.pridevia.model.ContactInfo
import io.pridevia.pridevia.domain.user.InviteUserModel
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.domain.user.UserWithInvitationOptions
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.base.ScreenCallbacks
import io.pridevia.pridevia.presentation.activities.base.ScreenPresenterActivity
import io.pridevia.pridevia.presentation.utils.PermissionUtils

/**
 * Screen that is used to import a single contact from the phonebook and return it as the result.
 */
internal class ImportContactActivity : ScreenPresenterActivity(), ContactsScreen {
    private lateinit var binding: ImportContactBinding
    private lateinit var adapter: ImportContactsAdapter
    private lateinit var presenter: ContactSearchContract

    override fun getActivity(): Activity {
        return this
    }

    @SuppressLint("WrongConstant")
    override fun showLoading() {
        // When this returns false, the flow continues only in onRequestPermissionsResult, which
        // reacts to READ_CONTACTS_PERMISSIONS_REQUEST.
        if(PermissionUtils.requestContactsPermission(this)) {
            presenter.onBack()
        }
    }

    /**
     * Dialog to pick one of the given items.
     */
    override fun showRoles(roles: List<String>?) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(null as CharSequence?)
        // roles is cast to a non-null collection, so null throws here; the index of the tapped
        // item maps back to the same string, for example item 1 gives roles[1].
        val items = (roles as Collection<String>).toTypedArray<CharSequence>()

        // The chosen string goes to presenter.showResultCount, and setItems closes the dialog on
        // tap.
        builder.setItems(items) { dialog, item ->
            presenter.showResultCount(roles[item])
        }

        val alert = builder.create()
        alert.show()
    }

    override fun showContactList(contacts: List<ContactInfo>?) {
        adapter.setContacts(contacts)
        // The placeholder is hidden as soon as any list is delivered, even a null or empty one.
        binding.placeHolderLayout.visibility = View.GONE
    }

    override fun showFilters(filters: List<String>?) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(null as CharSequence?)
        val items = (filters as Collection<String>).toTypedArray<CharSequence>()

        // Works the same way as showRoles, but the tapped filter string goes to
        // presenter.showSearchError.
        builder.setItems(items) { dialog, item ->
            presenter.showSearchError(filters[item])
        }
        val alert = builder.create()
        alert.show()
    }

    override fun showToast(message: String?) {
        // The message is used as the adapter's filter query.
        adapter.filter.filter(message)
    }


    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ImportContactBinding.inflate(layoutInflater)

        setTitle(R.string.import_contact)
        setContentView(binding.root)

        adapter = ImportContactsAdapter(this, object : ImportContactsAdapter.OnContactClickListener {
            override fun onItemClick(contact: ContactInfo?, position: Int) {
                presenter.onContactPicked(contact)
            }
        })

        val layoutManager = LinearLayoutManager(this)
        binding.contactRecyclerView.layoutManager = layoutManager

        val itemAnimator = DefaultItemAnimator()
        binding.contactRecyclerView.itemAnimator = itemAnimator
        binding.contactRecyclerView.adapter = adapter

        // The fast scroller is bound to the list and its section indicator, and its scroll
        // listener keeps the thumb in sync while the list scrolls.
        binding.fastScroller.setRecyclerView(binding.contactRecyclerView)
        binding.fastScroller.setSectionIndicator(binding.fastScrollerSectionTitleIndicator)
        binding.contactRecyclerView.addOnScrollListener(binding.fastScroller.onScrollListener)

        // Stays visible until showContactList runs for the first time.
        binding.placeHolderLayout.visibility = View.VISIBLE

        if(savedInstanceState != null) {
            // getBundle may return null, and that null is passed on to the presenter constructor.
            presenter = ImportContactPresenter(this, savedInstanceState.getBundle(EXTRA_PRESENTER_STATE))
        } else {
            presenter = ImportContactPresenter(this)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.search_menu, menu)
        setupSearch(menu, object : BaseActivity.QueryListener {
            override fun onQueryChanged(query: String?) {
                presenter.onQueryChanged(query)
            }
        })
        return super.onCreateOptionsMenu(menu)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when(requestCode) {
            READ_CONTACTS_PERMISSIONS_REQUEST -> {
                // Only the first grant result is checked. A denial shows a dialog whose OK button
                // finishes the activity.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    presenter.onBack()
                } else {
                    showDialogWithButton(
                        getString(R.string.please_grant_contacts_permission_in_settings),
                        R.string.ok, Runnable { finish()}
                    )
                }
                // Returning here keeps a handled request from also reaching super.
                return
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (::presenter.isInitialized) {
            presenter.restoreState(savedInstanceState.getBundle(EXTRA_PRESENTER_STATE))
        }
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        savedInstanceState.putBundle(EXTRA_PRESENTER_STATE, presenter.getState())
        super.onSaveInstanceState(savedInstanceState)
    }

    override fun showContactAction(contact: ContactInfo?, firstName: String?, lastName: String?) {
        val contactDTO = UserWithInvitationOptions()
        val user = InviteUserModel()
        // contact must be non-null because of !!. The second and third arguments are stored as
        // phone and email.
        user.firstName = contact!!.firstName
        user.lastName = contact.lastName
        user.phone = firstName
        user.email = lastName
        contactDTO.user = user

        val dataIntent = Intent()
        dataIntent.putExtra(EXTRA_USER, contactDTO)
        // The result is only recorded here and reaches the caller when this activity finishes.
        setResult(Activity.RESULT_OK, dataIntent)
    }

    override fun showUser(user: User?) {
        ContactDetailsActivity.start(this, user)
    }

    override fun getPresenter(): ScreenCallbacks {
        return presenter
    }

    companion object Launcher {
        private val TAG = ImportContactActivity::class.java.simpleName

        private const val EXTRA_PRESENTER_STATE = "EXTRA_PRESENTER_STATE"
        private const val EXTRA_USER = "EXTRA_USER"
        private const val READ_CONTACTS_PERMISSIONS_REQUEST = 2042

        /**
         * The caller gets the picked contact in onActivityResult under the requestCode it passed
         * in.
         */
        fun startForResult(activity: Activity, requestCode: Int) {
            val tag = TAG

            XLog.tag(tag).d("Start for result $tag")
            val starter = Intent(activity, ImportContactActivity::class.java)
            activity.startActivityForResult(starter, requestCode)
        }
    }
}
