/*
 * Lets the user edit who a loan folder is shared with. The folder and an optional new contact
 * arrive as intent extras. The folder's members are de-duplicated by user id, the primary loan
 * officer is appended, and the list is shown in a RecyclerView. Swiping left removes a contact and
 * offers an undo, and contacts added through other activities come back in onActivityResult.
 * Together, hasChanges and pendingCount decide whether the done item is enabled and whether back
 * asks to save. Saving writes the filtered list into the folder's members, sends it through
 * LoanRepository.shareFolder and finishes with the folder as the result.
 */
package io.pridevia.pridevia.presentation.activities.loan_folder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.elvishew.xlog.XLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.TenantConfig
import io.pridevia.pridevia.binding.LoanFolderUpdateInvitationBinding
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.chat.LoanRepository
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.contacts.ContactDetailsActivity
import io.pridevia.pridevia.presentation.activities.contacts.ContactsActivity
import io.pridevia.pridevia.presentation.activities.contacts.InviteNewContactActivity
import io.pridevia.pridevia.adapters.LoanFolderInvitationAdapter
import io.pridevia.pridevia.ui.item.SwipeCallback

class LoanFolderUpdateInvitationActivity : BaseActivity() {

    private lateinit var binding: LoanFolderUpdateInvitationBinding
    private lateinit var adapter: LoanFolderInvitationAdapter
    /**
     * The folder being edited, read from the intent or from restored state. Its members are only
     * rewritten in shareLoanFolder, not on each swipe or add.
     */
    private var loanFolder: Loan? = null
    /**
     * Working list given to the adapter. Entries are nullable because primaryLoanOfficer is
     * appended in onCreate without a null check.
     */
    private var contacts: MutableList<User?> = ArrayList()
    /**
     * Set by additions from the intent or onActivityResult. Undo never clears it, unlike
     * pendingCount.
     */
    private var hasChanges: Boolean = false
    /**
     * Net count of swipe removals not yet undone. Each swipe adds one and each undo subtracts one,
     * so a swipe followed by its undo returns it to 0.
     */
    private var pendingCount: Int = 0
    /**
     * Index in contacts of the most recently swiped user, or -1.
     */
    private var removedIndex: Int = -1

    // Swiping a contact to the left removes it, with an undo action in a snackbar
    private var swipeHelper: SwipeCallback = SwipeCallback(0, ItemTouchHelper.LEFT, object : SwipeCallback.OnItemSwipeListener {
        override fun onItemSwiped(viewHolder: RecyclerView.ViewHolder?, direction: Int, position: Int) {
            // The swiped row is resolved to a user through the adapter. Its position in contacts
            // is then looked up separately with indexOf, which is the index the undo reinserts at.
            val user = adapter.getUserAt(position)
            if (user != null) {
                // Each swipe overwrites this, and each snackbar keeps the index of its own swipe.
                removedIndex = contacts.indexOf(user)
                contacts.remove(user)
                pendingCount++
                invalidateOptionsMenu()
                refreshAdapter()
                setResultWithLoanFolder()

                showRemovedSnackbar(user)
            }
        }

        private fun showRemovedSnackbar(user: User) {
            val mainView = findViewById<View>(R.id.contentLayout)
            val snackbar = Snackbar.make(mainView, R.string.user_removed, Snackbar.LENGTH_SHORT)
            // The index is copied when the snackbar is built, so a later swipe that changes
            // removedIndex does not move where this undo reinserts.
            val index = removedIndex
            snackbar.setAction(R.string.cancel, {
                if (index >= 0) {
                    // minOf clamps the index to the current size, since later removals can shrink
                    // the list. For example, a user removed at index 4, followed by two more
                    // swipes that leave size 3, is reinserted at 3, the end.
                    contacts.add(minOf(index, contacts.size), user)
                    removedIndex = -1
                } else {
                    // A negative index means indexOf did not find the user, so the user is
                    // appended instead.
                    contacts.add(user)
                }
                // Undo cancels one pending removal. If nothing else changed, done is disabled
                // again.
                pendingCount--
                invalidateOptionsMenu()
                refreshAdapter()
                setResultWithLoanFolder()
            })

            if (TenantConfig.isLegacyTenant()) {
                snackbar.setActionTextColor(-1)
            }

            snackbar.show()
        }
    })

    /**
     * Paired with hideLoading, which both the success and the failure callbacks of the share call.
     */
    private fun showProgress() {
        hideKeyboard()
        showProgress(getString(R.string.please_wait), getString(R.string.loading))
        blockTouches()
    }

    private fun hideLoading() {
        hideProgress()
        unblockTouches()
    }

    // Keeps only the first occurrence of each user id
    private fun distinctContacts(list: List<User>?): MutableList<User?> {
        val result: MutableList<User?> = ArrayList()
        for (i in list!!.indices) {
            var found = false
            for (j in 0 until i) {
                if (list[i].userId == list[j].userId) {
                    found = true
                }
            }
            if (!found) {
                result.add(list[i])
            }
        }
        return result
    }

    private fun refreshAdapter() {
        // The cast does not filter out null entries; they reach the adapter as they are.
        adapter.setUsers(this, loanFolder, contacts as List<User>)
    }

    /**
     * Puts the folder under EXTRA_LOAN_FOLDER with RESULT_OK. It is called after each list change
     * and on restore, so any finish path returns the latest result.
     */
    private fun setResultWithLoanFolder() {
        val data = Bundle()
        data.putParcelable("EXTRA_LOAN_FOLDER", loanFolder)
        val intent = Intent()
        intent.putExtras(data)
        setResult(Activity.RESULT_OK, intent)
    }

    private fun shareLoanFolder() {
        // Members are rebuilt from contacts, leaving out nulls, LENDER and LENDER_ADMIN users and
        // the folder owner. For example, [owner, borrower B, a LENDER officer] gives [B].
        // loanFolder and its owner must be non-null.
        val members: MutableList<User> = ArrayList()
        for (user in contacts) {
            if (user != null
                    && user.role != User.UserRole.LENDER
                    && user.role != User.UserRole.LENDER_ADMIN
                    && user.userId != loanFolder!!.owner!!.userId) {
                members.add(user)
            }
        }
        loanFolder!!.members = members
        showProgress()
        // observeOn moves both callbacks to the main thread. The disposable is kept in the
        // compositeDisposable inherited from BaseActivity.
        val disposable = LoanRepository.shareFolder(loanFolder!!)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    hideLoading()
                    XLog.tag(TAG).i("shareLoanFolder [SUCCESS]")
                    setResultWithLoanFolder()
                    // Only success finishes the screen. On failure it stays open with the edits
                    // intact, so done can be pressed again.
                    this@LoanFolderUpdateInvitationActivity.finish()
                }, { error: Throwable ->
                    hideLoading()
                    XLog.tag(TAG).e("shareLoanFolder [FAILURE], error: " + error.message, error)
                    showError(error)
                })
        compositeDisposable.add(disposable)
    }

    /**
     * Shows invite_menu_options. Item 1 opens the contacts picker for this folder with request
     * code 2 and finishes this screen. Item 2 and any later item only dismiss the dialog.
     */
    private fun showInviteMenu() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.add)
        builder.setItems(R.array.invite_menu_options, null)
        val alert = builder.create()
        val lvItems = alert.listView
        lvItems.onItemClickListener = AdapterView.OnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
            when (position) {
                0 -> {
                }
                1 -> {
                    ContactsActivity.startForLoanFolder(this@LoanFolderUpdateInvitationActivity, loanFolder, 2)
                    this@LoanFolderUpdateInvitationActivity.finish()
                }
                2 -> {
                    alert.dismiss()
                }
                else -> {
                    alert.dismiss()
                }
            }
        }
        alert.setCancelable(false)
        alert.setCanceledOnTouchOutside(false)
        alert.show()
    }

    /**
     * Save runs shareLoanFolder, which finishes only on success. Don't save finishes without
     * sharing but keeps whatever result was last set. Cancel passes null and leaves the screen as
     * it is.
     */
    private fun confirmDiscardChanges() {
        showDialogWithThreeButtons(getString(R.string.do_you_want_to_save_the_changes), R.string.save_, Runnable {
            shareLoanFolder()
        }, R.string.don_not_save, Runnable {
            this@LoanFolderUpdateInvitationActivity.finish()
        }, R.string.cancel, null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Canceled or other non-OK results are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            // Only request code 0 is handled here. The returned EXTRA_USER is appended and marks
            // hasChanges.
            0 -> {
                val user: User = data!!.getParcelableExtra("EXTRA_USER")
                contacts.add(user)
                hasChanges = true
                invalidateOptionsMenu()
                refreshAdapter()

                setResultWithLoanFolder()
            }
        }
    }

    override fun onBackPressed() {
        // Asks to save only when there are additions or swipe removals that were not undone.
        if (hasChanges || pendingCount > 0) {
            confirmDiscardChanges()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = LoanFolderUpdateInvitationBinding.inflate(layoutInflater)

        setTitle(R.string.share_preferences_title)
        setContentView(binding.root)

        showBackButton()

        // The loan officer is appended after de-duplication, so it is not checked against the
        // members. hasChanges is reset and becomes true only if a new contact was passed in.
        loanFolder = intent.getParcelableExtra("EXTRA_LOAN_FOLDER")
        val newContact: User? = intent.getParcelableExtra("EXTRA_NEW_CONTACT")
        contacts = ArrayList()
        contacts = distinctContacts(loanFolder?.members)
        contacts.add(loanFolder?.primaryLoanOfficer)
        hasChanges = false
        if (newContact != null) {
            contacts.add(newContact)
            hasChanges = true
            invalidateOptionsMenu()
        }

        adapter = LoanFolderInvitationAdapter(object : LoanFolderInvitationAdapter.OnItemClickListener {
            override fun onUserClicked(user: User, position: Int) {
                ContactDetailsActivity.start(this@LoanFolderUpdateInvitationActivity, user)
            }

            override fun onAddUserClicked() {
                val authorizedUser = AuthorizedUserManager.getAuthorizedUser()
                // Borrowers go to InviteNewContactActivity with request code 4, and lenders get
                // the invite menu; any other role does nothing. A signed-in user is required by
                // the !!.
                if (authorizedUser!!.role == User.UserRole.BORROWER) {
                    InviteNewContactActivity.start(this@LoanFolderUpdateInvitationActivity, 4)
                } else if (authorizedUser.role == User.UserRole.LENDER) {
                    showInviteMenu()
                }
            }
        })

        val linearLayoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = (linearLayoutManager)
        binding.recyclerView.adapter = (adapter)

        // Attaching the callback is what makes the swipe handling above receive swipes on this
        // list.
        val itemTouchHelper = ItemTouchHelper(swipeHelper)
        itemTouchHelper.attachToRecyclerView(binding.recyclerView)

        // Fills the adapter once it is attached, with the contacts built above.
        refreshAdapter()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.share_preferences, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.done) {
            shareLoanFolder()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val item = menu.findItem(R.id.done)
        // Enabled only when there is something to save. For example, one swipe then one undo with
        // no additions leaves it disabled.
        item.isEnabled = hasChanges || pendingCount > 0
        return true
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The folder, contacts, hasChanges and pendingCount are restored.
        loanFolder = savedInstanceState.getParcelable("EXTRA_LOAN_FOLDER")
        // Contacts are replaced only if a saved list exists; otherwise the list built in onCreate
        // stays.
        savedInstanceState.getParcelableArrayList<User>("EXTRA_CONTACTS")?.let { contacts = ArrayList<User?>(it) }
        hasChanges = savedInstanceState.getBoolean("EXTRA_HAS_CHANGES")
        pendingCount = savedInstanceState.getInt("EXTRA_PENDING_COUNT")
        invalidateOptionsMenu()
        refreshAdapter()

        setResultWithLoanFolder()
    }

    /**
     * Writes the four values that onRestoreInstanceState reads back under the same keys.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("EXTRA_LOAN_FOLDER", loanFolder)
        outState.putBoolean("EXTRA_HAS_CHANGES", hasChanges)
        outState.putParcelableArrayList("EXTRA_CONTACTS", ArrayList(contacts))
        outState.putInt("EXTRA_PENDING_COUNT", pendingCount)
        super.onSaveInstanceState(outState)
    }

    companion object {
        private val TAG = LoanFolderUpdateInvitationActivity::class.java.simpleName
        /**
         * Both overloads use plain startActivity, so the setResult calls in this screen are not
         * delivered to the caller through onActivityResult.
         */
        fun start(context: Context, loanFolder: Loan?) {
            XLog.tag(TAG).d("Start $TAG")
            val intent = Intent(context, LoanFolderUpdateInvitationActivity::class.java)
            intent.putExtra("EXTRA_LOAN_FOLDER", loanFolder)
            context.startActivity(intent)
        }

        /**
         * Also passes EXTRA_NEW_CONTACT. onCreate appends it and counts it as a change, so done is
         * enabled from the start.
         */
        fun start(context: Context, loanFolder: Loan?, newContact: User?) {
            XLog.tag(TAG).d("Start $TAG")
            val intent = Intent(context, LoanFolderUpdateInvitationActivity::class.java)
            intent.putExtra("EXTRA_LOAN_FOLDER", loanFolder)
            intent.putExtra("EXTRA_NEW_CONTACT", newContact)
            context.startActivity(intent)
        }
    }
}
