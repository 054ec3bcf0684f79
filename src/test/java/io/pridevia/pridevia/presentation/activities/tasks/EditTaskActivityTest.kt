package io.pridevia.pridevia.presentation.activities.tasks

import io.pridevia.pridevia.presentation.logInLender
import io.pridevia.pridevia.presentation.waitUntil
import android.content.Intent
import android.view.View
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.chat.StandIn
import io.pridevia.pridevia.presentation.views.BaseInlineField
import io.pridevia.stubs.server.StandInServer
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

/** Rename and delete a task from EditTaskActivity, opened from the checklist as LoanFolderChecklistFragment does. */
@RunWith(RobolectricTestRunner::class)
class EditTaskActivityTest {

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

    @Test
    fun renameTask() {
        val activity = open("t1")
        activity.findViewById<BaseInlineField>(R.id.nameNeonField).inputText = "Pay stubs (last 60 days)"
        shadowOf(activity).clickMenuItem(R.id.action_save)
        // The screen finishes once the save has gone through, so the read below sees the new
        // title.
        waitUntil { activity.isFinishing }

        // single throws if t1 is missing or appears more than once in lf1.
        val stored = BaseApiV2Manager.getTasks("lf1").blockingFirst().single { it.taskId == "t1" }
        assertEquals("Pay stubs (last 60 days)", stored.title)
    }

    @Test
    fun deleteTask() {
        val activity = open("t3")
        activity.findViewById<View>(R.id.deleteTaskButton).performClick()
        // As with rename, finishing marks the delete as done before the server is queried.
        waitUntil { activity.isFinishing }

        assertTrue(BaseApiV2Manager.getTasks("lf1").blockingFirst().none { it.taskId == "t3" })
    }

    private fun open(taskId: String): EditTaskActivity {
        // single throws unless lf1 holds exactly one task with this id.
        val task = BaseApiV2Manager.getTasks("lf1").blockingFirst().single { it.taskId == taskId }
        val intent = Intent(RuntimeEnvironment.getApplication(), EditTaskActivity::class.java)
            .putExtra("EXTRA_TASK", task)
            .putExtra("EXTRA_FOM_CHECKLIST", true)
        // setup() runs the full lifecycle, so the screen reads both extras before the test types
        // or clicks.
        return Robolectric.buildActivity(EditTaskActivity::class.java, intent).setup().get()
    }
}
