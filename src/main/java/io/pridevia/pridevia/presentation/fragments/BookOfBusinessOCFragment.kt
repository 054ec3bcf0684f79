package io.pridevia.pridevia.presentation.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.elvishew.xlog.XLog
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.AppConfig
import io.pridevia.pridevia.TenantConfig
import io.pridevia.pridevia.binding.BookOfBusinessBinding
import io.pridevia.pridevia.model.Integration
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.domain.user.LenderSummary
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.chats.ChatCache
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.config.AppPreferences
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.config.StatusFilterPreferences
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.chat.ChatActivity
import io.pridevia.pridevia.presentation.activities.contacts.ContactActionType
import io.pridevia.pridevia.presentation.activities.contacts.InvitationOptionsActivity
import io.pridevia.pridevia.presentation.activities.filter.SortAndFilterActivity
import io.pridevia.pridevia.presentation.activities.lender_positions.LenderPositionsActivity
import io.pridevia.pridevia.presentation.activities.los.LOSAccountsActivity
import io.pridevia.pridevia.presentation.activities.los.LinkLOSAccountActivity
import io.pridevia.pridevia.presentation.activities.los.LosMode
import io.pridevia.pridevia.presentation.fragments.borrowerprocess.BorrowerProcessFragment
import io.pridevia.pridevia.presentation.utils.AppFlags
import io.pridevia.pridevia.presentation.utils.ResultCallback
import io.pridevia.pridevia.presentation.utils.StringUtils
import io.pridevia.pridevia.adapters.LoanFolderAdapter
import io.pridevia.pridevia.adapters.LoanFolderAdapter.LoanFolderClickListener
import io.pridevia.pridevia.adapters.LoanFolderAdapter.SortOrder
import io.pridevia.pridevia.borrowers.adapter.BorrowerProgressAdapter
import io.pridevia.pridevia.ui.item.SwipeCallback
import io.pridevia.pridevia.ui.item.SwipeCallback.SwipeListener
import io.pridevia.pridevia.dialogs.BorrowerPreviewDialogFragment
import io.pridevia.pridevia.ui.dialogs.OriginationDialogs
import java.util.Collections
import java.util.Locale

/**
 * Shows a [RecyclerView] populated with loan folders provided by [BaseApiV2Manager]
 */
class BookOfBusinessOCFragment : BaseFragment(), MainActivity.SearchListener,
    MainActivity.FilterListener, View.OnClickListener, BorrowerProgressAdapter.OnProgressClickListener,
    BorrowerPreviewDialogFragment.BorrowerSelectionListener {

    private val mainActivity: MainActivity?
        get() = activity as MainActivity?

    /**
     * LOS status labels of the loaded loan folders that are not selected in the status filter.
     */
    private val filteredOutNames: MutableSet<String>
        get() {
            // Builds a new set on every read. For example, loaded labels {A, B, C} with stored
            // statuses {A} give {B, C}. A status that is stored but matches no loaded folder never
            // appears.
            val handledValues: MutableSet<String> = HashSet()
            val availableValues: MutableSet<String> = HashSet()
            for (loan in loanFolders!!) {
                availableValues.add(
                    loan!!.getLosStatusLabel(
                        context!!
                    )
                )
            }
            val activeValues: Set<String> = filterPrefs!!.getAppliedStatuses(false)
            for (available in availableValues) {
                if (!activeValues.contains(available)) {
                    handledValues.add(available)
                }
            }
            return handledValues
        }

    /**
     * False in lender mode when archived loan folders are not hidden.
     */
    private val isLoanFoldersAllowed: Boolean
        get() = (AppConfig.getUserMode() != AppConfig.UserMode.MODE_LENDER
                || AppPreferences.getInstance()!!.isHideArchived())

    /**
     * Returns the currently selected sort option from saved preferences.
     *
     * @return SortOrder, the active sort order
     */
    private val sortOrder: SortOrder
        get() {
            // Preference values 1, 2 and 3 map to first name, last name and price. Any other
            // value, including 0, means last activity.
            var sort = SortOrder.BY_LAST_ACTIVITY
            when (filterPrefs!!.getSortOrder()) {
                1 -> {
                    sort = SortOrder.BY_FIRST_NAME
                }
                2 -> {
                    sort = SortOrder.BY_LAST_NAME
                }
                3 -> {
                    sort = SortOrder.BY_PRICE
                }
            }

            return sort
        }

    // Swipe to delete a loan folder, available to lender admins
    private val adminSwipeCallback =
        SwipeCallback(0, ItemTouchHelper.RIGHT, object : SwipeListener {
            override fun onItemSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int) {
                // The position is captured at swipe time and reused after the server replies. The
                // row is removed only after the server confirms the deletion, and only from the
                // adapter's list. loanFolders keeps the folder until the next load.
                val loanFolder: Loan = adapter!!.loanFolders[position]
                val alertDialog: Dialog = AlertDialog.Builder(activity!!).apply {
                    setTitle(null)
                    setMessage(getString(R.string.delete_confirmation))
                    setPositiveButton(R.string.ok) { _, _ ->
                        this@BookOfBusinessOCFragment.showLoading()
                        BaseApiV2Manager.removeLoanFolder(loanFolder.loanId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ result ->
                                this@BookOfBusinessOCFragment.hideProgress()
                                if (result) {
                                    (adapter!!.loanFolders as ArrayList<Loan>).removeAt(position)
                                    adapter!!.notifyItemRemoved(position)
                                } else {
                                    XLog.tag(TAG).e("Loan deletion failed")
                                }
                            }, { throwable ->
                                this@BookOfBusinessOCFragment.hideProgress()
                                XLog.tag(TAG).e("Error deleting loan ", throwable)
                            })
                    }

                    // The dialog cannot be dismissed without a choice. Cancel redraws the row so
                    // the swiped item moves back into view.
                    setCancelable(false)
                    setNegativeButton(R.string.cancel) { _, _ ->
                        adapter!!.notifyItemChanged(position)
                    }
                }.create()

                alertDialog.show()
            }
        })

    // Swipe to archive or unarchive a loan folder, available in lender mode
    private val lenderSwipeCallback =
        SwipeCallback(0, ItemTouchHelper.LEFT, object : SwipeListener {
            override fun onItemSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int) {
                // The swipe toggles the archived state. The row is removed only when archived
                // folders are hidden and the folder has just been archived. Otherwise it is only
                // redrawn.
                val loanFolder = adapter!!.loanFolders[position]
                val isArchived = !loanFolder.archived
                loanFolder.archived = isArchived
                setArchivedState(loanFolder, isArchived)
                if (isLoanFoldersAllowed && isArchived) {
                    (adapter!!.loanFolders as ArrayList<Loan>).removeAt(position)
                    adapter!!.notifyItemRemoved(position)
                } else {
                    adapter!!.notifyItemChanged(position)
                }
                // The undo snackbar is shown only after archiving, not after unarchiving.
                if (loanFolder.archived) {
                    showArchivedSnackbar(loanFolder, position)
                }
            }
        })

    private var binding: BookOfBusinessBinding? = null

    private var adapter: LoanFolderAdapter? = null
    private var loanFolders: ArrayList<Loan?>? = null
    private var filteredLoanFolders: MutableList<Loan?>? = null
    private var searchQuery: String? = null
    private var sectionIndexMap: MutableMap<String, Int>? = null
    private var hideEmptyState: Boolean = false
    private var filtersSent = false
    private var pendingFolder: Loan? = null

    private var filterPrefs: StatusFilterPreferences? = null
    private var filterSnackbar: Snackbar? = null

    private var showActiveBorrowers = false
    private var showInactiveBorrowers = false

    /**
     * Id the loan folders were last loaded for; a different id triggers a reload.
     */
    private var lastUserId: String? = ""

    /**
     * Used for pull-to-refresh. onError runs when the load starts: it blocks touches and sets
     * hideEmptyState. onComplete unblocks touches, stops the spinner and clears the flag.
     */
    private val refreshCallbacks = object : ResultCallback {
        override fun onComplete() {
            (activity as BaseActivity?)!!.unblockTouches()
            binding!!.swipeRefreshLayout.isRefreshing = false
            hideEmptyState = false
        }

        override fun onError() {
            hideEmptyState = true
            (activity as BaseActivity?)!!.blockTouches()
        }
    }

    /**
     * Used for loads started in code. onError opens the modal dialog and onComplete dismisses it.
     * onComplete relies on onError having run first, otherwise progressDialog is null.
     */
    private val progressCallbacks = object : ResultCallback {
        override fun onComplete() {
            progressDialog!!.dismiss()
        }

        override fun onError() {
            progressDialog = ProgressDialog.show(
                context,
                getString(R.string.please_wait),
                getString(R.string.loading),
                true
            )
        }
    }

    private val itemListener: LoanFolderClickListener = object : LoanFolderClickListener {
        override fun onSortSelected(i: Int) {
            val loanFolder = adapter!!.loanFolders[i]
            // Nothing happens when no cached chat is named after the loan id. Otherwise the unread
            // count is reset locally before the chat opens.
            val chat = ChatCache.findChatByName(loanFolder.loanId)
            if (chat != null) {
                loanFolder.unreadMessagesCount = 0
                ChatActivity.start(
                    context!!,
                    chat,
                    false
                )
                adapter!!.notifyDataSetChanged()
            }
        }

        override fun onLoanFolderEdit(loanFolder: Loan?, position: Int) {
            loadFolderDetails(
                progressCallbacks, loanFolder,
                object : LoanFoldersCallback {
                    override fun onLoaded(folders: List<Loan>?) {
                        // The first loaded folder is used, with the tapped folder as a fallback
                        // when the server returns none.
                        val nextFolder = if (folders != null && folders.isNotEmpty()) folders[0] else loanFolder
                        (activity as MainActivity?)!!.navigateTo(LoanFolderDetailsFragment.newInstance(nextFolder))
                    }

                    override fun onComplete() {
                    }
                })
        }

        // A folder whose owner exists and is not invited opens directly. Others go through
        // handleFolderTap, which shows the invitation options or a message.
        override fun onLoanFolderDelete(loanFolder: Loan?, position: Int) {
            val owner = loanFolder!!.owner
            if (owner != null && owner.status != User.UserStatus.INVITED) {
                openLoanFolder(loanFolder)
            } else {
                handleFolderTap(loanFolder)
            }
        }

        override fun onLoanFolderPositionClick(loanFolder: Loan?, position: Int) {
            handleFolderTap(loanFolder)
        }

        override fun onContactsSelected(users: List<User>?, loanFolder: Loan?, position: Int) {
            showBorrowerPreview(users!!, loanFolder!!)
        }

        override fun onLoanFolderClick(loanFolder: Loan?) {
            showOriginationDialog(loanFolder)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as MainActivity?)!!.setTitleResource(R.string.home_title)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 2043 is the request code passed to InvitationOptionsActivity in handleFolderTap.
        // RESULT_OK reloads the list, and result code 2 opens the folder remembered in
        // pendingFolder.
        if (requestCode == 2043) {
            if (resultCode == Activity.RESULT_OK) {
                loadLoanFolders(progressCallbacks)
            } else if (resultCode == 2) {
                openLoanFolder(pendingFolder)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as MainActivity?)?.let {
            it.setSearchListener(this)
            it.setFilterListener(this)
        }
    }

    override fun onClick(view: View) {
        when (view.getId()) {
            R.id.active_borrowers -> {
                // The two toggles exclude each other: turning one on turns the other off. Both may
                // be off.
                showActiveBorrowers = !showActiveBorrowers
                if (showInactiveBorrowers)
                    showInactiveBorrowers = false
                updateBorrowerToggles()
            }

            R.id.inactive_borrowers -> {
                showInactiveBorrowers = !showInactiveBorrowers
                if (showActiveBorrowers)
                    showActiveBorrowers = false
                updateBorrowerToggles()
            }

            R.id.add_lead -> {
                mainActivity!!.openNewContact()
            }

            R.id.filters -> {
                mainActivity!!.onFilterClick()
            }

            R.id.fragmentHomeLenderNameLayoutOC -> {
                openLenderPositions()
            }

            else -> {
                // A letter of the side index was tapped
                val label = (view as TextView).text.toString()
                val position = sectionIndexMap!![label]!!
                val layoutManager = binding!!.recyclerView.layoutManager as LinearLayoutManager?
                layoutManager!!.scrollToPositionWithOffset(position, 0)
            }
        }
    }

    fun openLenderPositions() {
        LenderPositionsActivity.start(context!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An existing list is kept and only the derived state is reset. The instance is retained
        // across configuration changes.
        if (loanFolders == null) {
            loanFolders = ArrayList()
        }
        filteredLoanFolders = ArrayList()
        searchQuery = ""
        sectionIndexMap = HashMap()
        retainInstance = true

        filterPrefs = StatusFilterPreferences("KEY_LOAN_FOLDER_FILTERING")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BookOfBusinessBinding.inflate(LayoutInflater.from(context))
        return binding!!.root
    }

    override fun onDetach() {
        super.onDetach()

        (activity as MainActivity?)?.let {
            it.setFilterListener(null)
            it.removeSearchListener(this)
        }
    }

    override fun onPause() {
        super.onPause()
        (activity as MainActivity).isToolbarSearchVisible = true
    }

    override fun onResume() {
        super.onResume()
        val mainActivity = activity as MainActivity
        mainActivity.isToolbarSearchVisible = true
        mainActivity.updateFilterIcon(AppPreferences.getInstance()!!.shouldUseLoanFolderFilter())
        restoreLastSelection()
    }

    override fun onStart() {
        super.onStart()

        val userId = AuthorizedUserManager.getCurrentLenderPositionId()
        val allowed = isLoanFoldersAllowed
        // Reloads from the server when nothing is cached, when the lender position changed since
        // the last load, or when the first flag is set. Otherwise the cached list is reused.
        if (loanFolders!!.isEmpty() || lastUserId == null || lastUserId != userId || AppFlags.firstFlag) {
            lastUserId = userId
            loadLoanFolders(progressCallbacks)
        } else {
            // Reuses the cached list unless archived folders are shown, the third flag is set and
            // the second flag is not. In that case it loads again.
            if ((allowed
                        || !AppFlags.thirdFlag
                        || AppFlags.secondFlag)
            ) {
                updateEmptyState(loanFolders!!.isNotEmpty())
                setMainLoading(filterPrefs!!.getFilterApplied())
            } else {
                loadLoanFolders(progressCallbacks)
            }
        }
        // Lets the sort and filter screen be opened again after returning to this fragment.
        filtersSent = false
        subscribeChats()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateEmptyStateFromOnViewCreated()

        val layoutManager = LinearLayoutManager(context)
        binding!!.recyclerView.layoutManager = layoutManager

        val dividerItemDecoration = DividerItemDecoration(
            binding!!.recyclerView.context,
            layoutManager.orientation
        )
        binding!!.recyclerView.addItemDecoration(dividerItemDecoration)

        adapter = LoanFolderAdapter(itemListener)
        binding!!.recyclerView.adapter = adapter

        val user = AuthorizedUserManager.getAuthorizedUser()
        if (user != null && user.role == User.UserRole.LENDER_ADMIN) {
            ItemTouchHelper(adminSwipeCallback).attachToRecyclerView(binding!!.recyclerView)
        }

        if (AppConfig.getUserMode() === AppConfig.UserMode.MODE_LENDER) {
            ItemTouchHelper(lenderSwipeCallback).attachToRecyclerView(binding!!.recyclerView)
        }

        binding!!.swipeRefreshLayout.setColorSchemeColors(
            ContextCompat.getColor(
                context!!,
                R.color.colorPrimary
            )
        )
        binding!!.swipeRefreshLayout.setOnRefreshListener {
            loadLoanFolders(refreshCallbacks)
        }

        binding!!.activeBorrowers.setOnClickListener(this)
        binding!!.inactiveBorrowers.setOnClickListener(this)
        binding!!.addLead.setOnClickListener(this)
        binding!!.filters.setOnClickListener(this)
        if (AppConfig.getUserMode() === AppConfig.UserMode.MODE_LENDER) {
            binding!!.fragmentHomeLenderNameLayoutOC.visibility = View.VISIBLE
        } else {
            binding!!.fragmentHomeLenderNameLayoutOC.visibility = View.GONE
        }
        binding!!.fragmentHomeLenderNameLayoutOC.setOnClickListener(this)

    }

    private fun updateEmptyStateFromOnViewCreated() {
        val activity = mainActivity!!
        activity.setMenuFlags(if (TenantConfig.isEnabled()) 1 else 0)
    }

    private fun restoreLastSelection() {
        val userHeaderName = AuthorizedUserManager.sessionToken
        val userHeaderEmail = AuthorizedUserManager.userId

        // Both the name and the details must be cached to skip the lookup. Otherwise a loading
        // placeholder is shown until a match arrives.
        if (!StringUtils.isEmpty(userHeaderName) && !StringUtils.isEmpty(userHeaderEmail)) {
            setUserHeader(
                userHeaderName,
                userHeaderEmail
            )
            return
        }
        binding!!.fragmentHomeLenderLenderNameTextView.setText(R.string.loading)

        if (AppConfig.getUserMode() === AppConfig.UserMode.MODE_LENDER) {
            val user = AuthorizedUserManager.getAuthorizedUser() as LenderSummary?
            val getPositions = if (user!!.members != null && !user.members!!.isEmpty()) {
                Flowable.just(user.members!!)
            } else {
                // The cached members of the lender are used when present. Otherwise the positions
                // are fetched. In lender mode the authorized user must be a LenderSummary.
                BaseApiV2Manager.getLenderPositions()
            }
            val disposable = getPositions
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ borrowers ->
                    val lastSelectedUserId = AuthorizedUserManager.getCurrentLenderPositionId()
                    // The match is saved so that the next resume takes the early return above and
                    // skips the lookup.
                    if (!TextUtils.isEmpty(lastSelectedUserId)) {
                        for (borrower in borrowers!!) {
                            if (lastSelectedUserId == borrower!!.borrowerId) {
                                setUserHeader(borrower.borrowerName, borrower.getDetailsValue())
                                AuthorizedUserManager.sessionToken = borrower.borrowerName
                                AuthorizedUserManager.userId = borrower.getDetailsValue()
                                break
                            }
                        }
                    }
                }, { it.printStackTrace() })
            compositeDisposable!!.add(disposable)
        }
    }

    /**
     * Checks the LOS connections: reports a failed login, asks to connect a LOS
     * or confirms that the list is up to date.
     */
    private fun loadLosSystems() {
        XLog.tag(TAG).d("requestLosSystems")
        val disposable = BaseApiV2Manager
            .getLosAccounts()
            .flatMapIterable { it }
            .filter { it.isActiveForUserCompany }
            .toList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ items ->
                if (items.isNullOrEmpty()) {
                    showUpdatedSnackbar()
                } else {
                    var hasError = false
                    var errorSystem: Integration? = null
                    for (s in items) {
                        // A connection in the ERROR state takes precedence. Systems without a
                        // connection are checked only after no error is found.
                        if (s.connection == null) continue
                        if (s.connection!!.status == Integration.ConnectionState.ERROR) {
                            hasError = true
                            errorSystem = s
                            break
                        }
                    }
                    if (hasError) {
                        showLoginFailure(errorSystem!!)
                    } else {
                        var needConnect = false
                        for (los in items) {
                            if (los.connection == null) {
                                needConnect = true
                                break
                            }
                        }
                        if (needConnect) {
                            showLosConnectDialog()
                        } else {
                            showUpdatedSnackbar()
                        }
                    }
                }
            }, { it.printStackTrace() })
        compositeDisposable!!.add(disposable)
    }

    private fun showLosConnectDialog() {
        // The preference is cleared before the dialog is shown, so the dialog appears at most once
        // whatever the user picks.
        if (AppPreferences.getInstance()!!.getShouldShowLosConnectionDialog()) {
            AppPreferences.getInstance()!!.setShouldShowLosConnectionDialog(false)
            val dialogBuilder = AlertDialog.Builder(activity!!)
            dialogBuilder.setTitle(R.string.enter_you_los_credentials)
            dialogBuilder.setMessage(getString(R.string.please_connect_los))

            dialogBuilder.setCancelable(false)
            dialogBuilder.setNegativeButton(R.string.not_now) { dialog, _ -> dialog.dismiss() }
            dialogBuilder.setPositiveButton(R.string.connect) { _, _ ->
                LOSAccountsActivity.start(context!!, LosMode.MODE_SHOW_AVAILABLE_SYSTEMS)
            }
            dialogBuilder.create().show()
        }
    }

    private fun showFilterSnackbar() {
        // The snackbar is created once and reused. It is shown again only when it is not already
        // shown or queued.
        if (filterSnackbar == null) {

            filterSnackbar = Snackbar.make(
                activity!!.findViewById<View>(R.id.contentCoordinatorLayout),
                R.string.you_now_filtering, Snackbar.LENGTH_INDEFINITE
            )
                .setAction(R.string.remove_filter, object : View.OnClickListener {
                    override fun onClick(view: View) {
                        filterPrefs!!.removeCurrentFilter()
                        filterPrefs!!.setFilterApplied(false)
                        // After the filters are cleared, the folders are reloaded from the server
                        // under the same flag condition that onStart uses. Otherwise the cached
                        // list is rebuilt.
                        if (AppFlags.thirdFlag
                            && !AppFlags.secondFlag
                        ) {
                            loadLoanFolders(refreshCallbacks)
                        } else {
                            setMainLoading(filterPrefs!!.getFilterApplied())
                        }
                        XLog.tag(TAG).d("update filters")
                    }
                })
            if (TenantConfig.isLegacyTenant()) {
                filterSnackbar!!.setActionTextColor(-1)
            }
        }
        if (!filterSnackbar!!.isShownOrQueued) {
            filterSnackbar!!.show()
        }
    }

    private fun showUpdatedSnackbar() {
        Snackbar.make(
            activity!!.findViewById<View>(R.id.contentCoordinatorLayout),
            R.string.updated_just_now,
            Snackbar.LENGTH_LONG
        ).show()
    }

    private fun openSortAndFilter() {
        // Guards against opening the screen twice before the next onStart resets the flag.
        if (!filtersSent) {
            val loansStatuses = ArrayList<String>()
            val archivedLoansStatuses = ArrayList<Boolean>()
            val assignedToMeStatuses = ArrayList<Boolean>()
            val isAssignedToSupplyForce = ArrayList<Boolean>()
            // The four lists are parallel: entry i of each one describes loanFolders[i]. A null
            // owner counts as both assigned to me and supply force.
            if (loanFolders != null) {
                for (loanFolder in loanFolders!!) {
                    loansStatuses.add(loanFolder!!.getLosStatusLabel(context!!))
                    archivedLoansStatuses.add(loanFolder.archived)
                    val u = loanFolder.owner
                    assignedToMeStatuses.add(u == null || u.status == User.UserStatus.INVITED)
                    isAssignedToSupplyForce.add(u == null || u.status == User.UserStatus.ACTIVE)

                }
            }
            SortAndFilterActivity.startForLoanFolders(
                activity!!, loansStatuses, archivedLoansStatuses,
                assignedToMeStatuses, isAssignedToSupplyForce, sortOrder.value
            )
            filtersSent = true
        }
    }

    /**
     * Keeps the unread message counts of the loan folders in sync with the chats.
     */
    private fun subscribeChats() {
        val disposable = ChatCache.observeChats()
            .flatMapIterable { it }
            .doOnNext { chat ->
                if (!(loanFolders!!.isEmpty())) {
                    var j = 0
                    val k = loanFolders!!.size
                    while (j < k) {
                        if (chat.folderId == loanFolders!![j]!!.loanId) {
                            loanFolders!![j]!!.unreadMessagesCount = chat.unreadCount
                        }
                        j++
                    }
                }
            }
            .firstElement()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { adapter!!.notifyDataSetChanged() }, { it.printStackTrace() }
            )
        compositeDisposable!!.add(disposable)
    }

    private fun updateBorrowerToggles() {
        if (showActiveBorrowers) {
            DrawableCompat.setTint(
                binding!!.activeBorrowers.getBackground(),
                ContextCompat.getColor(context!!, R.color.colorPrimary)
            )
            binding!!.activeBorrowers.setTextAppearance(R.style.textSmallWhite)
        } else {
            DrawableCompat.setTint(
                binding!!.activeBorrowers.getBackground(),
                ContextCompat.getColor(context!!, R.color.gray_)
            )
            binding!!.activeBorrowers.setTextAppearance(R.style.textSmallLightPrimary)
        }

        if (showInactiveBorrowers) {
            DrawableCompat.setTint(
                binding!!.inactiveBorrowers.getBackground(),
                ContextCompat.getColor(context!!, R.color.colorPrimary)
            )
            binding!!.inactiveBorrowers.setTextAppearance(R.style.textSmallWhite)
        } else {
            DrawableCompat.setTint(
                binding!!.inactiveBorrowers.getBackground(),
                ContextCompat.getColor(context!!, R.color.gray_)
            )
            binding!!.inactiveBorrowers.setTextAppearance(R.style.textSmallLightPrimary)
        }
        rebuildFilteredList()

    }

    private fun rebuildFilteredList() {
        filteredLoanFolders = ArrayList()
        for (folder in loanFolders!!) {
            val u = folder!!.owner
            // With both toggles off, folders with active and with invited owners are kept. The
            // active toggle keeps active owners, and the inactive toggle keeps invited owners.
            // Folders with a null owner pass either test. Other statuses are dropped.
            if ((showActiveBorrowers || !showInactiveBorrowers) && (u == null || u.status == User.UserStatus.ACTIVE))
                (filteredLoanFolders as ArrayList<Loan?>).add(folder)
            if ((showInactiveBorrowers || !showActiveBorrowers) && (u == null || u.status == User.UserStatus.INVITED))
                (filteredLoanFolders as ArrayList<Loan?>).add(folder)
        }

        adapter!!.updateLoanFolders(filteredLoanFolders as List<Loan>?, sortOrder)
        buildSideIndex(filteredLoanFolders)
    }

    private fun updateFoldersWithFilter() {
        XLog.tag(TAG).d("updateLoanFoldersWithFilter : $searchQuery")
        // An empty query shows the filtered list as is. A search scrolls back to the top only when
        // it finds results.
        if (searchQuery!!.isEmpty()) {
            adapter!!.updateLoanFolders(filteredLoanFolders as List<Loan>?, sortOrder)
            buildSideIndex(filteredLoanFolders)
        } else {
            val updatedFolders = searchFolders(searchQuery)
            adapter!!.updateLoanFolders(updatedFolders as List<Loan>, sortOrder)
            buildSideIndex(updatedFolders)
            if (updatedFolders.isNotEmpty()) {
                binding!!.recyclerView.scrollToPosition(0)
            }
        }
        if (mainActivity != null && (loanFolders != null)) {
            mainActivity!!.setHasLoans(!loanFolders!!.isEmpty())
            mainActivity!!.updateFilterIcon(AppPreferences.getInstance()!!.shouldUseLoanFolderFilter())
            // Runs after buildSideIndex above, so the letter views match the current map.
            rebuildSideIndex()
        }
    }

    /**
     * Searches the filtered loan folders. An "associated:" part of the query is matched
     * against the users of a folder, the rest against the folder itself.
     */
    private fun searchFolders(query: String?): List<Loan?> {
        val searchedFolders: MutableList<Loan?> = ArrayList()
        var assignedSearch = ""
        if (query!!.contains("associated:")) {
            var startIndex = query.indexOf("associated:", 0) + "associated:".length
            if (startIndex < 0) {
                startIndex = 0
            }
            var stopIndex = query.indexOf(" ", startIndex)
            if (stopIndex < 0 || stopIndex > query.length) {
                stopIndex = query.length
            }
            assignedSearch = query.substring(startIndex, stopIndex)
        }
        // Every occurrence of the email term is removed from the query, not only the one after the
        // prefix.
        val searchQuery = query.replace("associated:", "").replace(assignedSearch, "")
            .trim { it <= ' ' }
        // Searches filteredLoanFolders, so status and toggle filters apply before the text search.
        for (folder in filteredLoanFolders!!) {
            if (matchesQuery(searchQuery, folder)
                && folderMatchesSearch(assignedSearch.lowercase(Locale.getDefault()), folder)
            ) {
                searchedFolders.add(folder)
            }
        }
        return searchedFolders
    }

    /**
     * Rebuilds the filtered list from the loaded loan folders using the current filter preferences.
     */
    private fun setMainLoading(isFilterPreferenceSet: Boolean) {
        // The visible list is emptied at once and refilled only when the builder emits on the main
        // thread, so it stays empty while the build runs.
        filteredLoanFolders!!.clear()

        // filteredOutNames returns a new set on each call, so adding the statuses from
        // getAppliedStatuses(true) does not change any stored state.
        val filterIds = filteredOutNames
        filterIds.addAll(filterPrefs!!.getAppliedStatuses(true))
        val allowed = isLoanFoldersAllowed

        val builder = LoanFolderListBuilder()
        builder.setFolders(loanFolders)
        builder.setSortOrder(sortOrder)
        builder.setFilterOverdue(isFilterPreferenceSet)
        builder.setFilterActive(allowed)
        builder.setFilterUnread(AppPreferences.getInstance()!!.getShowOnlyPendingInvitations())
        builder.setFilterFavorite(AppPreferences.getInstance()!!.getShowOnlyRegistered())
        builder.setContext(context)
        builder.setFilterIds(filterIds)
        val disposable = builder.asFlowable()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ folders ->
                filteredLoanFolders!!.addAll(folders!!)
                updateFoldersWithFilter()
            }, { it.printStackTrace() })
        compositeDisposable!!.add(disposable)
    }

    private fun updateEmptyState(hasFolders: Boolean) {
        binding!!.noContentLayout.visibility = if (hasFolders) View.GONE else View.VISIBLE

        binding!!.floatingMenu.visibility =
            if (!TenantConfig.isEnabled()) View.GONE else View.VISIBLE

        val activity = activity as MainActivity?
        TenantConfig.isEnabled()
        // The floating menu is hidden whenever there are no folders, whatever the tenant setting.
        if (hasFolders) {
            activity!!.setMenuFlags(34)
        } else {
            activity!!.setMenuFlags(if (TenantConfig.isEnabled()) 1 else 0)
            binding!!.floatingMenu.visibility = View.GONE
        }
    }

    @SuppressLint("InflateParams")
    private fun rebuildSideIndex() {
        binding!!.sideIndexLinearLayout.removeAllViews()

        // Mirrors buildSideIndex: there is no side index for price or last activity, so the map is
        // empty in those orders.
        if (sortOrder == SortOrder.BY_PRICE || sortOrder == SortOrder.BY_LAST_ACTIVITY) {
            binding!!.sideIndexLinearLayout.visibility = View.GONE
            return
        }

        binding!!.sideIndexLinearLayout.visibility = View.VISIBLE

        val sortedKeys: MutableList<String> = ArrayList(
            sectionIndexMap!!.keys
        )
        // Letters are sorted as plain strings, independent of the list order.
        Collections.sort(sortedKeys)
        for (key in sortedKeys) {
            // Inflated without a parent, hence the lint suppression. Each letter reuses this
            // fragment's onClick.
            val textView = activity!!.layoutInflater.inflate(
                R.layout.view_home_lender_index_item,
                null
            ) as TextView
            textView.text = key
            textView.setOnClickListener(this)
            binding!!.sideIndexLinearLayout.addView(textView)
        }
    }

    private fun openLoanFolder(loanFolder: Loan?) {
        loadFolderDetails(progressCallbacks, loanFolder,
            object : LoanFoldersCallback {
                override fun onLoaded(folders: List<Loan>?) {
                    val loan = if (folders != null && !folders.isEmpty()) folders[0] else loanFolder
                    (activity as MainActivity?)!!.navigateTo(
                        BorrowerProcessFragment.newInstance(
                            loan
                        )
                    )
                }

                override fun onComplete() {
                }
            })
    }


    private fun showOriginationDialog(loanFolder: Loan?) {
        val dialogFragment = OriginationDialogs.newOriginationBorrowerDialog(loanFolder)
        dialogFragment.show(
            activity!!.supportFragmentManager,
            "OriginationBorrowerDialogFragment"
        )
    }

    override fun onSearchQuery(searchQuery: String?) {
        XLog.tag(TAG).d("onSearchQuery = $searchQuery")
        this.searchQuery = searchQuery
        updateFoldersWithFilter()
        val allowed = isLoanFoldersAllowed

        if (searchQuery!!.isEmpty()) {
            if (filterSnackbar != null) {
                if (filterSnackbar!!.isShownOrQueued) {
                    filterSnackbar!!.dismiss()
                }
            }
        } else {
            // Since && binds tighter than ||, this reads: a filter is applied, or archived folders
            // are hidden and the third flag is set.
            if (filterPrefs!!.getFilterApplied() || allowed && AppFlags.thirdFlag) {
                showFilterSnackbar()
            }
        }
    }

    override fun onSearchCleared() {
        if (filterSnackbar != null) {
            if (filterSnackbar!!.isShownOrQueued) {
                filterSnackbar!!.dismiss()
            }
        }
        // Runs on the main looper after 1000 ms.
        Handler().postDelayed({
            mainActivity!!.setHasLoans(!loanFolders!!.isEmpty())
            mainActivity!!.updateFilterIcon(AppPreferences.getInstance()!!.shouldUseLoanFolderFilter())
        }, 1000)
    }

    override fun onFilterRequested() {
        openSortAndFilter()
    }

    private fun handleFolderTap(loanFolder: Loan?) {
        // A folder without an owner is ignored. permissions must be non-null.
        val owner = loanFolder!!.owner ?: return

        if (!loanFolder.permissions!!.isInvitation) {
            val alertDialog: Dialog = AlertDialog.Builder(activity!!)
                .setTitle(null)
                .setMessage(getString(R.string.not_possible_to_interact))
                .setCancelable(true)
                .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                .create()

            alertDialog.show()
        } else if (owner.status != null && owner.status == User.UserStatus.INVITED) {
            // Remembered so that onActivityResult can open this folder when the options screen
            // returns result code 2.
            pendingFolder = loanFolder
            InvitationOptionsActivity.startFromFragment(
                this, owner,
                ContactActionType.REMIND_OR_CLOSE,
                false, false, true, owner.invitationCounter > 0, 2043
            )
        } else {
            openLoanFolder(loanFolder)
        }
    }

    private fun matchesQuery(searchQuery: String, loanFolder: Loan?): Boolean {
        if (searchQuery.isEmpty()) return true
        val query = searchQuery.lowercase(Locale.getDefault())
        val o = loanFolder!!.owner
        val creator = loanFolder.creator

        val lastName = o?.getFullName()?.lowercase(Locale.getDefault()) ?: ""
        val creatorName = creator?.getFullName()?.lowercase(Locale.getDefault()) ?: ""
        val phone = if (o != null && o.phone != null)
            loanFolder.owner!!.phone?.lowercase(Locale.getDefault()) else ""
        // Keeps only "+" and digits, so a stored "(555) 123-4" also matches the query "5551234".
        val justPhone = phone?.replace("[^\\+0123456789]".toRegex(), "")
        val loanAmount = loanFolder.sum.toString().lowercase(Locale.getDefault())
        // Requires loanFolder.los to be non-null. A missing losId matches as an empty string.
        val losId = if (loanFolder.los!!.losId != null)
            loanFolder.los!!.losId!!.lowercase(Locale.getDefault()) else ""
        val losStatus = loanFolder.getLosStatusLabel(context!!).lowercase(Locale.getDefault())

        return (lastName.contains(query) || creatorName.contains(query)
                || phone!!.contains(query)
                || justPhone!!.contains(query)
                || loanAmount.contains(query)
                || losId.contains(query)
                || losStatus.contains(query))
    }

    /**
     * Matches when the owner, the creator, any lender or any member has an email that contains the
     * term. lenders and members must be non-null.
     */
    private fun folderMatchesSearch(searchQuery: String, loanFolder: Loan?): Boolean {
        if (searchQuery.isEmpty()) return true
        if (userMatchesSearch(loanFolder!!.owner, searchQuery)) return true
        if (userMatchesSearch(loanFolder.creator, searchQuery)) return true
        for (lender in loanFolder.loanOfficers!!) {
            if (userMatchesSearch(lender, searchQuery)) return true
        }
        for (user in loanFolder.members!!) {
            if (userMatchesSearch(user, searchQuery)) return true
        }
        return false
    }

    private fun userMatchesSearch(user: User?, searchQuery: String): Boolean {
        return user != null && user.email != null && user.email!!.contains(searchQuery)
    }

    /**
     * Maps the first letter of the sort field to the first position it appears at,
     * used by the side index.
     */
    private fun buildSideIndex(folders: List<Loan?>?) {
        // Maps each first letter to the first index where it occurs in the list passed here. For
        // example, owners "anna", "alex" and "bob" give A to 0 and B to 2. Only the name sort
        // orders fill the map, and both require a non-null owner.
        sectionIndexMap!!.clear()
        if (sortOrder == SortOrder.BY_PRICE
            || sortOrder == SortOrder.BY_LAST_ACTIVITY
        ) {
            return
        }
        for (i in folders!!.indices) {
            val loanFolder = folders[i]
            val field: String? = when (sortOrder) {
                SortOrder.BY_FIRST_NAME -> {
                    loanFolder!!.owner!!.firstName
                }

                SortOrder.BY_LAST_NAME -> {
                    loanFolder!!.owner!!.lastName
                }

                else -> ""
            }
            if (field != null && field.isNotEmpty()) {
                val label = field.substring(0, 1).uppercase(Locale.getDefault())
                // Only the first occurrence of a letter is kept, so tapping a letter scrolls to
                // the start of its group.
                if (sectionIndexMap!![label] == null) {
                    sectionIndexMap!![label] = i
                }
            }
        }
    }

    override fun onBorrowerSelected(borrower: User?, loanFolder: Loan?) {
        val owner = loanFolder!!.owner
        if (owner != null && owner.status != User.UserStatus.INVITED) {
            openLoanFolder(loanFolder)
        } else {
            handleFolderTap(loanFolder)
        }
    }

    override fun onProgressClick(borrower: User, loanFolder: Loan, position: Int) {
        val owner = loanFolder.owner
        if (owner != null && owner.status != User.UserStatus.INVITED) {
            openLoanFolder(loanFolder)
        } else {
            handleFolderTap(loanFolder)
        }
    }

    private fun showBorrowerPreview(users: List<User>, loanFolder: Loan) {
        val dialogFragment = BorrowerPreviewDialogFragment.newInstance(users, loanFolder)
        dialogFragment.setListener(this)
        dialogFragment.show(
            activity!!.supportFragmentManager,
            "BorrowerPreviewDialogFragment"
        )
    }

    /**
     * Requests all loan folders of the user from the server.
     *
     * @param callback Indicates active loading and its end
     */
    private fun loadLoanFolders(callback: ResultCallback?) {
        // Cleared so the next onStart does not force another load on its own.
        AppFlags.firstFlag = false
        XLog.tag(TAG).d("requestLoanFolders")
        // The callback's onError starts the loading indicator and onComplete ends it. It must run
        // before subscribing so that progressCallbacks.onComplete has a dialog to dismiss.
        callback?.onError()

        val allowed = isLoanFoldersAllowed
        val disposable = BaseApiV2Manager
            .getAllLoanFolders(!allowed)!!
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                val serverFolders = result!!.second
                // The second flag records whether archived folders were requested, and the third
                // whether the server reports any. onStart, onSearchQuery and the filter snackbar
                // read them to choose between a server reload and a local rebuild.
                AppFlags.secondFlag = !allowed
                AppFlags.thirdFlag = result.first!!.hasArchivedLoanFolders
                if (AppConfig.getUserMode() === AppConfig.UserMode.MODE_LENDER) {
                    // In lender mode the LOS connections are checked again after every successful
                    // load.
                    loadLosSystems()
                }
                setSortedFolders(serverFolders)
                callback?.onComplete()
                // Runs after setSortedFolders, so a null folder list fails there first.
                XLog.tag(TAG).d(String.format(Locale.getDefault(), "onNext %d", serverFolders!!.size))
            }, { throwable ->
                callback?.onComplete()
                binding!!.swipeRefreshLayout.isRefreshing = false
                XLog.tag(TAG).e("onError", throwable)
            }, { })
        compositeDisposable!!.add(disposable)
    }

    /**
     * Loads the given loan folder with its tasks and files from the server.
     *
     * @param callback Indicates active loading and its end
     * @param folder the loan folder to load
     * @param foldersCallback receives the loaded loan folders
     */
    private fun loadFolderDetails(
        callback: ResultCallback?, folder: Loan?, foldersCallback: LoanFoldersCallback
    ) {
        // On failure only onComplete is called, so no screen is opened.
        callback?.onError()
        val disposable = BaseApiV2Manager
            .getLoanFolderWithTasksAndFiles(folder!!.loanId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ folders ->
                callback?.onComplete()
                foldersCallback.onLoaded(listOf(folders))
            }, {
                callback?.onComplete()
                foldersCallback.onComplete()
            })
        compositeDisposable!!.add(disposable)
    }

    private fun showLoginFailure(system: Integration) {
        val title = getString(R.string.login_unsuccessful)
        val snackbar = Snackbar.make(
            activity!!.findViewById(R.id.contentCoordinatorLayout),
            title, Snackbar.LENGTH_INDEFINITE
        )
        snackbar.setAction(R.string.fix, object : View.OnClickListener {
            override fun onClick(v: View) {
                LinkLOSAccountActivity.start(context!!, system)
                XLog.tag(TAG).d("FIX")
            }
        })
        if (TenantConfig.isLegacyTenant()) {
            snackbar.setActionTextColor(-1)
        }
        snackbar.show()

    }

    private fun showArchivedSnackbar(loanFolder: Loan, position: Int) {
        val snackbar = Snackbar.make(
            activity!!.findViewById(R.id.contentCoordinatorLayout),
            "Loan Archived", Snackbar.LENGTH_SHORT
        )
        snackbar.setAction(R.string.cancel, object : View.OnClickListener {
            override fun onClick(view: View) {
                // Undo flips the state back. When archived folders are shown, the row is only
                // redrawn. Otherwise the row is removed, or reinserted at the position captured at
                // the swipe. The reinsert assumes no rows moved in between.
                val newState = !loanFolder.archived
                loanFolder.archived = newState
                setArchivedState(loanFolder, newState)
                if (!isLoanFoldersAllowed) {
                    adapter!!.notifyItemChanged(position)
                } else if (newState) {
                    (adapter!!.loanFolders as ArrayList<Loan>).removeAt(position)
                    adapter!!.notifyItemRemoved(position)
                } else {
                    (adapter!!.loanFolders as ArrayList<Loan>).add(position, loanFolder)
                    adapter!!.notifyItemInserted(position)
                }
            }
        })
        if (TenantConfig.isLegacyTenant()) {
            snackbar.setActionTextColor(-1)
        }
        snackbar.show()
    }

    private fun setUserHeader(name: String?, email: String?) {
        mainActivity!!.supportActionBar?.setSubtitle(name!!)
        // Shown as "details, name".
        binding!!.fragmentHomeLenderLenderNameTextView.text = String.format("%s, %s", email, name)
    }

    private fun setArchivedState(folder: Loan, isArchived: Boolean) {
        folder.archived = isArchived
        BaseApiV2Manager.editLoanFolder(folder)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { })
    }

    /**
     * Replaces the loaded loan folders and rebuilds the displayed list.
     *
     * @param folders loan folders received from the server
     */
    private fun setSortedFolders(folders: List<Loan?>?) {
        // The loaded list is replaced in place, so the reference held by this fragment stays the
        // same.
        loanFolders!!.clear()
        loanFolders!!.addAll(folders!!)

        mainActivity!!.setHasLoans(!loanFolders!!.isEmpty())

        // During a pull-to-refresh, refreshCallbacks.onComplete runs only after this method
        // returns, so hideEmptyState is still true here and the empty state is left unchanged.
        if (!hideEmptyState) {
            updateEmptyState(!loanFolders!!.isEmpty())
        }

        setMainLoading(filterPrefs!!.getFilterApplied())
    }

    interface LoanFoldersCallback {
        fun onLoaded(folders: List<Loan>?)
        fun onComplete()
    }

    companion object {
        private val TAG = BookOfBusinessOCFragment::class.java.simpleName

        fun newInstance(user: User?): BookOfBusinessOCFragment {
            val fragment = BookOfBusinessOCFragment()
            val args = Bundle()
            args.putParcelable("authorized_user", user)
            fragment.arguments = args
            return fragment
        }
    }
}
