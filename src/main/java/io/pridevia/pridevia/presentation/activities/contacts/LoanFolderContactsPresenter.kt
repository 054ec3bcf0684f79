/*
 * Loads the company's users for a loan folder's contact list, leaves out anyone already among the
 * loan's members and hands the rest to the view with a real-estate-agent role filter. onShown
 * creates the CompositeDisposable, resets the filter state, starts loading and clears a pending
 * invite-dialog flag, while onHidden clears the subscriptions. The contacts list and the loan are
 * saved to and restored from a Bundle under fixed keys. Filter actions do nothing here, and the
 * filter is reported as disabled.
 */
package io.pridevia.pridevia.presentation.activities.contacts

import android.os.Bundle
import android.os.Parcelable
import com.elvishew.xlog.XLog
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.config.AppPreferences
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.presentation.utils.StringUtils

class LoanFolderContactsPresenter private constructor(private val view: ContactListView) : ContactsPresenterContract {

    private var disposables : CompositeDisposable? = null
    private var mode : Int = 0
    private var loan : Loan? = null
    /**
     * Non-null after the loan constructor; after a restore it holds whatever list the Bundle had,
     * and getState throws if it is null.
     */
    private var contacts : ArrayList<User>? = null

    constructor(view: ContactListView, loan: Loan?) : this(view){
        contacts = ArrayList()
        this.loan = loan
    }

    constructor(view: ContactListView, savedState: Bundle) : this(view){
        restoreState(savedState)
    }


    /**
     * When the preference flag is set, it is reset to false and the view is told to show its empty
     * state; otherwise nothing happens.
     */
    private fun clearPendingRefresh(){
        if (AppPreferences.getInstance()!!.getShouldShowReaInviteDialog()){
            AppPreferences.getInstance()!!.setShouldShowReaInviteDialog(false)
            view.showEmptyState()
        }
    }

    /**
     * Users already among the loan's members are left out, matched by User equality; loan and its
     * members must be non-null.
     */
    private fun loadContacts(){
        view.setRefreshing(true)
        XLog.tag(TAG).i("getContacts...")
        // take(1) uses only the first emission of the company user list, whose users are
        // flattened, filtered and gathered back into one list.
        val subscription = BaseApiV2Manager
            .getCompanyUsers()
            .take(1)
            .flatMap<User> { users -> Flowable.fromIterable(users) }
            .filter { s -> !loan!!.members!!.contains(s) }
            .toList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({contacts : List<User> ->
                if (this.contacts != null) {
                    // The cached list is refreshed in place only if it exists; the view receives
                    // the freshly loaded list either way.
                    this.contacts!!.clear()
                    this.contacts!!.addAll(contacts)
                }
                view.setRefreshing(false)
                // Passed along with mode, which stays 0 because nothing here changes it.
                val filter: MutableSet<User.UserRole?> = HashSet()
                filter.add(User.UserRole.REAL_ESTATE_AGENT)
                view.showContacts(contacts, filter, mode)
                XLog.tag(TAG).i("getContacts [SUCCESS], loaded " + contacts.size + " contacts")
            }, {e ->
                view.setRefreshing(false)
                XLog.tag(TAG).e("getContacts [FAILURE], error: " + e.message, e)
                // Failure stops the spinner and shows a message built from the error; getCtx must
                // return non-null.
                view.showMessage(StringUtils.getErrorMessage(view.getCtx()!!, e))
            })
        disposables!!.add(subscription)
    }

    override fun onShown() {
        disposables = CompositeDisposable()
        view.setFilterState(false,false)
        loadContacts()
        clearPendingRefresh()
    }

    override fun onHidden() {
        disposables!!.clear()
    }

    /**
     * These keys must match the ones restoreState reads.
     */
    override fun getState(): Bundle {
        val bundle = Bundle()
        bundle.putParcelableArrayList("EXTRA_CONTACTS", ArrayList<Parcelable>(contacts!!))
        bundle.putParcelable("EXTRA_LOAN_FODER", loan)
        bundle.putInt("EXTRA_MODE", 2)
        return bundle
    }

    override fun restoreState(state: Bundle?) {
        if (state != null){
            // A Bundle missing these keys leaves contacts and loan null.
            contacts = state.getParcelableArrayList<User>("EXTRA_CONTACTS")
            loan = state.getParcelable("EXTRA_LOAN_FODER")
        }
    }

    override fun onContactSelected(contact: User?) {
        view.showUserDetails(contact, loan)
    }

    override fun onMessage(phoneNumber: String?) {
        view.showError(phoneNumber)
    }

    override fun onFilterClick() {

    }

    override fun onApplyFilter() {

    }

    override fun isFilterEnabled(): Boolean {
        return false
    }

    companion object {
        private val TAG = LoanFolderContactsPresenter::class.java.simpleName
    }
}
