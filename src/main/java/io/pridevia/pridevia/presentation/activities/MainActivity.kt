/*
 * MainActivity hosts the main screen: a drawer, a collapsing toolbar and a bottom bar whose tabs
 * each keep their own stack of fragments, keyed by a tab tag, with currentTab naming the active
 * stack. Both bottom bar and drawer items go through onNavigationItemSelected. Tab items reach
 * showTabFragment, which shows the top of that tab's stack or creates its root fragment.
 * navigateTo pushes onto the current stack and onBackPressed pops it. Fragments drive the toolbar
 * through public setters (menu flags, title, loan folder header, weakly held search and filter
 * listeners), and each invalidateOptionsMenu rebuilds the menu from menuFlags. onStart starts chat
 * polling and notification updates, binds badge counts and, for borrowers, checks onboarding
 * through the first loan folder; subscriptions go into the inherited compositeDisposable.
 */
package io.pridevia.pridevia.presentation.activities

import android.animation.ValueAnimator
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.SearchView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.GravityCompat
import androidx.core.view.MenuItemCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.elvishew.xlog.XLog
import io.reactivex.android.schedulers.AndroidSchedulers
import jp.wasabeef.glide.transformations.BlurTransformation
import io.reactivex.disposables.Disposable
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.AppConfig
import io.pridevia.pridevia.AppConfig.UserMode
import io.pridevia.pridevia.TenantConfig
import io.pridevia.pridevia.chats.ChatCache
import io.pridevia.pridevia.chats.NotificationsUpdateManager
import io.pridevia.pridevia.chats.SessionManager
import io.pridevia.pridevia.chat.AuthRepository
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.model.LoanSummary
import io.pridevia.pridevia.domain.task.SmartFormTask
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.domain.task.Task.TaskStatus
import io.pridevia.pridevia.domain.user.LenderSummary
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.config.AppPreferences
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.binding.ActivityMainBinding
import io.pridevia.pridevia.binding.BorrowersToolbarBinding
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.borrower_onboarding.BorrowerOnboardingActivity
import io.pridevia.pridevia.presentation.activities.borrower_onboarding.BorrowerOnboardingCompletedActivity
import io.pridevia.pridevia.presentation.activities.calculator.ChooseCalculatorActivity
import io.pridevia.pridevia.presentation.activities.chat.ChatActivity
import io.pridevia.pridevia.presentation.activities.contacts.ContactsActivity
import io.pridevia.pridevia.presentation.activities.contacts.new_contact.ContactMode
import io.pridevia.pridevia.presentation.activities.contacts.new_contact.NewContactActivity
import io.pridevia.pridevia.presentation.activities.feed.FeedActivity
import io.pridevia.pridevia.presentation.activities.los.LOSAccountsActivity
import io.pridevia.pridevia.presentation.activities.los.LosMode
import io.pridevia.pridevia.presentation.activities.profile.ProfileActivity
import io.pridevia.pridevia.presentation.activities.settings.LegalActivity
import io.pridevia.pridevia.presentation.activities.settings.SettingsActivity
import io.pridevia.pridevia.presentation.activities.settings.SupportActivity
import io.pridevia.pridevia.presentation.fragments.ChatsFragment
import io.pridevia.pridevia.presentation.fragments.ChooseCalculatorFragment
import io.pridevia.pridevia.presentation.fragments.HomeFragment
import io.pridevia.pridevia.presentation.fragments.LoanFolderFragment
import io.pridevia.pridevia.presentation.fragments.TabFragment
import io.pridevia.pridevia.presentation.fragments.borrower.BorrowerDashboardFragment
import io.pridevia.pridevia.presentation.fragments.loanstatus.NotificationsFragment
import io.pridevia.pridevia.presentation.fragments.quickpricer.QuickPricerFragment
import io.pridevia.pridevia.presentation.fragments.summary.SummaryFragment
import io.pridevia.pridevia.presentation.utils.AvatarImageLoader
import io.pridevia.pridevia.presentation.utils.DebugMenu
import io.pridevia.pridevia.presentation.utils.DisableableAppBarLayoutBehavior
import io.pridevia.pridevia.presentation.utils.ViewUtils
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Duration
import org.joda.time.Interval

class MainActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener,
    BottomNavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    companion object {
        /**
         * The log tag used here and by the package's helper objects.
         */
        val TAG: String = MainActivity::class.java.simpleName

        /**
         * CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front and finishes
         * every activity above it, so a new instance is not stacked on top.
         */
        fun returnToMain(context: Context) {
            XLog.tag(TAG).d("Return to $TAG")
            val intent = Intent(context, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            context.startActivity(intent)
        }

        /**
         * NEW_TASK with CLEAR_TASK empties the task first, so MainActivity becomes its only
         * activity and onCreate runs with no extras.
         */
        fun startMain(context: Context) {
            XLog.tag(TAG).d("Start $TAG")
            val intent = Intent(context, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            context.startActivity(intent)
        }

        fun startWithLoanFolder(context: Context, loan: Loan?) {
            XLog.tag(TAG).d("Start $TAG")
            context.startActivity(createIntent(context, loan, null))
        }

        fun startWithSearch(context: Context, query: String?) {
            XLog.tag(TAG).d("Start $TAG")
            context.startActivity(createIntent(context, null, query))
        }

        /**
         * Clears the task like startMain and attaches the optional loan and query. onCreate reads
         * them back into loan and searchQuery, and an absent extra reads back as null. A loan
         * opens a SummaryFragment in onStart for non-borrower modes. A non-empty query makes
         * setupSearch expand and submit the search item.
         */
        fun createIntent(context: Context, loan: Loan?, query: String?): Intent {
            return Intent(context, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra("EXTRA_LOAN_FOLDER", loan)
                putExtra("EXTRA_SEARCH_QUERY", query)
            }
        }
    }

    /**
     * Implemented by fragments that want the toolbar search. Register one with setSearchListener
     * or searchFor. It is held through a WeakReference, so registering does not keep the fragment
     * alive.
     */
    interface SearchListener {
        fun onSearchQuery(query: String?)
        fun onSearchCleared()
    }

    /**
     * Called by onFilterClick when the filter action is tapped; registered through
     * setFilterListener and held weakly.
     */
    interface FilterListener {
        fun onFilterRequested()
    }

    /**
     * One list per tab tag ("HOME", "ACCOUNTS", "CHATS", "NOTIFICATIONS"); the last element is the
     * fragment on screen. A stack is created only when showTabFragment first shows its tab.
     * getTopFragment, addFragmentToStack, topFragmentOfHome and onBackPressed all use !!, so they
     * need the stack they look up to exist.
     */
    private val fragmentStacks = HashMap<String, MutableList<Fragment>>()
    /**
     * Stays empty until the first tab is shown. navigateTo and onBackPressed look up this key with
     * !!, so they need a tab to have been shown first.
     */
    private var currentTab: String = ""
    private var collapsingToolbarLayout: CollapsingToolbarLayout? = null
    /**
     * The title that appBarListener puts on the toolbar once the app bar is fully collapsed;
     * setLoanFolder sets it. A single space is how the code blanks the title.
     */
    private var folderTitle: String = " "
    /**
     * True while the collapsed title is on the toolbar. appBarListener checks it so that it blanks
     * the title only once, not on every offset change.
     */
    private var showTitle: Boolean = true
    /**
     * A tab requested by the "LOAD_TAB" extra or by setLoadTab. showTab maps "CHATS" and
     * "ACCOUNTS" to their items and anything else to home. onNavigationItemSelected empties it
     * once that tab is reached again.
     */
    private var loadTab: String? = ""
    private var profileName: String = ""
    /**
     * From EXTRA_FROM_TASKS. For borrower modes it makes the HOME root a SummaryFragment of loan
     * instead of the dashboard.
     */
    private var fromTasks: Boolean = false
    private lateinit var binding: ActivityMainBinding
    private lateinit var toolbarBinding: BorrowersToolbarBinding
    /**
     * Readable by fragments. It is null until onCreate builds it, which is why
     * setDrawerLockEnabled checks it.
     */
    var drawerToggle: ActionBarDrawerToggle? = null
        private set
    private var avatarImageView: ImageView? = null
    private var userNameTextView: TextView? = null
    private var getLinkTextView: TextView? = null
    private var arrowImageView: ImageView? = null
    private var currentUser: User? = null
    private var loan: Loan? = null
    /**
     * Together with lastTapTime, this counts quick taps on the drawer avatar. bindUser's touch
     * listener opens DebugMenu on the fourth tap.
     */
    private var tapCount: Int = 0
    private var lastTapTime: Long = 0L
    // Bit flags: 1 = add property, 2 = search, 4 = download
    private var menuFlags: Int = 0
    /**
     * The id of the last navigation item handled. While it is 0, no item has been handled yet and
     * onNavigationItemSelected skips its redirect checks.
     */
    private var selectedTab: Int = 0
    /**
     * Kept across menu rebuilds; setupSearch expands the search item and re-submits this text each
     * time the menu is created.
     */
    private var searchQuery: String? = null
    private var searchView: SearchView? = null
    private var drawerIndicatorEnabled: Boolean = false
    private var backArrowShown: Boolean = false
    private var searchListenerRef: WeakReference<SearchListener>? = null
    private var filterListenerRef: WeakReference<FilterListener>? = null
    private var filterMenuItem: MenuItem? = null
    /**
     * Kept apart from compositeDisposable so that observeNotifications can dispose the previous
     * subscription before it subscribes again.
     */
    private var notificationsDisposable: Disposable? = null

    /**
     * Shows folderTitle only when the app bar is fully collapsed. post runs the check on a later
     * turn of the main thread queue. The first branch matches only the offset at which the
     * collapsing layout has shrunk to the toolbar's height. lastOffset caches the total scroll
     * range at the first such event. Example: a layout 300 px tall with a 56 px toolbar gives
     * offset -244 and a range of 244. The sum is 0, so the title appears; any other match blanks
     * it once.
     */
    private val appBarListener = object : AppBarLayout.OnOffsetChangedListener {
        private var lastOffset = -1
        override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
            appBarLayout.post {
                if (offset == (toolbarBinding.toolbar.getHeight() - collapsingToolbarLayout!!.height)) {
                    if (lastOffset == -1) {
                        lastOffset = appBarLayout.getTotalScrollRange()
                    }
                    if (lastOffset + offset == 0) {
                        toolbarBinding.toolbar.setTitle(folderTitle)
                        showTitle = true
                    } else if (showTitle) {
                        toolbarBinding.toolbar.setTitle(" ")
                        showTitle = false
                    }
                }
            }
        }
    }

    /**
     * The order matters. toolbarBinding comes from the inflated binding. setSupportActionBar must
     * run before the drawer toggle is tied to the toolbar. The app bar starts collapsed and
     * non-scrolling until a fragment calls setAppBarScrollable(true).
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())

        toolbarBinding = binding.appBar.collapsingToolbar
        collapsingToolbarLayout = toolbarBinding.root
        toolbarBinding.closeImage.setOnClickListener(this)
        toolbarBinding.warningLayout.setOnClickListener(this)

        loan = intent.getParcelableExtra("EXTRA_LOAN_FOLDER")
        searchQuery = intent.getStringExtra("EXTRA_SEARCH_QUERY")
        fromTasks = intent.getBooleanExtra("EXTRA_FROM_TASKS", false)
        loadTab = intent.getStringExtra("LOAD_TAB")

        val headerView = binding.navView.getHeaderView(0)
        avatarImageView = headerView.findViewById(R.id.avatarImageView)
        userNameTextView = headerView.findViewById(R.id.userNameTextView)
        arrowImageView = headerView.findViewById(R.id.arrowImageView)
        getLinkTextView = headerView.findViewById(R.id.getLinkTextView)

        setSupportActionBar(toolbarBinding.toolbar)

        setAppBarScrollable(false)

        val drawerLayout = binding.drawerLayout
        val toolbar = toolbarBinding.toolbar
        drawerToggle = ActionBarDrawerToggle(
            this,
            drawerLayout,
            toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        binding.drawerLayout.addDrawerListener(drawerToggle!!)
        drawerToggle!!.syncState()

        // This replaces the toolbar's navigation click handling. An open drawer closes. If a
        // fragment enabled the drawer indicator and the back arrow is animated in, the click acts
        // as back. Otherwise it opens the drawer.
        toolbarBinding.toolbar.setNavigationOnClickListener {
            if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
            } else if (drawerIndicatorEnabled && backArrowShown) {
                onBackPressed()
            } else {
                binding.drawerLayout.openDrawer(GravityCompat.START)
            }
        }
        binding.navView.setNavigationItemSelectedListener(this)
        currentUser = AuthorizedUserManager.getAuthorizedUser()

        // Modes other than lender and real estate agent: tenant type decides the add-property bit
        // and the drawer calculator is hidden. Lenders and agents: the files tab is hidden, add
        // property follows TenantConfig.isEnabled and the drawer calculator shows. menuFlags is
        // set here, before onCreateOptionsMenu first reads it.
        if (AppConfig.getUserMode() != UserMode.MODE_LENDER && AppConfig.getUserMode() != UserMode.MODE_REAL_ESTATE_AGENT) {
            menuFlags = if (TenantConfig.isUnknownTenant()) 1 else 0
            val calculator = binding.navView.menu.findItem(R.id.nav_calculator)
            calculator.setVisible(false)
        } else {
            val calculator = binding.appBar.bottomBar.menu.findItem(R.id.tab_files)
            calculator.setVisible(false)
            menuFlags = if (TenantConfig.isEnabled()) 1 else 0
            val log = binding.navView.menu.findItem(R.id.nav_calculator)
            log.setVisible(true)
        }

        // The bottom bar's selection listener is registered only in showTab, which runs in
        // onStart. This call only marks home as checked and shows no fragment.
        binding.appBar.bottomBar.setSelectedItemId(R.id.tab_home)
    }

    /**
     * Runs again after every invalidateOptionsMenu, so visibility always follows the current
     * menuFlags bits. LOS integration in the drawer shows only for lenders. The filter item is
     * created hidden every time and filterMenuItem is replaced, so setHasLoans has to be called
     * again after a rebuild.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        getMenuInflater().inflate(R.menu.main, menu)
        menu.findItem(R.id.action_add_property).setVisible(menuFlags and 1 != 0)
        val currentMode = AppConfig.getUserMode()
        val integrations = binding.navView.menu.findItem(R.id.nav_los_integration)
        integrations.setVisible(currentMode == UserMode.MODE_LENDER)
        setupSearch(menu)
        menu.findItem(R.id.action_download).setVisible(menuFlags and 4 != 0)
        filterMenuItem = menu.findItem(R.id.action_filter)
        filterMenuItem?.setVisible(false)
        val preferences = AppPreferences.getInstance()
        updateFilterIcon(preferences!!.shouldUseLoanFolderFilter())
        return true
    }

    /**
     * Only add property and filter act; every other item, search and download included, is still
     * reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            R.id.action_add_property -> openNewContact()
            R.id.action_filter -> onFilterClick()
        }
        return true
    }

    /**
     * showTab selects the tab from loadTab, and createTabFragment may read loan for a HOME root,
     * before loan is reset below. Borrowers who have not finished onboarding fetch folders, which
     * can send them to onboarding screens. Other modes push a SummaryFragment when launched with a
     * loan. Resetting loan keeps that push to a single start. The user and badge subscriptions are
     * refreshed on every start.
     */
    override fun onStart() {
        super.onStart()
        ChatCache.startPolling()
        NotificationsUpdateManager.scheduleUpdates()
        showTab()
        val preferences = AppPreferences.getInstance()
        val onboardingComplete = preferences!!.isOnboardingFinished()
        if (AppConfig.getUserMode() == UserMode.MODE_BORROWER) {
            if (!onboardingComplete) {
                requestLoanFolders()
            } else {
                showTab()
            }
        } else {
            showTab()
            if (loan != null) {
                navigateTo(SummaryFragment.newInstance(loan!!))
            }
        }
        loan = null
        currentUser = AuthorizedUserManager.getAuthorizedUser()
        bindUser(currentUser)
        observeUnreadChats()
        observeNotifications()
    }

    /**
     * Only polling and scheduled updates stop here; the badge subscriptions stay in
     * compositeDisposable.
     */
    override fun onStop() {
        super.onStop()
        ChatCache.stopPolling()
        NotificationsUpdateManager.stopUpdates()
    }

    fun setTitleResource(@StringRes title: Int) {
        val textTitle = getString(title)
        setToolbarTitle(textTitle)
    }

    /**
     * The previous notification subscription is disposed first, so only one feeds the badge. Each
     * emission becomes the manager's unread count and is applied on the main thread. Under Rx
     * rules an error ends the subscription after NotificationErrorLogger logs it, until the next
     * call.
     */
    fun observeNotifications() {
        disposeNotifications()
        notificationsDisposable = NotificationsUpdateManager.observeNotifications()
            .map(NotificationCountMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ numberOfNotifications: Int?
                -> updateNotificationBadge(numberOfNotifications!!) }, NotificationErrorLogger)
        compositeDisposable.add(notificationsDisposable!!)
    }

    /**
     * Replaces every bit at once. For example, setMenuFlags(2) shows search and hides add property
     * and download. invalidateOptionsMenu makes onCreateOptionsMenu apply the new bits.
     */
    fun setMenuFlags(flags: Int) {
        menuFlags = flags
        invalidateOptionsMenu()
    }

    fun disposeNotifications() {
        if (notificationsDisposable != null) {
            notificationsDisposable!!.dispose()
        }
    }

    fun updateNotificationBadge(numberOfNotifications: Int) {
        setBadgeCount(R.id.tab_notifications, numberOfNotifications)
    }

    /**
     * Keeps the onboarding tasks in every milestone whose responsibleUserName equals the user's
     * id. onboardingStarted stays true only if each of them is COMPLETE or IN_PROGRESS; it is also
     * true when none match. The completion time comes from the last completed SmartFormTask in
     * iteration order. Without one it stays at construction time, so the elapsed minutes are about
     * 0. The result is saved as the onboarding-finished preference and returned.
     */
    private fun isOnboardingComplete(folder: Loan?): Boolean {
        val user = AuthorizedUserManager.getAuthorizedUser()
        val borrowerTasks = ArrayList<Task>()
        var onboardingCompleteTime: DateTime = DateTime()
        var onboardingStarted = true
        for (section in folder!!.milestones!!) {
            for (task in section.getTasks()!!) {
                if (task.isOnboardingTask && task.responsibleUserName == user!!.userId) {
                    borrowerTasks.add(task)
                    if (task.status === TaskStatus.COMPLETE || task.status === TaskStatus.IN_PROGRESS) {
                        if (task.status === TaskStatus.COMPLETE && task is SmartFormTask) {
                            onboardingCompleteTime =
                                task.survey!!.completedDate!!
                        }
                    } else {
                        onboardingStarted = false
                    }
                }
            }
        }
        if (onboardingStarted) {
            val timeZone = TimeZone.getTimeZone("UTC")
            // withZone only changes how the time is shown. The Interval compares instants, so the
            // UTC conversion does not change the minute count. Joda's Interval throws if the
            // completion time is later than now.
            val currentTime: DateTime = DateTime.now().withZone(DateTimeZone.forTimeZone(timeZone))
            val duration: Duration = Interval(onboardingCompleteTime, currentTime).toDuration()
            // getStandardMinutes truncates: 5 min 59 s gives 5, which is not above 5, while 12
            // minutes sets the flag. The flag is only ever set here, never cleared.
            if (duration.getStandardMinutes().toInt() > 5) {
                AppPreferences.getInstance()!!.setShouldShowFinishTasks(true)
            }
        }
        AppPreferences.getInstance()!!.setOnboardingFinished(onboardingStarted)
        return onboardingStarted
    }

    /**
     * Blurs the image only for archived folders in lender mode. A custom image URL wins. Otherwise
     * defaultImage picks one of three bundled drawables, and an unmatched key leaves imageResId at
     * 0. A null folder leaves the current image untouched.
     */
    private fun updateToolbarImage(folder: Loan?) {
        var imageResId = 0
        var showBlur = folder != null && folder.archived &&
            AppConfig.getUserMode() == UserMode.MODE_LENDER

        if (folder != null) {
            val imageUrl = folder.customPropertyImageUrl
            if (!imageUrl.isNullOrEmpty()) {
                if (showBlur) {
                    Glide.with(toolbarBinding.propertyImage.context)
                        .load(imageUrl)
                        .apply(RequestOptions().transform(BlurTransformation(2, 20)))
                        .into(toolbarBinding.propertyImage)
                } else {
                    Glide.with(toolbarBinding.propertyImage.context)
                        .load(imageUrl)
                        .into(toolbarBinding.propertyImage)
                }
            } else {
                when (folder.defaultImage) {
                    "townHouse" -> imageResId = R.drawable.property_photo_townhouse
                    "woodHouse" -> imageResId = R.drawable.property_photo_woodshouse
                    "skyHouse" -> imageResId = R.drawable.property_photo_flat
                }
                if (showBlur) {
                    Glide.with(toolbarBinding.propertyImage.context)
                        .load(imageResId)
                        .apply(RequestOptions().transform(BlurTransformation(2, 20)))
                        .into(toolbarBinding.propertyImage)
                } else {
                    Glide.with(toolbarBinding.propertyImage.context)
                        .load(imageResId)
                        .into(toolbarBinding.propertyImage)
                }
            }
        }
    }

    /**
     * A null user leaves the header as it is. The touch listener is replaced on each call, but
     * tapCount and lastTapTime are fields, so a tap run carries over.
     */
    private fun bindUser(user: User?) {
        if (user == null) {
            return
        }

        userNameTextView!!.text =
            String.format("%s (%s)", user.getFullName(), user.getRoleName(this))
        AvatarImageLoader.loadUserAvatar(user, avatarImageView!!)
        avatarImageView!!.setOnTouchListener { v: View?, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_UP) {
                val currentTime = System.currentTimeMillis()
                // The window starts at the first tap, because lastTapTime is only set when a run
                // restarts. Taps at 0, 1000, 2000 and 2500 ms reach 4 and open the debug menu; a
                // tap at 3500 ms restarts the count at 1. Returning true consumes every touch on
                // the avatar.
                if (lastTapTime == 0L || currentTime - lastTapTime > 3000) {
                    tapCount = 1
                    lastTapTime = currentTime
                } else {
                    tapCount += 1
                }
                if (tapCount == 4) {
                    DebugMenu.show(this)
                }
            }
            true
        }

        // The cast is evaluated only when isLender is true, so it assumes every lender user is a
        // LenderSummary. The share link and arrow show only for lenders with a registration link.
        if (!user.isLender || (user as LenderSummary).selfRegistrationLink == null) {
            getLinkTextView!!.visibility = View.GONE
            arrowImageView!!.visibility = View.GONE
        } else {
            getLinkTextView!!.visibility = View.VISIBLE
            arrowImageView!!.visibility = View.VISIBLE
            getLinkTextView!!.setOnClickListener {
                var selfRegistrationLink = (user as LenderSummary).selfRegistrationLink
                selfRegistrationLink = if (selfRegistrationLink!!.startsWith("http")) {
                    selfRegistrationLink
                } else {
                    "https://$selfRegistrationLink"
                }
                val sendIntent = Intent()
                sendIntent.setAction(Intent.ACTION_SEND)
                sendIntent.putExtra(
                    Intent.EXTRA_TEXT, getString(
                        R.string.send_link_text_from_lender,
                        user.getFullName(),
                        getString(R.string.app_label),
                        selfRegistrationLink
                    )
                )
                sendIntent.setType("text/plain")
                // The chooser lets the user pick the app to share the text with; if no activity
                // can handle it, the error is only logged.
                try {
                    startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.send)))
                } catch (e: ActivityNotFoundException) {
                    XLog.tag(TAG).e("Error sending data")
                }
            }
        }
    }

    /**
     * Together with backArrowShown this decides whether the toolbar navigation click acts as back,
     * and it gates animateBackArrow.
     */
    fun setDrawerIndicatorEnabled(enabled: Boolean) {
        drawerIndicatorEnabled = enabled
    }

    /**
     * Lenders and agents see the owner's full name, so folder.owner must not be null in those
     * modes. Other modes see the folder name, and amount and LOS id only while the LOS state is
     * not CLOSED; otherwise those fields keep their earlier text. INVISIBLE keeps the state
     * label's space for non-lenders. Archiving hides the borrowers title and the progress bar.
     */
    fun setLoanFolder(folder: Loan?) {
        updateToolbarImage(folder)
        if (folder != null) {
            val archived = folder.archived &&
                AppConfig.getUserMode() == UserMode.MODE_LENDER
            if (AppConfig.getUserMode() == UserMode.MODE_LENDER || AppConfig.getUserMode() == UserMode.MODE_REAL_ESTATE_AGENT) {
                val owner = folder.owner!!
                toolbarBinding.loanFolderName.text = owner.getFullName()
                folderTitle = owner.getFullName()
            } else {
                toolbarBinding.loanFolderName.text = folder.name
                folderTitle = folder.name.orEmpty()
                val los = folder.los
                if (los == null || los.loanState !== LoanSummary.LoanState.CLOSED) {
                    toolbarBinding.loanAmount.text =
                        String.format(getString(R.string.amount_string), folder.sum)
                    toolbarBinding.loanPurpose.text = folder.losId
                }
            }
            if (archived) {
                toolbarBinding.loanFolderState.setText(R.string.archived)
            } else {
                toolbarBinding.loanFolderState.text = folder.status
            }
            toolbarBinding.loanFolderState.visibility =
                if (AppConfig.getUserMode() == UserMode.MODE_LENDER) View.VISIBLE else View.INVISIBLE
            toolbarBinding.borrowersTitle.visibility = if (archived) View.GONE else View.VISIBLE
            toolbarBinding.progressBar.visibility = if (archived) View.GONE else View.VISIBLE
            toolbarBinding.progressBar.progress = folder.taskCompletionPercent
        }
    }

    /**
     * back=true locks the drawer closed and removes its indicator first, then shows the up arrow
     * and routes that arrow's click to onBackPressed through the toggle. back=false hides the up
     * arrow and unlocks the drawer again.
     */
    fun setToolbarBackMode(back: Boolean) {
        val ab = getSupportActionBar()
        if (back) {
            setDrawerLockEnabled(false)
            if (ab != null) {
                ab.setDisplayHomeAsUpEnabled(true)
                drawerToggle!!.setToolbarNavigationClickListener(
                    View.OnClickListener { onBackPressed() }
                )
            }
        } else {
            if (ab != null) {
                supportActionBar!!.setDisplayHomeAsUpEnabled(false)
            }
            setDrawerLockEnabled(true)
        }
    }

    /**
     * Feeds 0→1 or 1→0 into the toggle's onDrawerSlide over 400 ms, so the drawer icon morphs
     * between menu and arrow without opening the drawer. It does nothing unless the indicator is
     * enabled and the state actually changes. backArrowShown flips at once, so a tap during the
     * animation already sees the new state.
     */
    fun animateBackArrow(show: Boolean) {
        if (drawerIndicatorEnabled && backArrowShown != show) {
            backArrowShown = show
            val anim = if (show) {
                ValueAnimator.ofFloat(0.0f, 1.0f)
            } else {
                ValueAnimator.ofFloat(1.0f, 0.0f)
            }
            anim.addUpdateListener { valueAnimator ->
                val slideOffset = valueAnimator.animatedValue as Float
                drawerToggle!!.onDrawerSlide(binding.drawerLayout, slideOffset)
            }
            anim.interpolator = DecelerateInterpolator()
            anim.duration = 400
            anim.start()
        }
    }

    /**
     * Does nothing before the menu exists. Otherwise it shows the filled icon when the loan folder
     * filter preference is on and the empty one when it is off.
     */
    fun updateFilterIcon(shouldUseFilter: Boolean) {
        if (filterMenuItem != null) {
            filterMenuItem?.setIcon(if (shouldUseFilter) R.drawable.filter_full else R.drawable.filter_empty)
        }
    }

    /**
     * Only logs whether the search view is expanded, and does nothing before the menu exists.
     */
    fun logSearchActivated(searchActivated: Boolean) {
        if (filterMenuItem == null) {
            return
        }
        val searchViewActivated = searchView != null && !searchView!!.isIconified()
        XLog.tag(TAG).d("searchViewActivated = $searchViewActivated")
    }

    /**
     * Lenders get the lead form with co-borrowers and agents a plain lead; any other mode does
     * nothing.
     */
    fun openNewContact() {
        val userMode = AppConfig.getUserMode()
        if (userMode == UserMode.MODE_LENDER) {
            NewContactActivity.start(
                this,
                ContactMode.LEAD_WITH_CO_BORROWERS
            )
        } else if (userMode == UserMode.MODE_REAL_ESTATE_AGENT) {
            NewContactActivity.start(this, ContactMode.LEAD)
        }
    }

    /**
     * Returns quietly when no listener was set, when null was set, or when the listener was
     * garbage-collected.
     */
    fun onFilterClick() {
        filterListenerRef ?: return
        filterListenerRef!!.get() ?: return

        filterListenerRef!!.get()!!.onFilterRequested()
    }

    fun hideWarning() {
        toolbarBinding.warningLayout.visibility = View.GONE
    }

    /**
     * The listener is registered before the selection, so the chosen tab goes through
     * onNavigationItemSelected. Any loadTab other than "CHATS" or "ACCOUNTS", null included,
     * selects home.
     */
    private fun showTab() {
        binding.appBar.bottomBar.setOnNavigationItemSelectedListener(this)
        when (loadTab) {
            "CHATS" -> binding.appBar.bottomBar.setSelectedItemId(R.id.tab_chat)
            "ACCOUNTS" -> binding.appBar.bottomBar.setSelectedItemId(R.id.tab_files)
            else -> binding.appBar.bottomBar.setSelectedItemId(R.id.tab_home)
        }
    }

    /**
     * Shows the loading dialog and asks for folders; for non-lenders closed is always true, so
     * false is passed. Only the first folder of the pair's second list is used, and
     * setLoanFolderId hides the dialog later. An empty list or an error hides it here.
     * LogCompletionAction logs completion.
     */
    private fun requestLoanFolders() {
        XLog.tag(TAG).d("requestLoanFolders")
        showLoading(
            getString(R.string.please_wait),
            getString(R.string.loading)
        )
        val closed: Boolean =
            if (AppConfig.getUserMode() == UserMode.MODE_LENDER) AppPreferences.getInstance()!!.isHideArchived() else true
        val disposable: Disposable = BaseApiV2Manager.getLoanFoldersWithoutFilter(!closed)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ loanFoldersListMetaListPair ->
                val closedAndOpenFolders = loanFoldersListMetaListPair.second!!
                if (closedAndOpenFolders.size > 0) {
                    setLoanFolderId(closedAndOpenFolders[0]!!.loanId)
                } else {
                    hideProgress()
                }
                XLog.tag(TAG).d(String.format(Locale.getDefault(), "onNext %d", closedAndOpenFolders.size))
            }, { throwable: Throwable ->
                hideProgress()
                XLog.tag(TAG).e("onError", throwable)
            }, LogCompletionAction)

        compositeDisposable.add(disposable)
    }

    /**
     * Yes shows loading and calls the server logout. The local session is cleared and the activity
     * finished whether that call succeeds or fails, so a network error still logs the user out.
     */
    private fun confirmLogOut() {
        XLog.tag(TAG).d("Log Out")
        showDialogWithTwoButtons(getString(R.string.logout_dialog_question), R.string.yes, object : Runnable {
            override fun run() {
                showLoading(getString(R.string.please_wait), getString(R.string.loading))
                AuthRepository.logOut(this@MainActivity)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        hideProgress()
                        SessionManager.logOut(this@MainActivity)
                        finish()
                    }) { e: Throwable? ->
                        hideProgress()
                        XLog.tag(TAG).d("Error processing logout", e)
                        SessionManager.logOut(this@MainActivity)
                        finish()
                    }
            }
        }, R.string.no, NoOpRunnable)
    }

    /**
     * Each emission becomes ChatCache.countActiveChats() on the main thread and sets the chat tab
     * badge. The subscription is added on every onStart.
     */
    private fun observeUnreadChats() {
        val disposable: Disposable = ChatCache.observeChats()
            .map(UnreadChatCountMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ unreadCount: Int? -> setBadgeCount(R.id.tab_chat, unreadCount!!) }, UnreadChatErrorLogger
            )
        compositeDisposable.add(disposable)
    }

    /**
     * Scrollable: attaches appBarListener, enables the behavior's scrolling, lets the bar wrap its
     * content and expands it without animation. Fixed: detaches the listener, collapses the bar,
     * disables scrolling and sets the height to the theme's actionBarSize in pixels; if that
     * attribute does not resolve, the old height stays. The layout must use
     * DisableableAppBarLayoutBehavior or the cast throws.
     */
    fun setAppBarScrollable(isScrollable: Boolean) {
        val appBarLayout = binding.appBar.appBar
        val folderCollapsingToolbar = collapsingToolbarLayout
        if (isScrollable) {
            showTitle = true
            appBarLayout.addOnOffsetChangedListener(appBarListener)
            val toolbarExpand = binding.appBar.appBar
            val params = toolbarExpand.getLayoutParams() as CoordinatorLayout.LayoutParams
            val behaviour = params.getBehavior() as DisableableAppBarLayoutBehavior
            behaviour.setScrollEnabled(true)
            params.height = FrameLayout.LayoutParams.WRAP_CONTENT
            binding.appBar.appBar.setLayoutParams(params)
            binding.appBar.appBar.setExpanded(true, false)
            // The collapsing layout's own title stays off in both modes, so only the toolbar title
            // that appBarListener toggles is shown.
            folderCollapsingToolbar!!.setTitleEnabled(false)
        } else {
            appBarLayout.removeOnOffsetChangedListener(appBarListener)
            binding.appBar.appBar.setExpanded(false, false)
            val toolbarCollapsed = binding.appBar.appBar
            val params = toolbarCollapsed.getLayoutParams() as CoordinatorLayout.LayoutParams
            val behaviour = params.getBehavior() as DisableableAppBarLayoutBehavior
            behaviour.setScrollEnabled(false)
            val tv = TypedValue()
            if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                params.height = TypedValue.complexToDimensionPixelSize(
                    tv.data,
                    getResources().getDisplayMetrics()
                )
            }
            binding.appBar.appBar.setLayoutParams(params)
            folderCollapsingToolbar!!.setTitleEnabled(false)
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val id = item.getItemId()
        // These redirects apply only after some item has been handled.
        if (selectedTab != 0) {
            // While a requested tab is still pending and is also the last selected one, the
            // incoming item is dropped. selectedTab is selected again, which re-enters this method
            // with loadTab now empty.
            if (loadTab == "CHATS" && selectedTab == R.id.tab_chat || loadTab == "ACCOUNTS" && selectedTab == R.id.tab_files
            ) {
                loadTab = ""
                binding.appBar.bottomBar.setSelectedItemId(selectedTab)
                return true
            } else {
                val currentFragment = topFragmentOfHome()
                // Tapping chat while home shows a LoanFolderFragment opens that folder's chat
                // instead of the chats tab and zeroes its unread count. Archived folders fall
                // through to the normal tab. A true return here leaves selectedTab unchanged and
                // the drawer untouched, even when no chat is found.
                if (selectedTab == R.id.tab_home && id == R.id.tab_chat &&
                    currentFragment is LoanFolderFragment
                ) {
                    val folder = currentFragment.getLoanFolderArgument()
                    if (folder != null) {
                        if (!folder.archived) {
                            folder.unreadMessagesCount = 0
                            val chat =
                                ChatCache.findChatByName(folder.loanId)
                            if (chat != null) {
                                ChatActivity.start(this, chat, true)
                            }
                            return true
                        }
                    }
                }
            }
        }

        // Update the selected tab
        selectedTab = id
        when (id) {
            R.id.tab_home -> {
                // Lenders keep whatever title is already on the toolbar; every other mode gets the
                // home title.
                showTabFragment("HOME")
                if (AppConfig.getUserMode() != UserMode.MODE_LENDER) {
                    setTitleResource(R.string.home_title)
                }
                invalidateOptionsMenu()
            }

            R.id.tab_files -> {
                showTabFragment("ACCOUNTS")
                setTitleResource(R.string.calculator)
                invalidateOptionsMenu()
            }

            R.id.tab_chat -> {
                showTabFragment("CHATS")
                setTitleResource(R.string.chats_title)
                // Chats clears every menu bit, so the rebuilt menu has no add-property, search or
                // download item.
                menuFlags = 0
                invalidateOptionsMenu()
            }

            R.id.tab_notifications -> {
                showTabFragment("NOTIFICATIONS")
                setTitleResource(R.string.notifications)
                invalidateOptionsMenu()
            }

            R.id.nav_calculator -> ChooseCalculatorActivity.startChooser(this)
            R.id.nav_los_integration -> LOSAccountsActivity.start(
                this,
                LosMode.MODE_SHOW_CONNECTED_IF_PRESENT
            )

            R.id.nav_contacts -> ContactsActivity.start(this, 1)
            R.id.nav_activity_feed -> FeedActivity.start(this)
            R.id.nav_profile_settings -> ProfileActivity.start(this, profileName)
            R.id.nav_security -> SettingsActivity.start(this)
            R.id.nav_legal -> LegalActivity.start(this)
            R.id.nav_contact_us -> SupportActivity.start(this)
            R.id.nav_log_out -> confirmLogOut()
        }
        // Runs for tab items too; closing an already closed drawer has no effect.
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * currentTab is set first because addFragmentToStack pushes onto currentTab's stack. An
     * existing stack shows its top again; otherwise a root is created, given a new stack and
     * pushed. Both paths fade, since passing true to replaceFragment only adds the animation.
     */
    private fun showTabFragment(tabTag: String) {
        // Update the current tab
        currentTab = tabTag
        updateTabPreferences(tabTag)
        if (getStackSize(tabTag) > 0) {
            replaceFragment(getTopFragment(tabTag), true)
        } else {
            val fragment = createTabFragment(tabTag)
            createFragmentStack(tabTag)
            replaceFragment(fragment!!, true)
            addFragmentToStack(fragment)
        }
    }

    /**
     * The stored notifications search survives only while the notifications tab is shown.
     */
    private fun updateTabPreferences(tabTag: String) {
        // Showing any tab except notifications clears the stored notifications search.
        if (tabTag != "NOTIFICATIONS") {
            AppPreferences.getInstance()!!.clearNotificationsSearch()
        }
    }

    private fun getStackSize(tabTag: String): Int {
        return fragmentStacks.get(tabTag)?.size ?: 0
    }

    /**
     * Needs the tab's stack to exist and be non-empty; showTabFragment checks the size first.
     */
    private fun getTopFragment(tabTag: String): Fragment {
        val stack = fragmentStacks.get(tabTag)!!
        return stack.get(stack.size - 1)
    }

    private fun createFragmentStack(tabTag: String) {
        fragmentStacks.put(tabTag, ArrayList())
    }

    /**
     * HOME depends on mode: borrower modes get a SummaryFragment when fromTasks is set, otherwise
     * the dashboard, while lenders and agents get HomeFragment. An unknown tag falls back to
     * TabFragment.
     */
    private fun createTabFragment(tabTag: String): Fragment? {
        return when (tabTag) {
            "ACCOUNTS" -> ChooseCalculatorFragment.newInstance()
            "QUICK_PRICER" -> QuickPricerFragment.newInstance()
            "HOME" -> {
                if (AppConfig.getUserMode() != UserMode.MODE_LENDER && AppConfig.getUserMode() != UserMode.MODE_REAL_ESTATE_AGENT) {
                    if (fromTasks) {
                        SummaryFragment.newInstance(loan)
                    } else {
                        BorrowerDashboardFragment.newInstance()
                    }
                } else {
                    HomeFragment.newInstance(currentUser)
                }
            }
            "CHATS" -> ChatsFragment.newInstance()
            "NOTIFICATIONS" -> NotificationsFragment.newInstance()
            else -> TabFragment.newInstance(tabTag)
        }
    }

    /**
     * Null when the HOME stack is empty; if HOME was never shown, the lookup is null and the !!
     * throws.
     */
    private fun topFragmentOfHome(): Fragment? {
        val stack = fragmentStacks.get("HOME")
        return if (!stack!!.isEmpty()) stack.get(stack.size - 1) else null
    }

    /**
     * Pushes onto the current tab's stack, which must already exist.
     */
    private fun addFragmentToStack(fragment: Fragment) {
        fragmentStacks.get(currentTab)!!.add(fragment)
    }

    /**
     * A positive count shows a red badge with that number; zero or a negative value removes the
     * badge.
     */
    private fun setBadgeCount(menuItemId: Int, numberOfUnreadChats: Int) {
        if (numberOfUnreadChats > 0) {
            val badge = binding.appBar.bottomBar.getOrCreateBadge(menuItemId)
            badge.setNumber(numberOfUnreadChats)
            badge.setBackgroundColor(getResources().getColor(R.color.red))
            badge.setBadgeTextColor(getResources().getColor(R.color.white))
            badge.setVisible(true)
        } else {
            binding.appBar.bottomBar.removeBadge(menuItemId)
        }
    }

    fun setToolbarTitle(title: String?) {
        toolbarBinding.toolbar.setTitle(title)
    }

    /**
     * The reference is dropped only if it still points to this listener, so a fragment leaving
     * does not unregister a newer one. The query, search view and expanded action view are reset
     * every time.
     */
    fun removeSearchListener(searchListener: SearchListener) {
        if (searchListenerRef != null && searchListener === searchListenerRef!!.get()) {
            searchListenerRef!!.clear()
            searchListenerRef = null
        }
        searchQuery = ""
        if (searchView != null) {
            searchView!!.setQuery("", false)
            searchView!!.setIconified(true)
        }
        toolbarBinding.toolbar.collapseActionView()
    }

    /**
     * The toolbar's search item: bit 2 of menuFlags.
     */
    var isToolbarSearchVisible: Boolean
        get() = menuFlags and 2 != 0
        set(visible) = setMenuFlags(if (visible) menuFlags or 2 else menuFlags and 2.inv())

    /**
     * The filter item shows only while the book of business has loans.
     */
    fun setHasLoans(hasLoans: Boolean) {
        // Does nothing before the menu exists, and each menu rebuild hides the item again.
        filterMenuItem?.setVisible(hasLoans)
    }

    /**
     * The loan folder's loading state: the header's progress bar runs while loading, and the overlay shows it.
     */
    fun setLoading(loading: Boolean) {
        toolbarBinding.progressBar.isIndeterminate = loading
    }

    fun setLoadingOverlay(visible: Boolean) {
        // GONE removes the progress bar from layout when hidden.
        toolbarBinding.progressBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Marks the bottom bar's item at index without selecting its tab again.
     */
    fun selectNavigationItem(index: Int) {
        // index is a position in the bottom bar menu, hidden items included; setting isChecked
        // does not call the selection listener.
        binding.appBar.bottomBar.menu.getItem(index).isChecked = true
    }

    fun setBottomBarVisible(visible: Boolean) {
        binding.appBar.bottomBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setToolbarVisible(visible: Boolean) {
        toolbarBinding.toolbar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setFilterListener(filterListener: FilterListener?) {
        // A null listener still creates a reference, one that returns null, and onFilterClick then
        // returns early.
        filterListenerRef = WeakReference<FilterListener>(filterListener)
    }

    /**
     * Runs on each menu rebuild. The search item expands only when a query is stored. setQuery
     * with submit true re-sends the stored text, so the listener hears it again after every
     * rebuild.
     */
    private fun setupSearch(menu: Menu) {
        val searchMenu = menu.findItem(R.id.action_search)
        val actionView = searchMenu.getActionView()
        searchView = actionView as SearchView
        ViewUtils.setupSearchView(searchView!!)

        if (TextUtils.isEmpty(searchQuery)) {
            searchMenu.collapseActionView()
        } else {
            searchMenu.expandActionView()
        }
        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false keeps the SearchView's default submit handling after the keyboard
            // focus is cleared.
            override fun onQueryTextSubmit(query: String): Boolean {
                searchView!!.clearFocus()
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Without a registered listener the change is reported as not handled.
                searchListenerRef ?: return false

                val listener = searchListenerRef!!.get()
                listener?.onSearchQuery(newText)
                return true
            }
        })

        searchMenu.setVisible(menuFlags and 2 != 0)

        searchView!!.setQuery(searchQuery, true)

        MenuItemCompat.setOnActionExpandListener(searchMenu, object : MenuItemCompat.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                return true
            }

            // Collapsing the action view tells the listener the search was cleared and still lets
            // the collapse happen.
            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                searchListenerRef ?: return true

                val listener = searchListenerRef!!.get()
                listener?.onSearchCleared()
                return true
            }
        })
    }

    /**
     * Pushes onto the current tab without the fade; currentTab's stack must exist.
     */
    fun navigateTo(nextFragment: Fragment) {
        replaceFragment(nextFragment, false)
        addFragmentToStack(nextFragment)
    }

    /**
     * addToStack only chooses the fade animation; stack bookkeeping is left to callers. commit()
     * schedules the transaction and throws if the activity has already saved its state.
     */
    private fun replaceFragment(fragment: Fragment, addToStack: Boolean) {
        val fragmentTransaction = getSupportFragmentManager().beginTransaction()
        if (addToStack) {
            fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
        }
        fragmentTransaction.replace(R.id.content, fragment)
        fragmentTransaction.commit()
    }

    /**
     * An open drawer closes first. Otherwise a stack of two or more drops its top and shows the
     * one below: [Home, Folder, Summary] becomes [Home, Folder]. A single fragment gives the
     * default back. The back arrow is reset afterwards in every case.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            val fragmentStack = fragmentStacks.get(currentTab)
            if (fragmentStack!!.size > 1) {
                val lastIndex = fragmentStack.size - 1
                // A borrower stack of two with the dashboard on top (the one setLoanFolderId
                // leaves) uses the default back instead of popping to the earlier dashboard.
                if (AppConfig.getUserMode() == UserMode.MODE_BORROWER && fragmentStack.size == 2 &&
                    fragmentStack.get(lastIndex) is BorrowerDashboardFragment
                ) {
                    super.onBackPressed()
                } else {
                    val latestFragment = fragmentStack.get(fragmentStack.size - 2)
                    fragmentStack.removeAt(fragmentStack.size - 1)
                    replaceFragment(latestFragment, false)
                }
            } else {
                super.onBackPressed()
            }
        }
        animateBackArrow(false)
    }

    fun setSearchListener(searchListener: SearchListener) {
        searchListenerRef = WeakReference<SearchListener>(searchListener)
    }

    /**
     * Leaves only the search bit set and registers the listener. The menu rebuild then expands the
     * search item and submits query through setupSearch.
     */
    fun searchFor(query: String?, searchListener: SearchListener) {
        searchQuery = query
        setMenuFlags(2)
        searchListenerRef = WeakReference<SearchListener>(searchListener)
    }

    /**
     * Takes effect at the next showTab, which runs in onStart.
     */
    fun setLoadTab(loadTab: String?) {
        this.loadTab = loadTab
    }

    /**
     * Routes a borrower: completed without the finish-tasks flag (set once the completion is over
     * five minutes old) goes to the completed screen; completed with it goes to the dashboard;
     * otherwise back to onboarding.
     */
    private fun setLoanFolderId(folderId: String?) {
        XLog.tag(TAG).d("requestLoanFolderTasks")
        val disposable: Disposable = BaseApiV2Manager.getLoanFolderByIdWithTasks(folderId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ folder ->
                if (isOnboardingComplete(folder!!)) {
                    if (!AppPreferences.getInstance()!!.getShouldShowFinishTasks()) {
                        BorrowerOnboardingCompletedActivity.start(this, folder)
                        finish()
                    } else {
                        // navigateTo pushes the folder's dashboard onto the current stack, and
                        // showTab then re-shows the top. That leaves the two-dashboard stack that
                        // onBackPressed's borrower rule handles.
                        navigateTo(BorrowerDashboardFragment.newInstance(folder))
                        showTab()
                    }
                } else {
                    BorrowerOnboardingActivity.start(this)
                    finish()
                }
                hideProgress()
            }, { throwable: Throwable ->
                hideProgress()
                XLog.tag(TAG).e("onError", throwable)
            })
        compositeDisposable.add(disposable)
    }

    fun setProfileName(name: String) {
        profileName = name
    }

    /**
     * Shows the warning bar; the close image hides it and tapping the bar opens a due task through
     * onClick.
     */
    fun setWarningText(text: String?) {
        toolbarBinding.infoText.text = text
        toolbarBinding.warningLayout.visibility = View.VISIBLE
    }

    /**
     * Does nothing before onCreate builds the toggle. Enabled unlocks the drawer and shows its
     * indicator; disabled locks it closed and hides the indicator. syncState redraws the icon in
     * both cases.
     */
    fun setDrawerLockEnabled(enabled: Boolean) {
        val drawerView = binding.drawerLayout
        if (drawerToggle == null) {
            return
        }
        if (enabled) {
            drawerView.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            drawerToggle!!.setDrawerIndicatorEnabled(true)
            drawerToggle!!.syncState()
        } else {
            drawerView.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            drawerToggle!!.setDrawerIndicatorEnabled(false)
            drawerToggle!!.syncState()
        }
    }

    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.imageViewClose -> hideWarning()
            R.id.warningLayout -> {
                // The warning only acts when home's top fragment is a LoanFolderFragment, and the
                // HOME stack must exist.
                val fragment = topFragmentOfHome()
                if (fragment is LoanFolderFragment) {
                    fragment.openDueTask()
                }
            }
        }
    }
}
