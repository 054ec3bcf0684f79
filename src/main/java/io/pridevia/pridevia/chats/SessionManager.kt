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
import io.pridevia.pridevia.domain.user.User2
import io.pridevia.pridevia.presentation.activities.authorization.IntroActivity
import io.pridevia.pridevia.presentation.utils.AnalyticsTracker
import io.pridevia.pridevia.presentation.utils.ZendeskSupport

object SessionManager {

    private val tag = SessionManager::class.java.simpleName

    @JvmStatic
    fun logOut(context: Context?) {
        XLog.tag(tag).i("Log Out")
        AppPreferences.getInstance()?.clearSession()
        // Read before clearing the authorized user, so sign-out analytics still gets the user who
        // is leaving.
        val authorizedUser = AuthorizedUserManager.getUser()
        AuthorizedUserManager.setAuthorizedUser(null)

        resetFilters()

        AnalyticsTracker.trackSignedOut(context, authorizedUser)
        // Requires a non-null context; by this point the session has already been cleared.
        IntroActivity.navigator.start(context!!)
        ChatCache.stopPolling()
        ChatCache.clearChats()
        NotificationsUpdateManager.stopUpdates()

        // Remove credentials
        CredentialsManager.repository
            .deleteCredential(context)
            .subscribe(CredentialDeleteSuccess, CredentialDeleteError)
    }

    fun logIn(loginInfo: LoginResponse, context: Context?) {
        // Requires a non-null user in the response; a null user throws here before anything is
        // saved.
        val subscriberId = loginInfo.getUser()!!.getUserId()
        val username = loginInfo.getUser()!!.getFirstName() + " " + loginInfo.getUser()!!.getLastName()
        XLog.tag(tag).d(
            "c in with id: $subscriberId" +
                    "; username: $username" +
                    " loginInfo.newLoanFolderCount ${loginInfo.newLoanFolderCount}"
        )
        AnalyticsTracker.trackSignedIn(context!!, loginInfo)

        // Save
        saveSession(
            loginInfo.getToken(),
            loginInfo.getRefreshToken(),
            loginInfo.getUser(),
            if (loginInfo.getUser() != null) loginInfo.getUser()!!.getNewLoanFolderCount() else 0
        )

        // Per-account flags start over on each login, so a new account does not inherit the
        // previous one's state.
        AppPreferences.getInstance()?.shouldShowFinishTasks = false
        AppPreferences.getInstance()?.skipBorrowerAuthorization = false
        AppPreferences.getInstance()?.isOnboardingFinished = false
        ZendeskSupport.updateIdentity(loginInfo.getUser())
        // Only lenders get these two dialogs queued.
        if (loginInfo.getUser() is LenderSummary) {
            AppPreferences.getInstance()?.shouldShowLosConnectionDialog = true
            AppPreferences.getInstance()?.shouldShowReaInviteDialog = true
        }

        // resetFilters
        resetFilters()
    }

    /**
     * Save information into app preferences
     */
    fun saveSession(token: String?, refreshToken: String?, user: User2?, unreadCountersJsonElement: Int?) {
        val preferences = AppPreferences.getInstance()!!
        preferences.token = token
        preferences.refreshToken = refreshToken
        // Requires a non-null user.
        preferences.authorizedUserId = user!!.getUserId()
        preferences.authorizedUserEmail = user.getEmail()
        // A null count is stored as -1, not 0.
        preferences.newLoansCount = unreadCountersJsonElement ?: -1
        AuthorizedUserManager.setAuthorizedUser(user)
    }

    fun resetFilters() {
        StatusFilterPreferences("KEY_LOAN_FOLDER_FILTERING").clearAll()
        StatusFilterPreferences("KEY_CONTACTS_FILTERING").clearAll()
        // Filters return to their defaults: archived hidden, all invitations shown.
        AppPreferences.getInstance()?.hideArchived = true
        AppPreferences.getInstance()?.showOnlyPendingInvitations = false
    }

    /**
     * Both callbacks only log; the session is cleared whether or not deletion succeeds.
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
