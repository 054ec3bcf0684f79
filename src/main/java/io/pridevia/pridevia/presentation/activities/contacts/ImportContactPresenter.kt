/*
 * Merges the company's users from BaseApiV2Manager with device contacts from a LoaderManager
 * loader and links the pairs that match. It then walks a ContactsScreen through choosing an email
 * and a phone for contacts that have no linked user. onShown must run first, because it creates
 * the CompositeDisposable that loadContacts dereferences. onBack then starts the loader and the
 * user fetch, and whichever result arrives while the other list is already filled triggers
 * matchContacts. Both lists and the query persist through getState and restoreState.
 */
package io.pridevia.pridevia.presentation.activities.contacts

import android.app.LoaderManager
import android.content.Loader
import android.os.Bundle
import android.provider.ContactsContract
import com.elvishew.xlog.XLog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.pridevia.pridevia.model.ContactInfo
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.presentation.utils.ContactsLoader

class ImportContactPresenter : ContactSearchContract, LoaderManager.LoaderCallbacks<List<ContactInfo>> {

  companion object {
    private val TAG = ImportContactPresenter::class.java.simpleName
    private const val LOADER_ID = 10
    private const val EXTRA_QUERY = "EXTRA_QUERY"
    private const val EXTRA_APP_CONTACTS = "EXTRA_APP_CONTACTS"
    private const val EXTRA_DEVICE_CONTACTS = "EXTRA_DEVICE_CONTACTS"
  }

  private var appContacts: MutableList<User>? = ArrayList()
  private var deviceContacts: MutableList<ContactInfo>? = ArrayList()
  /**
   * Null until onShown runs and disposed by onHidden, so loadContacts and onHidden throw if
   * onShown has not run.
   */
  private var disposables: CompositeDisposable? = null
  private var displayName: String? = null
  /**
   * Set in onContactPicked for contacts with no linked user; showResultCount requires it.
   */
  private var selectedContact: ContactInfo? = null
  private val view: ContactsScreen
  private var query = ""

  /**
   * Fetches users once. On success appContacts is refilled in place, and a failure is only logged.
   * In either case matching reruns if device contacts are already loaded.
   */
  private fun loadContacts() {
    XLog.tag(TAG).i("getContacts...")
    val disposable = BaseApiV2Manager.getCompanyUsers()
      .take(1)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ users ->
        XLog.tag(TAG).i("getContacts [SUCCESS], loaded " + users?.size + " " +
          "contacts")
        // A restored Bundle can leave appContacts null, and in that case the fetched users are
        // dropped.
        if (appContacts != null) {
          appContacts!!.clear()
          appContacts!!.addAll(users)
        }

        if (deviceContacts?.isNotEmpty() == true) {
          matchContacts()
        }
      }) { t ->
        XLog.tag(TAG).e("getContacts [FAILURE], error: " + t.message, t)

        if (deviceContacts?.isNotEmpty() == true) {
          matchContacts()
        }
      }

    disposables!!.add(disposable)
  }

  constructor(view: ContactsScreen) {
    this.view = view
  }

  constructor(view: ContactsScreen, initialState: Bundle?) {
    this.view = view
    restoreState(initialState)
  }

  // Links each device contact to the app user that shares one of its emails or phones
  private fun matchContacts() {
    // Copied so the io-thread loop reads a fixed list even if loadContacts refills appContacts.
    val users = appContacts?.toList()
    // Each ContactInfo is mutated and emitted again, so deviceContacts itself ends up carrying the
    // links.
    val disposable = Observable.fromIterable(deviceContacts)
      .subscribeOn(Schedulers.io())
      .map { contactInfo ->
        if (users != null) {
          for (user in users) {
            if (matchesPhone(user, contactInfo)) {
              contactInfo.user = user
              contactInfo.isPreferred = true
              return@map contactInfo
            }

            // Unlike the check above, this match keeps the loop going, so a later match replaces
            // it. For example, with users A then B, where A shares a phone and B shares an email,
            // the contact ends up linked to B.
            if (matchesEmail(user, contactInfo)) {
              contactInfo.user = user
              contactInfo.isPreferred = true
            }
          }
        }
        contactInfo
      }
      .toList()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        view.showContactList(it)
        view.showToast(query)
      }, { error -> XLog.tag(TAG).d(error) })
    // If onShown has not run, this subscription is not tracked anywhere, so onHidden cannot
    // dispose it.
    disposables?.add(disposable)
  }

  /**
   * True when any of the contact's emails equals the user's email.
   */
  private fun matchesPhone(user: User, info: ContactInfo): Boolean {
    if (user.email != null && info.emails != null) {
      info.emails?.forEach { s ->
        if (s == user.email) {
          return true
        }
      }
    }
    return false
  }

  /**
   * True when any of the contact's phones equals the user's phone.
   */
  private fun matchesEmail(user: User, info: ContactInfo): Boolean {
    if (user.phone != null && info.phones != null) {
      info.phones?.forEach { s ->
        if (s == user.phone) {
          return true
        }
      }
    }
    return false
  }

  /**
   * With two or more emails, they go to showRoles and the flow waits for showResultCount.
   * Otherwise the first email, or empty when there is none, becomes displayName and the phone step
   * runs.
   */
  private fun selectPhoneNumber(contactInfo: ContactInfo) {
    val emails = contactInfo.emails
    if (emails != null && emails.size > 1) {
      view.showRoles(emails)
    } else {
      displayName = if (emails != null && !emails.isEmpty()) emails[0] else ""
      selectEmailAddress(contactInfo)
    }
  }

  /**
   * With two or more phones, they go to showFilters. Otherwise the first phone, or empty when
   * there is none, goes to showContactAction and the screen closes.
   */
  private fun selectEmailAddress(contactInfo: ContactInfo) {
    val phones = contactInfo.phones
    if (phones != null && phones.size > 1) {
      view.showFilters(phones)
    } else {
      val phone = if (phones != null && !phones.isEmpty()) phones[0] else ""
      view.showContactAction(selectedContact, phone, displayName)
      view.close()
    }
  }

  /**
   * Starts the loader unless one under LOADER_ID has already started. With cached users it
   * rematches if device contacts exist; otherwise it fetches the users. This needs an attached
   * activity.
   */
  override fun onBack() {
    if (view.getActivity()?.loaderManager?.getLoader<Any>(LOADER_ID) == null || !view.getActivity()!!.loaderManager
        .getLoader<Any>(LOADER_ID).isStarted) {
      view.getActivity()!!.loaderManager.initLoader(LOADER_ID, Bundle(), this)
    }

    if (appContacts?.isNotEmpty() == true) {
      if (deviceContacts?.isNotEmpty() == true) {
        matchContacts()
      }
      return
    }

    loadContacts()
  }

  override fun onHidden() {
    disposables!!.dispose()
  }

  /**
   * appContacts must be non-null here. A null deviceContacts is stored as null and restored as
   * null.
   */
  override fun getState(): Bundle {
    val bundle = Bundle()
    bundle.putParcelableArrayList(EXTRA_APP_CONTACTS, ArrayList<User>(appContacts!!))
    bundle.putParcelableArrayList(EXTRA_DEVICE_CONTACTS, deviceContacts?.let { ArrayList<ContactInfo>(it) })
    bundle.putString(EXTRA_QUERY, query)
    return bundle
  }

  /**
   * Ends the flow the same way selectEmailAddress does, with msg in place of the phone.
   */
  override fun showSearchError(msg: String?) {
    view.showContactAction(selectedContact, msg, displayName)
    view.close()
  }

  override fun onCreateLoader(id: Int, args: Bundle): Loader<List<ContactInfo>> {
    return ContactsLoader(view.getActivity(), ContactsContract.Data
      .CONTENT_URI, null, null, null)
  }

  override fun onLoadFinished(loader: Loader<List<ContactInfo>>, data: List<ContactInfo>) {
    XLog.tag(TAG).i("onLoadFinished... " + data.size)
    // Data is taken only while the list is empty, so restored or earlier contacts are kept. A null
    // list left by restoreState throws here.
    if (deviceContacts!!.isEmpty()) {
      deviceContacts!!.clear()
      deviceContacts!!.addAll(data)
      matchContacts()
    }
  }

  override fun onLoaderReset(loader: Loader<List<ContactInfo>>) {

  }

  /**
   * Resumes after showRoles, using msg as displayName.
   */
  override fun showResultCount(msg: String?) {
    displayName = msg
    selectEmailAddress(selectedContact!!)
  }

  override fun onShown() {
    disposables = CompositeDisposable()
    view.showLoading()
  }

  /**
   * A null state keeps the empty lists; otherwise any missing keys leave these fields null.
   */
  override fun restoreState(state: Bundle?) {
    if (state != null) {
      appContacts = state.getParcelableArrayList(EXTRA_APP_CONTACTS)
      deviceContacts = state.getParcelableArrayList(EXTRA_DEVICE_CONTACTS)
      query = state.getString(EXTRA_QUERY)
    }
  }

  /**
   * A linked contact shows its user. Any other contact becomes selectedContact and starts the
   * email step.
   */
  override fun onContactPicked(contactInfo: ContactInfo?) {
    if (contactInfo!!.isPreferred) {
      view.showUser(contactInfo.user)
    } else {
      selectedContact = contactInfo
      selectPhoneNumber(contactInfo)
    }
  }

  /**
   * A null query is stored as empty, but the raw value is passed to showToast.
   */
  override fun onQueryChanged(query: String?) {
    this.query = query.orEmpty()
    view.showToast(query)
  }
}
