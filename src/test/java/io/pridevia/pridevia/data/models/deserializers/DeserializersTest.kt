/*
 * Feeds server-shaped JSON through a Gson built with the app's deserializers and checks which
 * class and which values come out. Adapters are keyed by the declared type, so parse builds a
 * TypeToken from its reified type argument, and generic lists and ApiResponse reach their
 * adapters. The tests cover users, tasks and survey elements whose class is chosen by a role, type
 * or control field, two shapes of account payload, success and failure responses, and loosely
 * typed booleans, strings and dates.
 */
package io.pridevia.pridevia.data.models.deserializers

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.api.model.LoginResponse
import io.pridevia.pridevia.data.models.survey.CompareNumbersCondition
import io.pridevia.pridevia.data.models.survey.Element
import io.pridevia.pridevia.data.models.survey.PhoneRule
import io.pridevia.pridevia.data.models.survey.TextInputElement
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.domain.task.DocumentTask
import io.pridevia.pridevia.domain.task.ExternalQuotesTask
import io.pridevia.pridevia.domain.task.SmartFormTask
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.domain.user.LenderSummary
import io.pridevia.pridevia.domain.user.LoanSummary
import io.pridevia.pridevia.domain.user.Position
import io.pridevia.pridevia.domain.user.SimpleUser
import io.pridevia.pridevia.model.Borrower
import io.pridevia.pridevia.model.Connection
import io.pridevia.pridevia.model.FileItem
import io.pridevia.pridevia.model.ActivityFeedItem
import io.pridevia.pridevia.model.Workspace
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Server-shaped JSON through the deserializers, registered as the app's Gson registers them. */
@RunWith(RobolectricTestRunner::class)
class DeserializersTest {

    /**
     * The List<Workspace> adapter is registered under the full generic type, so it is used only
     * when exactly that type is requested.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(LoginResponse::class.java, LoginInfoDeserializer())
        .registerTypeAdapter(User::class.java, UserDeserializer())
        .registerTypeAdapter(Element::class.java, ElementDeserializer())
        .registerTypeAdapter(DateTime::class.java, DateDeserializer())
        .registerTypeAdapter(Boolean::class.java, BooleanDeserializer())
        .registerTypeAdapter(String::class.java, StringDeserializer())
        .registerTypeAdapter(Connection::class.java, FtConnectionDeserializer())
        .registerTypeAdapter(Workspace::class.java, AccountDeserializer())
        .registerTypeAdapter(ActivityFeedItem.MessageAction::class.java, ActionTypeDeserializer())
        .registerTypeAdapter(Borrower::class.java, LenderPositionDeserializer())
        .registerTypeAdapter(Task::class.java, TaskDeserializer())
        .registerTypeAdapter(ApiResponse::class.java, APIResponseDeserializer<Any>())
        .registerTypeAdapter(object : TypeToken<List<Workspace>>() {}.type, AccountListDeserializer())
        .create()

    /**
     * The reified T keeps the full type, such as List<User?>, which a plain class literal would
     * erase.
     */
    private inline fun <reified T> parse(json: String): T = gson.fromJson(json, object : TypeToken<T>() {}.type)

    @Test
    fun usersAreReadAsTheClassOfTheirRole() {
        // Six entries, one per case: role 3, a type of 1 with lenders, role 4, type rea, an
        // unknown role 9, and a bare string.
        val users = parse<List<User?>>("""[
            {"id":"u1","role":"3","firstName":"Lena","TF05":"2020-01-02 03:04:05","isEmailValid":"1",
             "company":{"name":"Acme"},"position":[{"id":"p1","name":"Main"}]},
            {"type":"1","lenders":[{"id":"l1","role":"5"},{"id":"l2","role":"3","isPrimary":true}]},
            {"id":"u3","role":"4","position":"Appraiser"},
            {"id":"u4","type":"rea"},
            {"id":"u5","role":"9"},
            "u6"]""")

        val lender = users[0] as LenderSummary
        assertEquals("u1", lender.userId)
        assertEquals(User.UserRole.LENDER, lender.role)
        // The string "1" is read as true.
        assertTrue(lender.isEmailValid)
        // The date string carries no zone and is compared as UTC.
        assertEquals(DateTime(2020, 1, 2, 3, 4, 5, DateTimeZone.UTC).millis, lender.registrationDate!!.millis)
        assertEquals("Acme", lender.companyNameOrLender)
        // The position array becomes members, and each entry's id becomes its borrowerId.
        assertEquals("p1", lender.members!![0].borrowerId)
        // findPrimaryLender picks l2, the entry flagged isPrimary, not the first entry.
        assertEquals("l2", (users[1] as LoanSummary).findPrimaryLender()!!.userId)
        assertEquals("Appraiser", (users[2] as Position).position)
        assertTrue(users[3] is SimpleUser)
        assertTrue(users[4] is LoanSummary)
        // A bare string where a user object is expected yields null.
        assertNull(users[5])

        // The primaryLoanOfficer object becomes details. Its image maps to avatarUrl, and a
        // missing email is read as an empty string, not null.
        val position = parse<Borrower>("""{"id":"p1","name":"Main","primaryLoanOfficer":{"id":"lo","firstName":"Ann","image":"http://i/a.png"}}""")
        assertEquals("lo", position.details!!.userId)
        assertEquals("http://i/a.png", position.details!!.avatarUrl)
        assertEquals("", position.details!!.email)
    }

    @Test
    fun tasksAreReadAsTheClassOfTheirType() {
        val tasks = parse<List<Task>>("""[
            {"id":"t1","type":"Document","taskState":"DRAFT","isOnboardingTask":"1",
             "document":{"filesNeeded":2,"approvedStateFiles":2},"responsibleUser":{"id":"u1","role":"1"}},
            {"id":"t2","filesNeeded":1,"filesLinked":1,"responsibleUser":"u2","first_name":"Bo"},
            {"id":"t3","type":"SmartForm","survey":{"id":"s1","status":"initial"}},
            {"id":"t4","type":"ExternalQuotes","approvalState":"manuallyApproved"}]""")

        val document = tasks[0] as DocumentTask
        assertEquals(Task.TaskState.DRAFT, document.taskState)
        assertTrue(document.isOnboardingTask)
        // COMPLETE follows from the document object: 2 approved files against 2 needed.
        assertEquals(Task.TaskStatus.COMPLETE, document.status)
        assertTrue(document.responsibleUser is LoanSummary)

        val flat = tasks[1] as DocumentTask
        // The second task has neither type nor taskState but is still read as a DocumentTask in
        // PUBLIC state. Its status is LENDER_REVIEWING with 1 file linked of 1 needed.
        assertEquals(Task.TaskState.PUBLIC, flat.taskState)
        assertEquals(Task.TaskStatus.LENDER_REVIEWING, flat.status)
        assertEquals("u2", flat.responsibleUser!!.userId)
        // The responsible user, given as a bare id, takes its first name from the task's own
        // first_name field.
        assertEquals("Bo", flat.responsibleUser!!.firstName)

        // Survey status initial gives START; an approvalState of manuallyApproved gives COMPLETE.
        assertEquals(Task.TaskStatus.START, (tasks[2] as SmartFormTask).status)
        assertEquals(Task.TaskStatus.COMPLETE, (tasks[3] as ExternalQuotesTask).status)
    }

    @Test
    fun accountsAreReadFromBothShapes() {
        // The list arrives wrapped in an accounts object. The first entry is flat, and the second
        // nests its fields under general.
        val accounts = parse<List<Workspace>>("""{"accounts":[
            {"id":"a1","name":"Bank","owner":1,"count_files":"3","FKTR01TF04":"2021-05-06",
             "files":[{"id":"f1","filename":"x.pdf","approval_state":"1"}]},
            {"general":{"id":7,"is_owner":true,"owner":{"id":"o1","first_name":"Ann","last_name":null}}}]}""")

        val account = accounts[0]
        assertTrue(account.owner)
        // count_files "3" is read as the number 3.
        assertEquals(3, account.fileCount)
        assertEquals(2021, account.date!!.year)
        // approval_state "1" is read as APPROVED.
        assertEquals(FileItem.ApprovalState.APPROVED, account.files!![0].approvalState)

        val general = accounts[1]
        // The numeric id 7 becomes the string "7", the owner comes from the nested object, and a
        // null last_name becomes "".
        assertEquals("7", general.id)
        assertTrue(general.owner)
        assertEquals("o1", general.ownerId)
        assertEquals("Ann", general.firstName)
        assertEquals("", general.lastName)
    }

    @Test
    fun responsesKeepDataOnSuccessAndTheErrorOtherwise() {
        val login = parse<ApiResponse<LoginResponse>>("""{"success":true,"data":{"twostep":false,"token":"tk",
            "ref_token":{"TF01":"rt"},"user":{"id":"u1","role":"1"}}}""")
        assertEquals("tk", login.data!!.token)
        // The refresh token is read from inside the ref_token object.
        assertEquals("rt", login.data!!.refreshToken)
        assertTrue(login.data!!.user is LoanSummary)

        val failed = parse<ApiResponse<LoginResponse>>("""{"success":false,"message":"Wrong password","data":{"error_type":2}}""")
        assertFalse(failed.success)
        assertEquals("Wrong password", failed.message)
        // On failure the data object is read into losErrorData with errorType 2, and data stays
        // null.
        assertEquals(2, failed.losErrorData!!.errorType)
        assertNull(failed.data)
    }

    @Test
    fun surveyElementsAreReadAsTheirControl() {
        val elements = parse<List<Element?>>("""[
            {"name":"code","required":"1","validators":[{"constraint":"RegExpr","params":{"pattern":"/^a+$/"}}],
             "triggers":[{"meetCondition":"any","conditions":[{"pattern":"b+","caseInsensitive":true},
                                                             {"type":"compareNumbers","operator":"greaterThan","operand":18}]}]},
            {"name":"phone","control":"phoneNumber"},
            {"name":"other","control":"slider"}]""")

        val text = elements[0] as TextInputElement
        assertTrue(text.isRequired)
        // The validator pattern is written with slashes yet acts as ^a+$, so "aa" passes and "ab"
        // fails.
        assertTrue(text.isValid("aa"))
        assertFalse(text.isValid("ab"))
        val rule = text.triggers!![0]
        // With meetCondition any, one match is enough: "BB" matches b+ ignoring case, and "21" is
        // greater than 18. "12" meets neither.
        assertTrue(rule.matches("BB"))
        assertTrue(rule.getConditions()!![1] is CompareNumbersCondition)
        assertTrue(rule.matches("21"))
        assertFalse(rule.matches("12"))
        // Control phoneNumber gives a PhoneRule; the unknown slider control gives null.
        assertTrue(elements[1] is PhoneRule)
        assertNull(elements[2])
    }

    @Test
    fun looselyTypedValuesAreRead() {
        val connection = parse<Connection>("""{"id":"c1","successDate":"2021-03-04T05:06:07+0100","checkedDate":""}""")
        // 05:06:07 at +01:00 is 04:06:07 UTC. An empty checkedDate gives null.
        assertEquals(DateTime(2021, 3, 4, 4, 6, 7, DateTimeZone.UTC).millis, connection.successDate!!.millis)
        assertNull(connection.checkedDate)
        // Only "1", bare or quoted, reads as true; "2" and a quoted "TRUE" read as false.
        assertEquals(listOf(true, false, true, false), listOf("1", "2", "\"1\"", "\"TRUE\"").map { gson.fromJson(it, Boolean::class.javaPrimitiveType) })
        // The number 5 is read as the string "5".
        assertEquals(listOf("5", "x"), parse<List<String>>("""[5, "x"]"""))
        // An empty string gives a null date; "05-06-2021" gives a date in 2021.
        assertEquals(listOf(null, 2021), parse<List<DateTime?>>("""["", "05-06-2021"]""").map { it?.year })
    }
}
