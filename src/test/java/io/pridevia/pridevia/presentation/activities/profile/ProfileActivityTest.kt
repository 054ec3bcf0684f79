/*
 * Tests editing the lender's profile. profileScreen starts ProfileActivity from a plain Activity
 * and builds it from the recorded intent. In both tests, leaving with back raises an AlertDialog,
 * and pressing its positive button saves the change. The title test edits the field and checks
 * that a fresh login returns the new title. The photo test picks the gallery option and grants the
 * requested permissions. It then answers the ACTION_PICK request with a temporary file and waits
 * until the avatar drawable changes. After saving, it downloads the stored avatarUrl and checks
 * that the file's text comes back.
 */
package io.pridevia.pridevia.presentation.activities.profile

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chat.AuthRepository
import io.pridevia.pridevia.chat.StandIn
import io.pridevia.pridevia.chat.UiWait
import io.pridevia.pridevia.presentation.allowRequestedPermissions
import io.pridevia.pridevia.presentation.logInLender
import io.pridevia.pridevia.presentation.views.BaseInlineField
import io.pridevia.pridevia.presentation.waitUntil
import io.pridevia.stubs.server.StandInServer
import java.io.File
import java.net.URL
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
import org.robolectric.shadows.ShadowDialog

/** Edit my profile (it shows my country): change the title, or pick a photo from the gallery, leave the screen and save; the server keeps it. */
@RunWith(RobolectricTestRunner::class)
class ProfileActivityTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandIn.start()
        logInLender()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * A plain Activity serves as the caller because start needs one; the null second argument is
     * passed as it stands.
     */
    private fun profileScreen(): ProfileActivity {
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        ProfileActivity.start(caller, null)
        return Robolectric.buildActivity(ProfileActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
    }

    @Test
    fun editTitleAndSave() {
        val profile = profileScreen()
        // Checks the country shown before any edit, so the screen has loaded the lender's profile.
        assertEquals("United States", profile.findViewById<EditText>(R.id.countryNeonField).text.toString())
        profile.findViewById<BaseInlineField>(R.id.titleNeonField).inputText = "Senior Loan Officer"
        profile.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // UiWait.until returns whether the condition held in time, and assertTrue turns a timeout
        // into a failure.
        assertTrue(UiWait.until { profile.isFinishing })
        assertEquals("Senior Loan Officer",
                AuthRepository.login(StandIn.LENDER, StandIn.LENDER_PASSWORD, RuntimeEnvironment.getApplication()).blockingFirst().user!!.title)
    }

    @Test
    fun galleryPhotoBecomesTheAvatar() {
        val profile = profileScreen()
        val avatar = profile.findViewById<ImageView>(R.id.avatarImageView)
        val before = avatar.drawable
        avatar.performClick()
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).listView.performItemClick(null, 1, 1)  // Choose from gallery
        // Grants the permissions the screen asked for, so it goes on to start the picker.
        allowRequestedPermissions(profile)

        val picker = shadowOf(profile).nextStartedActivityForResult
        // The picker must be a plain ACTION_PICK intent; its intent is then used to return the
        // chosen file.
        assertEquals(Intent.ACTION_PICK, picker.intent.action)
        val photo = File.createTempFile("portrait", ".jpg").apply { writeText("portrait photo") }
        // Returns RESULT_OK with a file Uri whose content is the text that the last assertion
        // expects back.
        shadowOf(profile).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // Compared by identity, because only a new drawable object shows that the picked image was
        // applied.
        waitUntil { avatar.drawable !== before }
        profile.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        assertTrue(UiWait.until { profile.isFinishing })
        val avatarUrl = AuthRepository.login(StandIn.LENDER, StandIn.LENDER_PASSWORD, RuntimeEnvironment.getApplication()).blockingFirst().user!!.avatarUrl
        // The avatar URL is fetched and must return the exact text written to the picked file.
        assertEquals("portrait photo", URL(avatarUrl).readText())
    }
}
