package io.pridevia.pridevia.presentation.utils

import android.content.Context
import e.h.a.a
import e.h.a.n_2
import e.h.a.s
import io.pridevia.pridevia.TenantConfig.AppConfig
import io.pridevia.pridevia.api.model.LoginResponse
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.data.models.user.User
import java.util.Locale
import org.joda.time.DateTime

/**
 * Every public method here sends nothing unless AppConfig.getIsNonDemoTenant() is true.
 */
object AnalyticsTracker {
    /**
     * Shared by sign-up and sign-in. The role is resolved through the context, so a null context
     * cannot be used here.
     */
    private fun buildUserProperties(context: Context, user: User): s {
        val userProperties = s()
        userProperties.put("email", user.email)
        userProperties.put("firstName", user.firstName)
        userProperties.put("lastName", user.lastName)
        userProperties.put("phone", user.phone)
        userProperties.put("role", user.getRoleName(context))
        return userProperties
    }

    /**
     * Sends only the user properties, with no event. trackSignUp sends the same properties plus a
     * "Signed Up" event.
     */
    fun trackSignedUp(context: Context, user: User) {
        if (AppConfig.getIsNonDemoTenant()) {
            a.b(context).b(user.userId, buildUserProperties(context, user), null)
        }
    }

    /**
     * Both arguments may be null. A null user gives a null "email" property.
     */
    fun trackSignedOut(context: Context?, user: User?) {
        if (AppConfig.getIsNonDemoTenant()) {
            a.b(context).a(AppConfig.tenantId.toString())
            val signedOutEventProperties = n_2()
            signedOutEventProperties.put("email", user?.email)
            a.b(context).a("Signed Out", signedOutEventProperties)

            a.b(context).d()
        }
    }

    fun trackPasswordReset(context: Context?, user: User) {
        if (AppConfig.getIsNonDemoTenant()) {
            a.b(context).a(AppConfig.tenantId.toString())
            val passwordResetProperties = n_2()
            passwordResetProperties.put("email", user.email)
            a.b(context).a("Password Reset", passwordResetProperties)
        }
    }

    fun trackSignUp(context: Context, user: User) {
        if (AppConfig.getIsNonDemoTenant()) {
            // The user properties go out before the "Signed Up" event.
            a.b(context).b(user.userId, buildUserProperties(context, user), null)
            a.b(context).a(AppConfig.tenantId.toString())
            val signUpEventProperties = n_2()
            signUpEventProperties.put("email", user.email)
            signUpEventProperties.put("firstName", user.firstName)
            signUpEventProperties.put("lastName", user.lastName)
            signUpEventProperties.put("phone", user.phone)
            val now = DateTime.now()
            // The 'Z' pattern letter writes a numeric UTC offset such as +0000, so the value keeps
            // its zone.
            signUpEventProperties.put("createdAt", DateFormats.formatWithPattern(now, "yyyy-MM-dd'T'HH:mm:ssZ"))
            a.b(context).a("Signed Up", signUpEventProperties)
        }
    }

    fun trackSignedIn(context: Context, loginInfo: LoginResponse) {
        // Nothing is sent when loginInfo.user is null.
        if (!AppConfig.getIsNonDemoTenant()) {
            return
        }

        if (loginInfo.user != null) {
            val mixpanelApi = a.b(context)
            mixpanelApi.b(loginInfo.user!!.userId, buildUserProperties(context, loginInfo.user!!), null)

            a.b(context).a(AppConfig.tenantId.toString())
            val signInEventProperties = n_2()
            signInEventProperties.put("email", loginInfo.user!!.email)
            val now = DateTime.now()
            signInEventProperties.put(
                "createdAt",
                DateFormats.formatWithPattern(now, "yyyy-MM-dd'T'HH:mm:ssZ")
            )

            a.b(context).a("Signed In", signInEventProperties)
        }
    }

    /**
     * Reached only through initialize, and therefore only for non-demo tenants.
     */
    private fun setUpMixpanel(context: Context) {
        val options = a.l_2(context, AppConfig.apiToken)
        options.a(e.h.a.u.a.a.a.c)
        options.c()
        options.b()
        a.a(options.a())
    }

    @JvmStatic
    fun trackTaskOpened(context: Context?, user: User, task: Task) {
        if (AppConfig.getIsNonDemoTenant()) {
            a.b(context).a(AppConfig.tenantId.toString())
            val taskOpenedProperties = n_2()
            taskOpenedProperties.put("email", user.email)
            // Lower-cased with Locale.ENGLISH so the value does not change with the device locale.
            // taskType must be non-null.
            taskOpenedProperties.put("task_type", task.taskType!!.typeString.toLowerCase(Locale.ENGLISH))
            taskOpenedProperties.put("task_id", task.taskId)
            taskOpenedProperties.put("onboarding", task.isOnboardingTask)
            a.b(context).a("Task Opened", taskOpenedProperties)
        }
    }

    fun trackUserInvited(context: Context?, invitingUser: User, invitedUser: User, isCoBorrower: Boolean) {
        if (AppConfig.getIsNonDemoTenant()) {
            a.b(context).a(AppConfig.tenantId.toString())
            val invitedProperties = n_2()
            invitedProperties.put("email", invitingUser.email)
            // context must be non-null here, because both role lookups need it.
            invitedProperties.put("role", invitingUser.getRoleName(context!!))
            invitedProperties.put("invitee_email", invitedUser.email)
            invitedProperties.put("invitee_first_name", invitedUser.firstName)
            invitedProperties.put("invitee_last_name", invitedUser.lastName)
            invitedProperties.put("invitee_role", invitedUser.role!!.getRoleString(context))
            invitedProperties.put("invitee_coborrower", isCoBorrower)
            a.b(context).a("User Invited", invitedProperties)
        }
    }

    fun trackIntegrationConnected(
        context: Context?,
        user: User,
        integrationType: String?,
        partnerId: String?,
        partnerName: String?
    ) {
        if (AppConfig.getIsNonDemoTenant()) {
            a.b(context).a(AppConfig.tenantId.toString())
            val invitedProperties = n_2()
            invitedProperties.put("email", user.email)
            invitedProperties.put("integration_type", integrationType)
            invitedProperties.put("partner_id", partnerId)
            invitedProperties.put("partner_name", partnerName)
            a.b(context).a("Connect Integration", invitedProperties)
        }
    }

    @JvmStatic
    fun initialize(context: Context) {
        if (AppConfig.getIsNonDemoTenant()) {
            setUpMixpanel(context)
        }
    }
}
