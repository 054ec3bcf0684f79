/*
 * Manages the signed-in session. logIn saves tokens and the user through saveSession, resets
 * per-user flags and list filters. logOut clears the same preferences and authorized user, stops
 * chat polling and notification updates, opens the intro screen and deletes stored credentials in
 * the background. Both paths call resetFilters, so filter choices never carry over from one
 * account to the next.
 */
package io.pridevia.pridevia.chats

import android.content.Context
import com.elvishew.xlog.XLog
import com.google.android.gms.tasks.Task
import io.reactivex.functions.Consumer
import io.pridevia.pridevia.config.AppPreferences
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.config.StatusFilterPreferences
import io.pridevia.pridevia.api.model.LoginResponse
import io.pridevia.pridevia.domain.user.LenderSummary
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.presentation.activities.authorization.IntroActivity
import io.pridevia.pridevia.presentation.utils.AnalyticsTracker
import io.pridevia.pridevia.presentation.utils.ZendeskSupport

object SessionManager {

    private val tag = SessionManager::class.java.simpleName

    @JvmStatic
    fun logOut(context: Context?) {
        XLog.tag(tag).i("Log Out")
        AppPreferences.getInstance()?.clearSession()
        // Read before it is cleared so the sign-out event can still be tracked for the departing
        // user.
        val authorizedUser = AuthorizedUserManager.getAuthorizedUser()
        AuthorizedUserManager.setAuthorizedUser(null)

        resetFilters()

        AnalyticsTracker.trackSignedOut(context, authorizedUser)
        // Needs a non-null context. With null, this throws, and chat polling, notification updates
        // and credentials are left as they were.
        IntroActivity.start(context!!)
        ChatCache.stopPolling()
        ChatCache.clearChats()
        NotificationsUpdateManager.stopUpdates()

        // Remove credentials
        CredentialsManager
            .deleteCredential(context)
            .subscribe(CredentialDeleteSuccess, CredentialDeleteError)
    }

    fun logIn(loginInfo: LoginResponse, context: Context?) {
        // Requires loginInfo.user to be non-null, or this throws before anything is saved.
        val subscriberId = loginInfo.user!!.userId
        val username = loginInfo.user!!.firstName + " " + loginInfo.user!!.lastName
        XLog.tag(tag).d(
            "c in with id: $subscriberId" +
                    "; username: $username" +
                    " loginInfo.newLoanFolderCount ${loginInfo.newLoanFolderCount}"
        )
        AnalyticsTracker.trackSignedIn(context!!, loginInfo)

        // Save
        saveSession(
            loginInfo.token,
            loginInfo.refreshToken,
            loginInfo.user,
            if (loginInfo.user != null) loginInfo.user!!.newLoanFolderCount else 0
        )

        AppPreferences.getInstance()?.setShouldShowFinishTasks(false)
        AppPreferences.getInstance()?.setSkipBorrowerAuthorization(false)
        AppPreferences.getInstance()?.setOnboardingFinished(false)
        ZendeskSupport.updateIdentity(loginInfo.user)
        // Only lender users get the connection and invite dialogs switched on.
        if (loginInfo.user is LenderSummary) {
            AppPreferences.getInstance()?.setShouldShowLosConnectionDialog(true)
            AppPreferences.getInstance()?.setShouldShowReaInviteDialog(true)
        }

        // resetFilters
        resetFilters()
    }

    /**
     * Save information into app preferences
     */
    fun saveSession(token: String?, refreshToken: String?, user: User?, unreadCountersJsonElement: Int?) {
        val preferences = AppPreferences.getInstance()!!
        preferences.setToken(token)
        preferences.setRefreshToken(refreshToken)
        // Token and refresh token are already written when a null user throws here, so a partial
        // session can remain.
        preferences.setAuthorizedUserId(user!!.userId)
        preferences.setAuthorizedUserEmail(user.email)
        // A null count is stored as -1.
        preferences.setNewLoansCount(unreadCountersJsonElement ?: -1)
        AuthorizedUserManager.setAuthorizedUser(user)
    }

    /**
     * Restores list defaults: no status filter on loan folders or contacts, archived items hidden
     * and all invitations shown.
     */
    fun resetFilters() {
        StatusFilterPreferences("KEY_LOAN_FOLDER_FILTERING").removeCurrentFilter()
        StatusFilterPreferences("KEY_CONTACTS_FILTERING").removeCurrentFilter()
        AppPreferences.getInstance()?.setHideArchived(true)
        AppPreferences.getInstance()?.setShowOnlyPendingInvitations(false)
    }

    /**
     * The deletion result is only logged, so logOut neither waits for it nor reacts to it.
     */
    private object CredentialDeleteSuccess : Consumer<Task<Void>> {
        override fun accept(task: Task<Void>) {
            XLog.tag(tag).i("Credential deleted")
        }
    }

    private object CredentialDeleteError : Consumer<Throwable> {
        override fun accept(e: Throwable?) {
            XLog.tag(tag).e("Delete credential error", e)
        }
    }

}
