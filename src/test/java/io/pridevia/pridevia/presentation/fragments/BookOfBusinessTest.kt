/*
 * Drives the lender's home screen in MainActivity under Robolectric. Before each test a
 * StandInServer starts, a lender logs in and the activity is set up; the server is stopped after
 * the test. setUp keeps the ActivityController as well as the activity, so a test can pause, stop
 * and restart MainActivity around another screen. home and list look up the fragment in
 * R.id.content on every call instead of holding it, and storedArchived reads lf1's archived flag
 * back from the server. Screens that MainActivity starts are built by hand from the intents its
 * shadow records, and results go back through receiveResult.
 */
package io.pridevia.pridevia.presentation.fragments

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import androidx.recyclerview.widget.ItemTouchHelper
import com.google.android.material.navigation.NavigationView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.tabs.TabLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.chat.StandIn
import io.pridevia.pridevia.chat.UiWait
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.config.StatusFilterPreferences
import io.pridevia.pridevia.domain.user.LenderSummary
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.contacts.InvitationOptionsActivity
import io.pridevia.pridevia.presentation.activities.contacts.new_contact.NewContactActivity
import io.pridevia.pridevia.presentation.activities.filter.SortAndFilterActivity
import io.pridevia.pridevia.presentation.fragments.borrowerprocess.BorrowerProcessFragment
import io.pridevia.pridevia.presentation.fragments.loancontacts.LoanContactsFragment
import io.pridevia.pridevia.presentation.activities.loan_folder.LoanDetailsActivity
import io.pridevia.pridevia.presentation.logInLender
import io.pridevia.pridevia.presentation.showsText
import io.pridevia.pridevia.presentation.views.BaseInlineField
import io.pridevia.pridevia.presentation.waitUntil
import io.pridevia.pridevia.ui.item.SwipeCallback
import io.pridevia.stubs.server.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The lender's Home tab: the book of business in MainActivity. */
@RunWith(RobolectricTestRunner::class)
class BookOfBusinessTest {

    private lateinit var server: StandInServer
    /**
     * Held so that sortAndFilterHidesAnUncheckedStatus can take MainActivity through pause, stop
     * and restart while the filter screen is in front.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        server = StandIn.start()
        logInLender()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = controller.get()
        // Waiting for the single seeded loan row means every test starts from a loaded list.
        waitUntil { list().adapter?.itemCount == 1 }
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * Casts whatever fragment fills R.id.content, so it throws ClassCastException once a loan
     * folder or details fragment has taken the home fragment's place.
     */
    private fun home() = main.supportFragmentManager.findFragmentById(R.id.content) as BookOfBusinessOCFragment

    private fun list(): RecyclerView = home().requireView().findViewById(R.id.recyclerView)

    /**
     * Reads lf1 from the server on each call, so archiving and undo are checked in stored state,
     * not in the row.
     */
    private fun storedArchived() = BaseApiV2Manager.getLoanFolderById("lf1").blockingFirst().archived

    @Test
    fun listsLoansAndArchivesWithUndo() {
        // The list creates row view holders only once it is laid out, so it is measured and laid
        // out first. Otherwise findViewHolderForAdapterPosition gives null and the !! fails.
        list().measure(0, 0); list().layout(0, 0, 1080, 1920)
        val row = list().findViewHolderForAdapterPosition(0)!!
        assertTrue(row.itemView.findViewById<android.widget.TextView>(R.id.borrowerNameTextView).text.contains("Bob"))

        // swipe the row to the left: the helper hands it to the fragment's lender swipe callback
        val field = BookOfBusinessOCFragment::class.java.getDeclaredField("lenderSwipeCallback")
        // lenderSwipeCallback is a private field, reached by reflection, so the test can call
        // onSwiped with LEFT directly instead of dragging the row.
        field.isAccessible = true
        (field.get(home()) as SwipeCallback).onSwiped(row, ItemTouchHelper.LEFT)
        // A left swipe archives lf1 on the server, so the wait watches the stored flag.
        waitUntil { storedArchived() }

        // The Snackbar's action is found by the Material library's own id anywhere in the
        // activity; tapping it undoes the archive, which the next wait checks on the server.
        main.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        waitUntil { !storedArchived() }
    }

    @Test
    fun opensTheLoanFolder() {
        list().measure(0, 0); list().layout(0, 0, 1080, 1920)
        // Tapping the row's openFolder view swaps the home fragment for BorrowerProcessFragment in
        // R.id.content.
        list().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.openFolder).performClick()
        waitUntil { main.supportFragmentManager.findFragmentById(R.id.content) is BorrowerProcessFragment }
        val folder = main.supportFragmentManager.findFragmentById(R.id.content)!!.requireView()
        val window = main.window.decorView
        // Builds an EXACTLY measure spec, so the whole window is laid out at 1080 by 1920 pixels.
        val exactly = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
        // the loan's figures and the lender's open task
        waitUntil {
            // Measure and layout run again on each check, so views filled after the first pass are
            // laid out before showsText looks for them.
            window.measure(exactly(1080), exactly(1920)); window.layout(0, 0, 1080, 1920)
            // The escaped dollar sign gives the literal text $280,000.
            showsText(folder, "\$280,000") && showsText(folder, "Appraisal report")
        }

        // the folder's other tabs: Contacts, then Details
        val tabs = folder.findViewById<TabLayout>(R.id.tabFolderOptions)
        // Tab indexes 1 and 2 are Contacts and Details, as the waits on the fragment types
        // confirm.
        tabs.getTabAt(1)!!.select()
        waitUntil { folderTab() is LoanContactsFragment }
        tabs.getTabAt(2)!!.select()
        waitUntil { folderTab() is LoanFolderDetailsFragment }
    }

    /** The fragment the loan folder's tab shows. */
    private fun folderTab() = main.supportFragmentManager.findFragmentById(R.id.content)!!.childFragmentManager.fragments
        .flatMap { it.childFragmentManager.fragments }.lastOrNull()

    @Test
    fun activeAndInactiveTogglesFilterTheLoans() {
        // Bob, who owns the only loan, is an active user
        home().requireView().findViewById<View>(R.id.inactive_borrowers).performClick()
        // Bob's loan is the only one and he is active, so the inactive filter leaves 0 rows and
        // the active filter brings back 1.
        waitUntil { list().adapter!!.itemCount == 0 }
        home().requireView().findViewById<View>(R.id.active_borrowers).performClick()
        waitUntil { list().adapter!!.itemCount == 1 }
    }

    /**
     * Runs the add-lead flow. The add_lead click starts NewContactActivity, which is built from
     * the intent UiWait.nextStarted returns. The test fills first name, last name and email, picks
     * purchase, and submits. The form then starts a second NewContactActivity step, whose bottom
     * button ends the flow.
     */
    private fun addLeadFromHome(first: String, last: String, email: String) {
        home().requireView().findViewById<View>(R.id.add_lead).performClick()
        val form = Robolectric.buildActivity(NewContactActivity::class.java, UiWait.nextStarted(main, NewContactActivity::class.java)).setup().get()
        form.findViewById<BaseInlineField>(R.id.firstNameNeonField).inputText = first
        form.findViewById<BaseInlineField>(R.id.lastNameNeonField).inputText = last
        form.findViewById<BaseInlineField>(R.id.emailNeonField).inputText = email
        form.findViewById<View>(R.id.activityNewBorrowerPurchaseRadioButton).performClick()
        val submit = form.findViewById<View>(R.id.submitButton)
        // Submit stays disabled until the form accepts the input, so the click waits for it.
        waitUntil { submit.isEnabled }
        submit.performClick()
        // The second step is built from the intent the form started, not from one MainActivity
        // started.
        val step = Robolectric.buildActivity(NewContactActivity::class.java, shadowOf(form).nextStartedActivity).setup().get()
        step.findViewById<View>(R.id.actionBottomButton).performClick()
        // A message to the lead's email on the server marks the invitation as sent.
        waitUntil { server.lastMessageTo(email) != null }
    }

    @Test
    fun leadsAddedFromHomeShowOpenAndAreFound() {
        addLeadFromHome("Carla", "Client", "carla@example.com")
        addLeadFromHome("Cody", "Client", "cody@example.com")
        val swipe = home().requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // One seeded loan plus the two new leads gives 3 rows.
        waitUntil { list().adapter!!.itemCount == 3 }

        (main.findViewById<Toolbar>(R.id.toolbarToCollapse).menu.findItem(R.id.action_search).actionView as SearchView).setQuery("Client", false)
        // "Client" matches both leads' last name and not Bob's loan, so 3 rows drop to 2.
        waitUntil { list().adapter!!.itemCount == 2 }

        // the lead's owner is invited, not joined: the folder opens from the invitation options
        list().measure(0, 0); list().layout(0, 0, 1080, 1920)
        list().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.openFolder).performClick()
        // For an invited lead, openFolder starts InvitationOptionsActivity for a result. The test
        // builds that activity from the request, taps viewStartLoan, and hands the options
        // activity's result code and intent back to MainActivity.
        val request = shadowOf(main).nextStartedActivityForResult.intent
        val options = Robolectric.buildActivity(InvitationOptionsActivity::class.java, request).setup().get()
        options.findViewById<View>(R.id.viewStartLoan).performClick()
        shadowOf(main).receiveResult(request, shadowOf(options).resultCode, shadowOf(options).resultIntent)
        waitUntil { main.supportFragmentManager.findFragmentById(R.id.content) is BorrowerProcessFragment }
        val window = main.window.decorView
        waitUntil {
            window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            window.layout(0, 0, 1080, 1920)
            // The lead's name showing in the opened folder shows that the folder of the lead just
            // picked was opened.
            showsText(main.supportFragmentManager.findFragmentById(R.id.content)!!.requireView(), "Client")
        }
    }

    @Test
    fun sortAndFilterHidesAnUncheckedStatus() {
        home().requireView().findViewById<View>(R.id.filters).performClick()
        // The filters button is expected to start SortAndFilterActivity, which is checked by the
        // intent's component class name.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(SortAndFilterActivity::class.java.name, intent.component!!.className)
        // a spinner reports its selection after layout, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        // MainActivity is paused and stopped as if the filter screen covered it, so the later
        // restart runs its return path.
        controller.pause().stop()
        val filter = Robolectric.buildActivity(SortAndFilterActivity::class.java, intent).setup().get()

        // The decor view's layout lets the spinner report position 2, which the wait checks as the
        // stored sort order under KEY_LOAN_FOLDER_FILTERING.
        filter.findViewById<Spinner>(R.id.activityStatusesFilterSortSpinner).setSelection(2)
        filter.window.decorView.run { measure(0, 0); layout(0, 0, 1080, 1920) }
        waitUntil { StatusFilterPreferences("KEY_LOAN_FOLDER_FILTERING").getSortOrder() == 2 }
        // Turns off the switch of the first status in the first section, which hides that status.
        filter.findViewById<ViewGroup>(R.id.statusesFilterSection1Container).getChildAt(0)
            .findViewById<View>(R.id.activityStatusesFilterItemSwitch).performClick()
        // The bottom amount text applies the filter and finishes the activity, as isFinishing
        // confirms.
        filter.findViewById<View>(R.id.activityStatusesFilterBottomAmountTextView).performClick()
        assertTrue(filter.isFinishing)

        // Back through restart, start and resume, the list reloads under the new filter, and
        // hiding that status leaves 0 of the 1 rows.
        controller.restart().start().resume()
        waitUntil { list().adapter!!.itemCount == 0 }
    }

    private fun openDetailsTab(): View {
        // The row's newDocumentsTextView opens LoanFolderDetailsFragment directly in R.id.content,
        // so the tab's view is returned from there.
        list().measure(0, 0); list().layout(0, 0, 1080, 1920)
        list().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.newDocumentsTextView).performClick()
        waitUntil { main.supportFragmentManager.findFragmentById(R.id.content) is LoanFolderDetailsFragment }
        return main.supportFragmentManager.findFragmentById(R.id.content)!!.requireView()
    }

    @Test
    fun detailsTabDeletesTheLoanFolder() {
        openDetailsTab().findViewById<View>(R.id.deleteLayout).performClick()
        (ShadowAlertDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // An empty second element of getLoanFolders(false) shows that no loan folder is left on
        // the server.
        waitUntil { BaseApiV2Manager.getLoanFolders(false).blockingFirst().second.isEmpty() }
    }

    @Test
    fun detailsTabEditSavesTheLoanDetails() {
        openDetailsTab().findViewById<View>(R.id.editLoanLayout).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(LoanDetailsActivity::class.java.name, intent.component!!.className)
        // LoanDetailsActivity is built from the intent MainActivity started, and its save menu
        // item is clicked through the shadow.
        val edit = Robolectric.buildActivity(LoanDetailsActivity::class.java, intent).setup().get()
        edit.findViewById<BaseInlineField>(R.id.nameNeonField).inputText = "Bob Home"
        shadowOf(edit).clickMenuItem(R.id.save)
        // The new name is read from the server, so the check covers the save, not only the field.
        waitUntil { BaseApiV2Manager.getLoanFolderById("lf1").blockingFirst().name == "Bob Home" }
    }

    @Test
    fun drawerHeaderSharesMySelfRegistrationLink() {
        // The link view lives in the drawer's first header view, which is why it is found through
        // getHeaderView(0).
        val getLink = main.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0).findViewById<View>(R.id.getLinkTextView)
        assertEquals(View.VISIBLE, getLink.visibility)
        getLink.performClick()

        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the send intent in EXTRA_INTENT, so the text is read from that inner
        // intent.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The expected link comes from the logged-in user, and the cast fails unless that user is
        // a LenderSummary.
        val link = (AuthorizedUserManager.getAuthorizedUser() as LenderSummary).selfRegistrationLink!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains(link.substringAfter("://")))
    }
}
