package io.pridevia.pridevia.config

import android.annotation.SuppressLint
import com.elvishew.xlog.XLog
import io.reactivex.functions.Consumer
import io.pridevia.pridevia.data.database.room.UserRepository
import io.pridevia.pridevia.domain.user.LenderSummary
import io.pridevia.pridevia.domain.model.user.User
import io.pridevia.pridevia.domain.storage.UserStorage
import io.pridevia.pridevia.presentation.utils.StringUtils

object AuthorizedUserManager {
    private var authorizedUser: User? = null
    private val TAG: String = AuthorizedUserManager::class.java.simpleName

    @JvmStatic
    fun getAuthorizedUser(): User? {

        // The loaded user is cached and storage is not read again while this field is non-null. A
        // lookup that finds nothing leaves it null, so the next call retries.
        if (authorizedUser == null) {
            // The migration flag decides the source. Both it and AppPreferences.instance must be
            // non-null here, or the `!!` throws.
            val isMigrated = AppPreferences.instance!!.isMigratedDb
            val userId = AppPreferences.instance!!.getAuthorizedUserId()

            // once migrated, the user is read from the Room database
            authorizedUser = if (isMigrated!!) {
                UserRepository.findUserById(userId)?.blockingGet()
            }else{
                UserStorage.findUserById(userId).blockingGet()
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

        positionId = AppPreferences.instance!!.getCurrentLenderPositionId()!!
        // If no position is stored, a lender-role user falls back to the first member's borrower
        // id, and that choice is persisted.
        if (positionId.isEmpty()) {
            if (authorizedUser!!.getRole() == User.UserRole.LENDER || authorizedUser!!.getRole() == User.UserRole.LENDER_ADMIN) {
                // Lender roles are assumed to be LenderSummary instances; any other type makes the
                // cast throw.
                val lenderSummary = authorizedUser as LenderSummary
                if (lenderSummary.getMembers() != null && !lenderSummary.getMembers()!!.isEmpty()) {
                    if (lenderSummary.getMembers()!![0] != null) {
                        positionId = lenderSummary.getMembers()!![0]!!.getBorrowerId()
                        selectLenderPosition(indexOfLenderPosition(positionId))
                    }
                } else {
                    XLog.tag(TAG).e("empty lender positions, user id: " + lenderSummary.getUserId() + " " + lenderSummary.getEmail())
                }
            }
        }
        return if (positionId.isNullOrEmpty()) null else positionId
    }

    fun hasLenderProfile(): Boolean {
        return AppPreferences.instance!!.getPasscode() != null
    }

    @JvmStatic
    @SuppressLint("CheckResult")
    fun setAuthorizedUser(user: User?) {
        var isMigrated = AppPreferences.instance!!.isMigratedDb

        authorizedUser = user

        // A null user with a migrated database only clears the cache. In every other case the user
        // goes to saveUser.
        if (authorizedUser == null && isMigrated!!){
            return
        }

        UserRepository.saveUser(user).subscribe(SaveSuccessHandler, SaveErrorHandler)
    }

    private object SaveSuccessHandler : Consumer<User> {
        override fun accept(user: User) {
            // After a successful save, getAuthorizedUser reads from the Room repository.
            AppPreferences.instance!!.setIsMigratedDb(true)
        }
    }


    private object SaveErrorHandler : Consumer<Throwable> {
        override fun accept(e: Throwable) {
             XLog.tag(TAG).d("setAuthorizedUser: can't save authorizedUser")
        }
    }

    fun selectLenderPosition(id: Int) {
        // Index -1 stores an empty id, which getCurrentLenderPositionId then treats as no
        // position.
        getPositionIdAt(id)?.let { AppPreferences.instance!!.setCurrentLenderPositionId(it, false) }
    }

    /**
     * Returns -1 when the member list is null, when positionId is null, or when no member matches.
     */
    private fun indexOfLenderPosition(positionId: String?): Int {
        val lenderSummary = authorizedUser as LenderSummary
        if (lenderSummary.getMembers() != null) {
            for (i in lenderSummary.getMembers()!!.indices) {
                val user = lenderSummary.getMembers()!![i]!!
                if (positionId != null && positionId == user.getBorrowerId()) {
                    return i
                }
            }
        }
        return -1
    }

    // a negative index yields an empty id
    private fun getPositionIdAt(id: Int): String? {
        var positionId: String? = ""
        // A non-negative index must be within the members list, or the lookup throws.
        if (id >= 0) {
            val lenderSummary = authorizedUser as LenderSummary?
            val user = lenderSummary!!.getMembers()!![id]!!
            positionId = user.getBorrowerId()
        }

        return positionId
    }

    var userId: String
        get() = AppPreferences.instance!!.getCurrentLenderPositionFullName()
        set(userId) {
            AppPreferences.instance!!.setCurrentLenderPositionFullName(userId)
        }

    var sessionToken: String
        get() = AppPreferences.instance!!.getCurrentLenderPositionName()
        set(lenderPositionId) {
            AppPreferences.instance!!.setCurrentLenderPositionName(lenderPositionId)
        }

    fun setLenderPositionId(borrowerId: String?) {
        // The id is normalized before storing, unlike selectLenderPosition, which stores the
        // member's borrower id as is.
        AppPreferences.instance!!.setCurrentLenderPositionId(StringUtils.normalizeId(borrowerId), true)
    }
}
