package io.pridevia.pridevia

import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.model.Loan

/**
 * App-wide settings: the signed-in user's mode (from the authorized user's role), the tenant's switches
 * (TenantConfig), and the chat that is open on screen.
 */
object AppConfig {

    enum class UserMode { MODE_UNDEFINED, MODE_LENDER, MODE_REAL_ESTATE_AGENT, MODE_THIRD_PARTY_AGENT, MODE_BORROWER }

    /** Segment's write key; analytics runs only for non-demo tenants, and this dev-stage build is not one. */
    const val apiToken = ""

    val tenantId: Int
        get() = TenantConfig.getTenantId()

    private var currentChatId: String? = null

    @JvmStatic
    fun getUserMode(): UserMode = when (AuthorizedUserManager.getAuthorizedUser()?.role) {
        User.UserRole.LENDER, User.UserRole.LENDER_ADMIN -> UserMode.MODE_LENDER
        User.UserRole.REAL_ESTATE_AGENT -> UserMode.MODE_REAL_ESTATE_AGENT
        User.UserRole.THIRD_PARTY_PROFESSIONAL -> UserMode.MODE_THIRD_PARTY_AGENT
        User.UserRole.BORROWER -> UserMode.MODE_BORROWER
        null -> UserMode.MODE_UNDEFINED
    }

    @JvmStatic
    fun isProductionTenant(): Boolean = TenantConfig.isProductionTenant()

    @JvmStatic
    fun getIsNonDemoTenant(): Boolean = !TenantConfig.isDevStageTenant()

    @JvmStatic
    fun isLoanPurposeAllowed(purpose: Loan.LoanPurpose): Boolean = true

    /** Only lenders see draft tasks. */
    @JvmStatic
    fun canSeeDraftTasks(): Boolean = getUserMode() == UserMode.MODE_LENDER

    /** A lender may add a borrower contact as a co-borrower. */
    @JvmStatic
    fun isCoBorrowerAllowed(user: User): Boolean =
        user.role == User.UserRole.BORROWER && getUserMode() == UserMode.MODE_LENDER

    /** A contact can be invited when it has a valid email or a phone. */
    @JvmStatic
    fun isContactValid(user: User): Boolean = user.isEmailValid || user.hasPhone

    /** The chat on screen, whose pushes are not shown ("" or null when none). */
    @JvmStatic
    fun currentChatId(): String? = currentChatId

    @JvmStatic
    fun setCurrentChatId(chatId: String?) {
        currentChatId = chatId
    }
}
