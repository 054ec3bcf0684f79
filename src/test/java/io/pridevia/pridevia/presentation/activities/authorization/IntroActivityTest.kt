package io.pridevia.pridevia.presentation.activities.authorization

import android.view.View
import android.webkit.WebView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chat.StandIn
import io.pridevia.pridevia.chat.UiWait
import io.pridevia.pridevia.config.AppPreferences
import io.pridevia.stubs.server.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The intro screen's buttons: log in, get started, and the terms of use shown in a web view. */
@RunWith(RobolectricTestRunner::class)
class IntroActivityTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        // no session left by an earlier test: AppPreferences keeps the first application's preferences
        AppPreferences.getInstance().clearSession()
        server = StandIn.start()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * Builds a fresh intro screen on each call, so the two checks below start from separate
     * screens.
     */
    private fun clickOnIntro(button: Int): android.content.Intent {
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        intro.findViewById<View>(button).performClick()
        return UiWait.nextStarted(intro)
    }

    @Test
    fun logInAndGetStartedOpenTheirScreens() {
        assertEquals(LoginActivity::class.java.name, clickOnIntro(R.id.loginButton).component!!.className)
        assertEquals(BaseOnboardingActivity::class.java.name, clickOnIntro(R.id.getStartedButton).component!!.className)
    }

    @Test
    fun termsOfUseShowTheTermsPage() {
        val info = Robolectric.buildActivity(InfoActivity::class.java, clickOnIntro(R.id.termsOfUseButton)).setup().get()
        val webView = findWebView(info.window.decorView)!!
        // The web view's link is set after setup, so it is polled until one is recorded.
        UiWait.until { shadowOf(webView).lastLoadedUrl != null }

        assertEquals("https://www.lender.example/terms-of-service", shadowOf(webView).lastLoadedUrl)
    }

    private fun findWebView(view: View): WebView? {
        if (view is WebView) return view
        // Depth first, children in order: returns the first WebView met, or null if the tree has
        // none.
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) findWebView(view.getChildAt(i))?.let { return it }
        return null
    }
}
