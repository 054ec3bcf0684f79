/*
 * Inserts a borrower and a lender as DBFlow PartyEntity rows joined by a PartyLink. It then reads
 * the borrower back through this package's UserRepository and expects the same LoanSummary and
 * LenderSummary values as the Room test. The assertions pin how stored columns map to user fields:
 * firstName comes back as email, middleName as firstName, roleType as status, dateOfBirth as
 * registrationDate, isSmoker as verified and lenderNote as selfRegistrationLink.
 * FlowManager.destroy runs after each test to close DBFlow's database.
 */
package io.pridevia.pridevia.database.user

import com.raizlabs.android.dbflow.config.FlowManager
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.domain.user.LenderSummary
import io.pridevia.pridevia.domain.user.LoanSummary
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LegacyUserRepositoryTest {

    @After
    fun closeDatabase() = FlowManager.destroy()

    @Test
    fun savedBorrowerIsFoundByIdWithItsLenders() {
        val lender = PartyEntity()
        lender.userId = "l1"
        lender.userRole = User.UserRole.LENDER.value
        lender.lenderNote = "https://example.com/join"
        // The lender gets a LenderInfo object; the assertions below require this row to come back
        // as a LenderSummary.
        lender.lenderInfo = PartyEntity.LenderInfo()
        val borrower = PartyEntity()
        borrower.userId = "b1"
        borrower.userRole = User.UserRole.BORROWER.value
        borrower.roleType = User.UserStatus.INVITED.value
        borrower.firstName = "borrower@example.com"
        borrower.middleName = "Bea"
        borrower.dateOfBirth = DateTime(2020, 1, 2, 3, 4, 5)
        borrower.isSmoker = true
        val link = PartyLink()
        // The link joins the borrower on the left to the lender on the right; this row supplies
        // the one entry of found.lenders.
        link.leftParty = borrower
        link.rightParty = lender
        // Both parties are inserted before the link that refers to them.
        lender.insert()
        borrower.insert()
        link.insert()

        // findUserById is called here on the test thread with blockingGet, unlike the Room test's
        // separate-thread find.
        val found = UserRepository.findUserById("b1").blockingGet() as LoanSummary
        assertEquals("borrower@example.com", found.email)
        assertEquals("Bea", found.firstName)
        assertEquals(User.UserStatus.INVITED, found.status)
        assertEquals(borrower.dateOfBirth, found.registrationDate)
        assertEquals(true, found.verified)
        val foundLender = found.lenders!!.single() as LenderSummary
        assertEquals("l1", foundLender.userId)
        assertEquals("https://example.com/join", foundLender.selfRegistrationLink)
        // An id with no row gives null from blockingGet, not an exception.
        assertNull(UserRepository.findUserById("nobody").blockingGet())
    }
}
