/*
 * Keeps the signed-in user in memory and loads it lazily by the user id stored in AppPreferences.
 * Until the database-migration flag is set, the lookup goes to the older repository; after that,
 * it goes to the Room repository. setAuthorizedUser caches the user and saves it through Room, and
 * a successful save sets the migration flag, so later lookups switch to Room. The chosen lender
 * position id lives in AppPreferences; when none is stored, the first member of the user's
 * LenderSummary is picked and saved.
 */
package io.pridevia.pridevia.config

import android.annotation.SuppressLint
import com.elvishew.xlog.XLog
import io.reactivex.functions.Consumer
import io.pridevia.pridevia.data.database.room.UserRepository
import io.pridevia.pridevia.domain.user.LenderSummary
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.presentation.utils.StringUtils

object AuthorizedUserManager {
    private var authorizedUser: User? = null
    private val TAG: String = AuthorizedUserManager::class.java.simpleName

    @JvmStatic
    fun getAuthorizedUser(): User? {

        // The result is cached, so the repository is hit once per process. If the lookup yields
        // null, the next call tries again.
        if (authorizedUser == null) {
            val isMigrated = AppPreferences.getInstance().getDatabaseMigration()
            val userId = AppPreferences.getInstance().getAuthorizedUserId()

            // once migrated, the user is read from the Room database
            authorizedUser = if (isMigrated!!) {
                // blockingGet blocks the calling thread until the repository returns the user.
                UserRepository.findUserById(userId.orEmpty())?.blockingGet()
            }else{
                io.pridevia.pridevia.database.user.UserRepository.findUserById(userId).blockingGet()
            }
        }
        return authorizedUser
    }

    @JvmStatic
    fun getCurrentLenderPositionId(): String? {
        var positionId: String?
        if (authorizedUser == null) {
            XLog.tag(TAG).d("getCurrentLenderPositionId: authorizedUser is null")
            return null
        }

        positionId = AppPreferences.getInstance().getCurrentLenderPositionId()!!
        // An empty stored id means no position has been chosen. For LENDER and LENDER_ADMIN the
        // first member's borrowerId is used, and its index is looked up so selectLenderPosition
        // can store it with flag false.
        if (positionId.isEmpty()) {
            if (authorizedUser!!.role == User.UserRole.LENDER || authorizedUser!!.role == User.UserRole.LENDER_ADMIN) {
                val lenderSummary = authorizedUser as LenderSummary
                if (lenderSummary.members != null && !lenderSummary.members!!.isEmpty()) {
                    if (lenderSummary.members!![0] != null) {
                        positionId = lenderSummary.members!![0]!!.borrowerId
                        selectLenderPosition(indexOfLenderPosition(positionId))
                    }
                } else {
                    XLog.tag(TAG).e("empty lender positions, user id: " + lenderSummary.userId + " " + lenderSummary.email)
                }
            }
        }
        // An empty id, for example a non-lender role with nothing stored, comes back as null
        // rather than "".
        return if (positionId.isNullOrEmpty()) null else positionId
    }

    fun hasLenderProfile(): Boolean {
        // A lender profile counts as present whenever any passcode is stored.
        return AppPreferences.getInstance().getPasscode() != null
    }

    @JvmStatic
    @SuppressLint("CheckResult")
    fun setAuthorizedUser(user: User?) {
        var isMigrated = AppPreferences.getInstance().getDatabaseMigration()

        authorizedUser = user

        // Passing null after migration only clears the cache. Before migration, null is still
        // handed to saveUser.
        if (authorizedUser == null && isMigrated!!){
            return
        }

        // Only a successful save marks migration done. Errors are just logged, so reads keep using
        // the older repository.
        UserRepository.saveUser(user).subscribe(SaveSuccessHandler, SaveErrorHandler)
    }

    private object SaveSuccessHandler : Consumer<User> {
        override fun accept(user: User) {
            AppPreferences.getInstance().setDatabaseMigration(true)
        }
    }


    private object SaveErrorHandler : Consumer<Throwable> {
        override fun accept(e: Throwable) {
             XLog.tag(TAG).d("setAuthorizedUser: can't save authorizedUser")
        }
    }

    fun selectLenderPosition(id: Int) {
        getPositionIdAt(id)?.let { AppPreferences.getInstance().setCurrentLenderPositionId(it, false) }
    }

    /**
     * Returns -1 when the id is null, members is null, or no member matches.
     */
    private fun indexOfLenderPosition(positionId: String?): Int {
        val lenderSummary = authorizedUser as LenderSummary
        if (lenderSummary.members != null) {
            for (i in lenderSummary.members!!.indices) {
                val user = lenderSummary.members!![i]!!
                if (positionId != null && positionId == user.borrowerId) {
                    return i
                }
            }
        }
        return -1
    }

    // a negative index yields an empty id
    private fun getPositionIdAt(id: Int): String? {
        var positionId: String? = ""
        if (id >= 0) {
            val lenderSummary = authorizedUser as LenderSummary?
            val user = lenderSummary!!.members!![id]!!
            positionId = user.borrowerId
        }

        return positionId
    }

    var userId: String?
        get() = AppPreferences.getInstance().getCurrentLenderPositionFullName()
        set(userId) {
            AppPreferences.getInstance().setCurrentLenderPositionFullName(userId)
        }

    var sessionToken: String?
        get() = AppPreferences.getInstance().getCurrentLenderPositionName()
        set(lenderPositionId) {
            AppPreferences.getInstance().setCurrentLenderPositionName(lenderPositionId)
        }

    fun setLenderPositionId(borrowerId: String?) {
        // Unlike selectLenderPosition, this stores the id with flag true, after passing it through
        // removeNullString.
        AppPreferences.getInstance().setCurrentLenderPositionId(StringUtils.removeNullString(borrowerId), true)
    }
}
