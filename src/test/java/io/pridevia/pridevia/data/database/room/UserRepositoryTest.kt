/*
 * Saves a borrower LoanSummary that holds one LenderSummary through the Room-backed
 * UserRepository, then reads it back by id. The test checks that email, name, status, registration
 * date, the verified flag and the nested lender all survive the round trip. Reads go through find,
 * which runs the query on a separate thread. The save blocks on the test thread until it emits.
 */
package io.pridevia.pridevia.data.database.room

import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.domain.user.LenderSummary
import io.pridevia.pridevia.domain.user.LoanSummary
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Callable
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class UserRepositoryTest {

    /** Room refuses queries on the main thread, and findUserById queries on the calling thread. */
    private fun find(id: String): User? =
        Executors.newSingleThreadExecutor().submit(Callable { UserRepository.findUserById(id).blockingGet() }).get()

    @Test
    fun savedBorrowerIsFoundByIdWithItsLenders() {
        val lender = LenderSummary()
        lender.userId = "l1"
        lender.role = User.UserRole.LENDER
        lender.selfRegistrationLink = "https://example.com/join"
        val borrower = LoanSummary()
        borrower.userId = "b1"
        borrower.role = User.UserRole.BORROWER
        borrower.status = User.UserStatus.INVITED
        borrower.email = "borrower@example.com"
        borrower.firstName = "Bea"
        borrower.registrationDate = DateTime(2020, 1, 2, 3, 4, 5)
        borrower.verified = true
        borrower.lenders = listOf(lender)

        // blockingFirst waits for the write, so the reads below see the saved row.
        UserRepository.saveUser(borrower).blockingFirst()

        // The cast checks that a stored BORROWER role comes back as LoanSummary.
        val found = find("b1") as LoanSummary
        assertEquals("borrower@example.com", found.email)
        assertEquals("Bea", found.firstName)
        assertEquals(User.UserStatus.INVITED, found.status)
        assertEquals(borrower.registrationDate, found.registrationDate)
        assertEquals(true, found.verified)
        // single() requires exactly one lender back, and the cast requires it to keep the
        // LenderSummary class.
        val foundLender = found.lenders!!.single() as LenderSummary
        assertEquals("l1", foundLender.userId)
        assertEquals("https://example.com/join", foundLender.selfRegistrationLink)
        // An id with no row gives null from find, not an exception.
        assertNull(find("nobody"))
    }
}
