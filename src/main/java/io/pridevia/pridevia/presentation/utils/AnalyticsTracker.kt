/*
 * Sends user lifecycle, task and integration events to Segment, with Mixpanel as the downstream
 * integration. Every public method first checks AppConfig.getIsNonDemoTenant(), so demo tenants
 * send nothing at all. initialize builds the Segment client and registers it as the singleton that
 * later Analytics.with(context) calls return, so the Mixpanel setup applies only to events sent
 * after it runs. Sign-in and sign-up identify the user with traits from buildUserProperties. Each
 * method that sends an event calls group with the tenant id before track, which ties the event to
 * that tenant, and sign-out ends by resetting the stored identity.
 */
package io.pridevia.pridevia.presentation.utils

import android.content.Context
import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import com.segment.analytics.Traits
import com.segment.analytics.android.integrations.mixpanel.MixpanelIntegration
import io.pridevia.pridevia.AppConfig
import io.pridevia.pridevia.api.model.LoginResponse
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.domain.entities.user.User
import java.util.Locale
import org.joda.time.DateTime

object AnalyticsTracker {
    /**
     * Traits passed to identify; the role comes from User.getRoleName, which needs the context to
     * resolve it.
     */
    private fun buildUserProperties(context: Context, user: User): Traits {
        val userProperties = Traits()
        userProperties.put("email", user.email)
        userProperties.put("firstName", user.firstName)
        userProperties.put("lastName", user.lastName)
        userProperties.put("phone", user.phone)
        userProperties.put("role", user.getRoleName(context))
        return userProperties
    }

    /**
     * Only identifies the user with their traits; unlike trackSignUp it sends no group call and no
     * event.
     */
    fun trackSignedUp(context: Context, user: User) {
        if (AppConfig.getIsNonDemoTenant()) {
            Analytics.with(context).identify(user.userId, buildUserProperties(context, user), null)
        }
    }

    /**
     * The user may be null, which gives a null "email" property. The context must not be, since
     * Analytics.with rejects it; SessionManager.logOut, the one caller, passes its screen.
     */
    fun trackSignedOut(context: Context?, user: User?) {
        if (AppConfig.getIsNonDemoTenant()) {
            Analytics.with(context).group(AppConfig.tenantId.toString())
            val signedOutEventProperties = Properties()
            signedOutEventProperties.put("email", user?.email)
            // The event is tracked before reset, because reset clears the stored user identity and
            // anything sent afterwards would no longer be tied to this user.
            Analytics.with(context).track("Signed Out", signedOutEventProperties)

            Analytics.with(context).reset()
        }
    }

    fun trackPasswordReset(context: Context?, user: User) {
        if (AppConfig.getIsNonDemoTenant()) {
            Analytics.with(context).group(AppConfig.tenantId.toString())
            val passwordResetProperties = Properties()
            passwordResetProperties.put("email", user.email)
            Analytics.with(context).track("Password Reset", passwordResetProperties)
        }
    }

    fun trackSignUp(context: Context, user: User) {
        if (AppConfig.getIsNonDemoTenant()) {
            Analytics.with(context).identify(user.userId, buildUserProperties(context, user), null)
            Analytics.with(context).group(AppConfig.tenantId.toString())
            val signUpEventProperties = Properties()
            signUpEventProperties.put("email", user.email)
            signUpEventProperties.put("firstName", user.firstName)
            signUpEventProperties.put("lastName", user.lastName)
            signUpEventProperties.put("phone", user.phone)
            val now = DateTime.now()
            // createdAt is the current local time to the second, with a numeric zone offset such
            // as +0000, formatted through DateFormats.
            signUpEventProperties.put("createdAt", DateFormats.instance.formatWithPattern(now, "yyyy-MM-dd'T'HH:mm:ssZ"))
            Analytics.with(context).track("Signed Up", signUpEventProperties)
        }
    }

    fun trackSignedIn(context: Context, loginInfo: LoginResponse) {
        if (!AppConfig.getIsNonDemoTenant()) {
            return
        }

        // A login response without a user sends nothing.
        if (loginInfo.user != null) {
            val mixpanelApi = Analytics.with(context)
            // mixpanelApi is the same Segment client that the other Analytics.with calls return,
            // not a separate Mixpanel object.
            mixpanelApi.identify(loginInfo.user!!.userId, buildUserProperties(context, loginInfo.user!!), null)

            Analytics.with(context).group(AppConfig.tenantId.toString())
            val signInEventProperties = Properties()
            signInEventProperties.put("email", loginInfo.user!!.email)
            val now = DateTime.now()
            signInEventProperties.put(
                "createdAt",
                DateFormats.instance.formatWithPattern(now, "yyyy-MM-dd'T'HH:mm:ssZ")
            )

            Analytics.with(context).track("Signed In", signInEventProperties)
        }
    }

    /**
     * Adds the Mixpanel factory plus lifecycle and screen-view auto-tracking, using
     * AppConfig.apiToken as the Segment write key.
     */
    private fun setUpMixpanel(context: Context) {
        val options = Analytics.Builder(context, AppConfig.apiToken)
        options.use(MixpanelIntegration.FACTORY)
        options.trackApplicationLifecycleEvents()
        options.recordScreenViews()
        Analytics.setSingletonInstance(options.build())
    }

    @JvmStatic
    fun trackTaskOpened(context: Context?, user: User, task: Task) {
        if (AppConfig.getIsNonDemoTenant()) {
            Analytics.with(context).group(AppConfig.tenantId.toString())
            val taskOpenedProperties = Properties()
            taskOpenedProperties.put("email", user.email)
            // Lower-casing with Locale.ENGLISH keeps the value independent of the device locale; a
            // null taskType or typeString throws here.
            taskOpenedProperties.put("task_type", task.taskType!!.typeString!!.toLowerCase(Locale.ENGLISH))
            taskOpenedProperties.put("task_id", task.taskId)
            taskOpenedProperties.put("onboarding", task.isOnboardingTask)
            Analytics.with(context).track("Task Opened", taskOpenedProperties)
        }
    }

    fun trackUserInvited(context: Context?, invitingUser: User, invitedUser: User, isCoBorrower: Boolean) {
        if (AppConfig.getIsNonDemoTenant()) {
            Analytics.with(context).group(AppConfig.tenantId.toString())
            val invitedProperties = Properties()
            invitedProperties.put("email", invitingUser.email)
            // context!! makes a null context throw here; email and role describe the inviting user
            // and the invitee_ fields the invited one, whose role must not be null.
            invitedProperties.put("role", invitingUser.getRoleName(context!!))
            invitedProperties.put("invitee_email", invitedUser.email)
            invitedProperties.put("invitee_first_name", invitedUser.firstName)
            invitedProperties.put("invitee_last_name", invitedUser.lastName)
            invitedProperties.put("invitee_role", invitedUser.role!!.getRoleString(context))
            invitedProperties.put("invitee_coborrower", isCoBorrower)
            Analytics.with(context).track("User Invited", invitedProperties)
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
            Analytics.with(context).group(AppConfig.tenantId.toString())
            val invitedProperties = Properties()
            invitedProperties.put("email", user.email)
            // The nullable integration and partner values are sent as given.
            invitedProperties.put("integration_type", integrationType)
            invitedProperties.put("partner_id", partnerId)
            invitedProperties.put("partner_name", partnerName)
            Analytics.with(context).track("Connect Integration", invitedProperties)
        }
    }

    @JvmStatic
    fun initialize(context: Context) {
        if (AppConfig.getIsNonDemoTenant()) {
            setUpMixpanel(context)
        }
    }
}
