/*
 * Tests applying a task template to loan folder lf1, with a lender logged in. AddTemplateActivity
 * gets the loaded folder as the EXTRA_LOAN_FOLDER extra. The test selects the first entry of the
 * template spinner once its adapter exists and taps the select image in row 0. It then presses the
 * action button inside the template's bottom layout. Success means the server's tasks for lf1 come
 * to include "Photo ID", with "Bank statements (2 months)" placed in milestone m2.
 */
package io.pridevia.pridevia.presentation.activities.loan_folder.templates

import android.content.Intent
import android.view.View
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.ViewIds
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.chat.StandIn
import io.pridevia.pridevia.presentation.ScreenDriver.click
import io.pridevia.pridevia.presentation.ScreenDriver.clickRow
import io.pridevia.pridevia.presentation.ScreenDriver.waitUntil
import io.pridevia.pridevia.presentation.logInLender
import io.pridevia.stubs.server.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The lender applies a task template to loan folder lf1 from the checklist's "add template" row. */
@RunWith(RobolectricTestRunner::class)
class AddTemplateActivityTest {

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
    fun applyTemplate() {
        val loanFolder = BaseApiV2Manager.getLoanFolderByIdWithTasks("lf1").blockingFirst()
        val intent = Intent(RuntimeEnvironment.getApplication(), AddTemplateActivity::class.java)
            .putExtra("EXTRA_LOAN_FOLDER", loanFolder)
        val screen = Robolectric.buildActivity(AddTemplateActivity::class.java, intent).setup().get()

        val loanTypes = screen.findViewById<Spinner>(R.id.spinnerTemplate)
        // The spinner's adapter is set asynchronously, and setSelection before that would have
        // nothing to select.
        waitUntil { loanTypes.adapter != null }
        loanTypes.setSelection(0)
        // Clicks the child with the id ViewIds.imgSelectTemplate inside row 0, not the row itself.
        clickRow(screen.findViewById<RecyclerView>(R.id.rvTaskAct), 0, ViewIds.imgSelectTemplate)
        // findViewById is scoped to the bottom layout, so the action button used is the one inside
        // that layout.
        click(screen.findViewById<View>(R.id.bottomButtonLayoutTaskTemplate).findViewById(R.id.actionBottomButton))

        // "Photo ID" appearing is the sign that the template was applied. The tasks are then read
        // again for the milestone check.
        waitUntil { BaseApiV2Manager.getTasks("lf1").blockingFirst().any { it.title == "Photo ID" } }
        val tasks = BaseApiV2Manager.getTasks("lf1").blockingFirst()
        // single also fails if the template added this task more than once.
        assertEquals("m2", tasks.single { it.title == "Bank statements (2 months)" }.milestoneId)
    }
}
