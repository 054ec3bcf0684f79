package io.pridevia.pridevia.presentation

import android.os.Looper
import io.pridevia.pridevia.chat.StandIn
import io.pridevia.pridevia.chats.SessionManager
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Waits for the app's io-thread calls as a user does: idles the main looper until [done] holds (10 s at most). */
fun waitUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        assertTrue("timed out", System.currentTimeMillis() < deadline)
        Thread.sleep(50)
    }
}

/** Logs the lender in through the app's session, as LoginActivity does. */
fun logInLender() {
    SessionManager.logIn(StandIn.logIn(StandIn.LENDER, StandIn.LENDER_PASSWORD), RuntimeEnvironment.getApplication())
}

/** Clicks the row of [list] that shows [text], as a user taps it. */
fun clickRowWithText(list: androidx.recyclerview.widget.RecyclerView, text: String) {
    list.measure(0, 0); list.layout(0, 0, 1080, 1920)
    for (i in 0 until list.childCount) {
        val row = list.getChildAt(i)
        if (showsText(row, text)) { clickable(row)!!.performClick(); return }
    }
    throw AssertionError("no row shows $text")
}

private fun clickable(view: android.view.View): android.view.View? = when {
    view.hasOnClickListeners() -> view
    view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { clickable(view.getChildAt(it)) }
    else -> null
}

fun showsText(view: android.view.View, text: String): Boolean = when (view) {
    is android.widget.TextView -> view.text.toString().contains(text)
    is android.view.ViewGroup -> (0 until view.childCount).any { showsText(view.getChildAt(it), text) }
    else -> false
}

/** StandIn.start with the bundled seed changed by [edit]. */
fun startStandIn(edit: (com.google.gson.JsonObject) -> Unit): io.pridevia.stubs.server.StandInServer =
    io.pridevia.pridevia.chat.StandIn.start(edit)

/** The intent that [start] (a screen's own start helper, as its callers use it) starts from an activity. */
fun startedBy(start: (android.app.Activity) -> Unit): android.content.Intent {
    val caller = org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).create().get()
    start(caller)
    return shadowOf(caller).nextStartedActivity
}

/** A tapped [link] as the system hands it over: to the one activity whose VIEW filter in the manifest matches it. */
fun linkIntent(link: String): android.content.Intent {
    val app = RuntimeEnvironment.getApplication()
    val intent = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(link))
        .addCategory(android.content.Intent.CATEGORY_BROWSABLE)
    val screens = app.packageManager.queryIntentActivities(intent, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY)
    org.junit.Assert.assertEquals("screens for $link", 1, screens.size)
    return intent.setClassName(app, screens[0].activityInfo.name)
}

/** The system grants of [permissions] (at install, or when the user allows them) only those that the manifest declares. */
fun grantDeclared(vararg permissions: String) {
    val app = RuntimeEnvironment.getApplication()
    val declared = app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()
    shadowOf(app).grantPermissions(*permissions.filter { it in declared }.toTypedArray())
}

/** The user allows what [screen] last asked for: the system grants what the manifest declares and answers the screen. */
fun allowRequestedPermissions(screen: android.app.Activity) {
    val request = shadowOf(screen).lastRequestedPermission
    grantDeclared(*request.requestedPermissions)
    screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
        request.requestedPermissions.map { screen.checkSelfPermission(it) }.toIntArray())
}
