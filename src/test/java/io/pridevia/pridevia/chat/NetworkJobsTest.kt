/*
 * Runs the app's repositories and API managers end to end against a StandInServer that each test
 * starts fresh, so every test begins with the bundled seed and an empty session. setUp starts the
 * server and points the app at its port. Each test logs in through StandIn.logIn, which stores the
 * token that later calls send, then writes through one call and reads the result back through
 * another. tearDown stops the server before the next test starts a new one.
 */
package io.pridevia.pridevia.chat

import io.pridevia.pridevia.chats.ApiException
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.domain.task.DocumentStats
import io.pridevia.pridevia.domain.task.DocumentTask
import io.pridevia.stubs.server.StandInServer
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's repositories against the stand-in server (seed: lender u1, borrower u2, loan folder lf1, tasks t1-t3). */
@RunWith(RobolectricTestRunner::class)
class NetworkJobsTest {

    /**
     * Reassigned in every setUp; only tearDown reads it.
     */
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandIn.start()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun logInWithRightAndWrongPassword() {
        val loginInfo = StandIn.logIn(StandIn.LENDER, StandIn.LENDER_PASSWORD)
        // The seeded lender has no two-step login, so the first response already carries the user
        // and a token.
        assertFalse(loginInfo.twostep)
        assertEquals("u1", loginInfo.user!!.userId)
        assertTrue(loginInfo.token!!.isNotEmpty())

        try {
            // AuthRepository.login is called directly, not through StandIn.logIn, so a rejected
            // login stores no token. The ApiException from blockingFirst is caught. The
            // AssertionError from fail is not caught, so a successful login still fails the test.
            AuthRepository.login(StandIn.LENDER, "wrong-pass", RuntimeEnvironment.getApplication()).blockingFirst()
            fail("a wrong password logged in")
        } catch (e: ApiException) {
            assertEquals("Invalid email or password", e.message)
        }
    }

    @Test
    fun lenderLoadsLoanFolders() {
        StandIn.logIn(StandIn.LENDER, StandIn.LENDER_PASSWORD)

        // The second element of the emitted pair is the folder list; the seed gives the lender
        // exactly the one folder lf1.
        val folders = BaseApiV2Manager.getLoanFolders(false).blockingFirst().second

        assertEquals(listOf("lf1"), folders.map { it.loanId })
        assertEquals("Bob Borrower", folders[0].name)
    }

    @Test
    fun lenderCreatesTaskOnFolder() {
        StandIn.logIn(StandIn.LENDER, StandIn.LENDER_PASSWORD)
        val task = DocumentTask()
        task.title = "Bank statements"
        task.milestoneId = "m2"
        val document = DocumentStats()
        document.setFilesNeeded(3)
        task.setDocument(document)
        val borrower = User()
        borrower.userId = "u2"

        val created = BaseApiV2Manager.createTask(task, "lf1", borrower, false).blockingFirst()

        val tasks = BaseApiV2Manager.getTasks("lf1").blockingFirst()
        // The task is looked up by the id the server assigned, so title, milestone, files-needed
        // count and responsible user are each checked after a full create and reload.
        val stored = tasks.single { it.taskId == created.taskId } as DocumentTask
        assertEquals("Bank statements", stored.title)
        assertEquals("m2", stored.milestoneId)
        assertEquals(3, stored.getDocument()!!.getFilesNeeded())
        assertEquals("u2", stored.responsibleUser!!.userId)
    }

    @Test
    fun chatMessageIsSentAndReadBack() {
        StandIn.logIn(StandIn.BORROWER, StandIn.BORROWER_PASSWORD)

        val sent = ChatManager.createChat("lf1", "When is the appraisal?").blockingFirst()

        val messages = ChatManager.getChatMessages("lf1").blockingFirst()
        val read = messages.single { it.messageId == sent.messageId }
        assertEquals("When is the appraisal?", read.messageText)
        // The message is read back with sender u2 although only the text was sent, so the sender
        // comes from the logged-in borrower's session.
        assertEquals("u2", read.sender!!.userId)
    }

    @Test
    fun fileIsUploadedToTask() {
        StandIn.logIn(StandIn.BORROWER, StandIn.BORROWER_PASSWORD)
        val file = File.createTempFile("paystub", ".pdf")
        file.writeText("%PDF-1.4 pay stub")

        // The stored file name is the given title plus the temp file's extension, so "March pay
        // stub" comes back as "March pay stub.pdf".
        val uploaded = LoanRepository.uploadLoanDocument("u2", file, "March pay stub", "", "t1").blockingFirst()

        val accounts = LoanRepository.getAccounts("t1").blockingFirst()
        // Files arrive grouped under the task's accounts; orEmpty lets an account without a file
        // list add nothing.
        val files = accounts.flatMap { it.files.orEmpty() }
        assertTrue(files.any { it.documentId == uploaded.documentId && it.fileName == "March pay stub.pdf" })
    }
}
