package io.pridevia.pridevia.presentation.activities.quick_pricer

import android.content.Intent
import android.os.Looper
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chat.StandIn
import io.pridevia.pridevia.presentation.ScreenDriver
import io.pridevia.pridevia.presentation.views.BaseInlineField
import io.pridevia.pridevia.presentation.logInLender
import io.pridevia.pridevia.presentation.showsText
import io.pridevia.stubs.server.StandInServer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowListPopupWindow

/** The quick pricer, opened by its intent: the form, the priced programs, and one program's details. */
@RunWith(RobolectricTestRunner::class)
class QuickPricerJobsTest {

    /**
     * Each test gets a fresh server from StandIn.start, and tearDown stops it.
     */
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandIn.start()
        logInLender()
    }

    @After
    fun tearDown() {
        // JUnit runs this even when the test fails, so the next test's StandIn.start never finds
        // this server still running.
        server.stop()
    }

    @Test
    fun purchaseIsPricedPerProgramTermAndAProgramShowsItsDetails() {
        val pricer = openPricer()

        // an amount typed from its decimal point reads as cents
        pricer.findViewById<EditText>(R.id.purchase_price).setText(".5")
        // Only the ending is compared, so any characters the field puts before the digits do not
        // matter. The text ".5" must end up as "0.05".
        assertTrue(pricer.findViewById<EditText>(R.id.purchase_price).text.toString().endsWith("0.05"))
        // fillPurchase overwrites the price with 450000, so the cents check above has no effect on
        // the pricing.
        fillPurchase(pricer)
        ScreenDriver.click(pricer.findViewById(R.id.loadPrograms))

        // the pricing is verified 10 s after it is posted
        val started = shadowOf(pricer)
        // Each round advances the main looper by one second of fake time. With verification 10 s
        // after posting, it takes about ten rounds before the pricer starts the listing.
        ScreenDriver.waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // The intent is only peeked, so it stays queued for ScreenDriver.next to open below.
            started.peekNextStartedActivity() != null
        }
        val listing = ScreenDriver.next(pricer, LoanProgramsQPActivity::class.java)
        val products = listing.findViewById<RecyclerView>(R.id.eligiblePrograms)
        // 360,000 at 6.5% over 360 months, and at 5.875% over 180 months
        assertTrue(programsOf(products, "Conventional 30-year fixed").let { showsText(it, "$2275.44") })
        // The row whose text is the 15-year payment is clicked through its openProgram view, which
        // starts the details screen.
        ScreenDriver.clickRowWithText(programsOf(products, "Conventional 15-year fixed"), "$3013.63", R.id.openProgram)

        val detail = ScreenDriver.next(listing, ProgramDetailQPActivity::class.java)
        assertEquals("Conventional 15-year fixed", detail.title)
        assertEquals("15 years", detail.findViewById<TextView>(R.id.pageTitleTextView).text.toString())
        val loanDetails = detail.findViewById<RecyclerView>(R.id.loan_details)
        // The details list may fill after the screen opens, so the loan amount is waited for
        // instead of read once.
        ScreenDriver.waitUntil { showsText(loanDetails, "360000.00") }
    }

    /** The state and zip code the user types go into the pricing request. */
    @Test
    fun pricingIsAskedForTheStateAndZipCodeTyped() {
        val pricer = openPricer()
        // These fields are set before fillPurchase, which touches neither of them, so both values
        // reach the request.
        pricer.findViewById<BaseInlineField>(R.id.stateNeonField).inputText = "IL"
        pricer.findViewById<BaseInlineField>(R.id.zipCodeNeonField).inputText = "60601"
        fillPurchase(pricer)
        ScreenDriver.click(pricer.findViewById(R.id.loadPrograms))

        // The request is sent in the background. Until the server has recorded one,
        // lastQuickPricingProperty returns null.
        ScreenDriver.waitUntil { server.lastQuickPricingProperty() != null }
        val property = server.lastQuickPricingProperty()!!
        assertEquals("IL", property.get("state").asString)
        assertEquals("60601", property.get("zipCode").asString)
    }

    private fun openPricer(): QuickPricerActivity {
        val pricer = Robolectric.buildActivity(QuickPricerActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), QuickPricerActivity::class.java)).setup().get()
        // pick reads field.adapter.count, so picking before the adapter exists would fail. This
        // wait makes the form ready for it.
        ScreenDriver.waitUntil { pricer.findViewById<AutoCompleteTextView>(R.id.property_use).adapter != null }
        return pricer
    }

    /** A 30-year fixed conventional purchase of a primary home: 450,000, with 90,000 down, principal and interest. */
    private fun fillPurchase(pricer: QuickPricerActivity) {
        pick(pricer.findViewById(R.id.loan_purpose), "Purchase")
        pick(pricer.findViewById(R.id.loan_terms), "30 Year Fixed")
        pick(pricer.findViewById(R.id.product_type), "Conventional")
        pricer.findViewById<EditText>(R.id.purchase_price).setText("450000")
        pricer.findViewById<EditText>(R.id.down_payment).setText("90000")
        ScreenDriver.click(pricer.findViewById(R.id.principal_and_interest))
        pick(pricer.findViewById(R.id.property_type), "Single Family Home")
        pick(pricer.findViewById(R.id.property_use), "Primary Residence")
    }

    /** Taps the field and then the dropdown's item, as a user picks it. */
    private fun pick(field: AutoCompleteTextView, item: String) {
        ScreenDriver.click(field)
        // Throws NoSuchElementException if no adapter item equals the text. The adapter position
        // is then used as the row position in the popup list.
        val position = (0 until field.adapter.count).first { field.adapter.getItem(it) == item }
        val items = ShadowListPopupWindow.getLatestListPopupWindow().listView!!
        // The popup list only has child views after it is measured and laid out. A 1080 by 1920
        // frame gives getChildAt(position) a row to click.
        items.measure(0, 0); items.layout(0, 0, 1080, 1920)
        items.performItemClick(items.getChildAt(position), position, position.toLong())
        // Runs the work posted by the item click before the next field is picked.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The program list of the product row titled [product]. */
    private fun programsOf(products: RecyclerView, product: String): RecyclerView {
        // This is set from inside the waitUntil lambda, so the matching row can be returned after
        // the wait.
        var row: android.view.View? = null
        ScreenDriver.waitUntil {
            // A RecyclerView creates child views only during layout, and its rows may arrive after
            // loading. So every round measures and lays it out again at exactly 1080 by 1920
            // before searching.
            products.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY))
            products.layout(0, 0, 1080, 1920)
            row = (0 until products.childCount).map { products.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.productTitle).text == product }
            row != null
        }
        // Returns the programs list nested in the matching product row, which the test searches
        // for payment text.
        return row!!.findViewById(R.id.programs)
    }
}
