/*
 * Presents the company's users as a contact list. onShown makes a new CompositeDisposable, reads
 * the sort order and role selection from the filter preferences, sets the filter control and
 * starts the API load. Results are observed on the main thread, copied into the cached contacts
 * list and handed to the view with the selected roles and filter mode. onHidden disposes the
 * subscriptions, so onShown must run before loadContacts or onHidden, and each onShown builds a
 * fresh container.
 */
package io.pridevia.pridevia.presentation.activities.contacts

import android.os.Bundle
import com.elvishew.xlog.XLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.pridevia.pridevia.AppConfig
import io.pridevia.pridevia.TenantConfig
import io.pridevia.pridevia.config.StatusFilterPreferences
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.presentation.utils.StringUtils
import java.util.Arrays

class CompanyContactsPresenter : ContactsPresenterContract {

    /**
     * Preferences under a fixed key supply the filter-applied flag, the sort order and the applied
     * status strings.
     */
    private var filterPreference: StatusFilterPreferences
    private var view: ContactListView
    /**
     * Rebuilt on each onShown by loadSelectedRoles; being a set, repeated statuses that parse to
     * the same role collapse to one entry.
     */
    private val selectedRoles: MutableSet<User.UserRole> = HashSet<User.UserRole>()
    override fun isFilterEnabled(): Boolean {
        return   filterPreference.getFilterApplied()
    }

    /**
     * Null until onShown; loadContacts and onHidden dereference it with !!, so neither may run
     * first.
     */
    private var disposables: CompositeDisposable? = null

    /**
     * Read from preferences in onShown and passed unchanged to showContacts and showSelectedRoles.
     */
    private var filterMode = 0

    private var contacts: MutableList<User>? = null

    constructor(view: ContactListView) {
        this.view = view
        this.contacts = ArrayList<User>()
        this.filterPreference = StatusFilterPreferences("KEY_CONTACTS_FILTERING")
    }

    /**
     * contacts starts empty on this path, so restoreState hands the view an empty list until
     * the success callback fills it.
     */
    constructor(view: ContactListView, savedState: Bundle) {
        this.view = view
        this.contacts = ArrayList<User>()
        this.filterPreference = StatusFilterPreferences("KEY_CONTACTS_FILTERING")

        restoreState(savedState)
    }

    private fun loadContacts() {
        view.setRefreshing(true)
        XLog.tag(TAG).i("getContacts...")

        // The subscription is added to the container, so onHidden cancels a request still in
        // flight, and both callbacks touch the view on the main thread.
        val d = BaseApiV2Manager.getCompanyUsers()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( { items ->
                    if(contacts!=null) {
                        // Clearing and refilling the same list keeps the cached instance and
                        // mirrors the latest response.
                        contacts!!.clear()
                        contacts!!.addAll(items!!)
                    }
                    view.setRefreshing(false)
                    // The view receives the fresh items list, not the cached copy.
                    view.showContacts(items, selectedRoles, filterMode)

                    XLog.tag(TAG).i("getContacts [SUCCESS], loaded ${items?.size} contacts" )
                },{ error ->
                    view.setRefreshing(false)
                    XLog.tag(TAG).e("getContacts [FAILURE], error: " + error.message, error)
                    // The message is built from the view's context, which must be non-null at this
                    // point.
                    view.showMessage(StringUtils.getErrorMessage(view.getCtx()!!, error))
                })

        disposables!!.add(d)
    }

    override fun onContactSelected(user: User?) {
        view.showContactDetails(user)
    }

    override fun onMessage(message: String?) {
        view.showError(message)
    }

    override fun onFilterClick() {
        view.openScreen(4)
    }

    override fun onHidden() {
        disposables!!.dispose()
    }

    override fun getState(): Bundle {
        val state = Bundle()
        // Only a fixed mode value is saved; contacts, roles and filter mode come back from
        // preferences and a reload in onShown.
        state.putInt("EXTRA_MODE", 1)

        return state
    }

    override fun restoreState(state: Bundle?) {
        if(state!=null) {
            // A null bundle leaves the view untouched.
            view.showContacts(contacts, selectedRoles, filterMode)
        }
    }

    override fun onShown() {
        disposables = CompositeDisposable()
        // Filter mode and roles are set before setFilterState and loadContacts, so the first
        // showContacts uses the current preferences.
        filterMode = filterPreference.getSortOrder()
        loadSelectedRoles()
        view.setFilterState(canFilterContacts(), true)
        loadContacts()
    }

    private fun loadSelectedRoles() {
        selectedRoles.clear()

        if (isFilterEnabled()) {
            filterPreference.getAppliedStatuses(true).forEach {
              selectedRoles.add(User.UserRole.parseRole(it))
                XLog.tag(TAG).d(" rolesSelected add " + User.UserRole.parseRole(it).toString() + " " + it)

            }
        } else {
            // With no filter applied every role counts as selected.
            selectedRoles.addAll(Arrays.asList(*User.UserRole.values()))
        }
        XLog.tag(TAG).d("SelectedRoles " + selectedRoles.size)
    }

    override fun onApplyFilter() {
        val contactsPosition = ArrayList<Int>()
        if (contacts != null) {
            contacts!!.forEach {
                // One entry per cached contact, so repeated roles repeat; every contact must carry
                // a role.
                contactsPosition.add(it.role!!.value)
            }
        }
        view.showSelectedRoles(contactsPosition, filterMode)
    }

    private fun canFilterContacts() : Boolean {
        // Filtering is offered only in lender mode on a supported tenant; the applied flag is
        // always passed as true.
        return (AppConfig.getUserMode() == AppConfig.UserMode.MODE_LENDER && TenantConfig.isSupportedTenant())
    }

    companion object {
        @JvmStatic
        val TAG: String = CompanyContactsPresenter::class.java.getSimpleName()
    }

}
