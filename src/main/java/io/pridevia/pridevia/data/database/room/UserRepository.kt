/*
 * Saves users as database rows and reads one back as a domain User, wrapping DAO calls in RxJava
 * types that run on the io scheduler. saveUser writes the user's row with parentId "0" and, for a
 * borrower, one row per lender with the borrower's userId as parentId. findUserById queries by
 * account id, keeps the first row through FirstUserMapper and converts it with toUser through
 * UserDbToUserMapper.
 */
package io.pridevia.pridevia.data.database.room

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.MaybeOnSubscribe
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.pridevia.pridevia.App
import io.pridevia.pridevia.domain.user.LoanSummary
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.domain.entities.user.User.UserRole.BORROWER

object UserRepository {

    /**
     * Nothing is written until subscription. The stream emits at most the one saved user, then
     * completes.
     */
    fun saveUser(user: User?): Flowable<User> {
        return Flowable.create(
            SaveUserOnSubscribe(user),
            BackpressureStrategy.LATEST
        )
            .subscribeOn(Schedulers.io())
    }

    /**
     * Maybe.fromCallable defers the DAO query until subscription, so it runs on the io scheduler
     * set by subscribeOn.
     */
    fun findUserById(accountId: String): Maybe<User> {
        // The database is read with !! when findUserById is called, not at subscription.
        val db = App.instance.database!!
        return Maybe.fromCallable {
            db.userDao().findUsersByAccountId(accountId) }
            .subscribeOn(Schedulers.io())
            .flatMap(FirstUserMapper)
            .map(UserDbToUserMapper)
    }

    object FirstUserMapper: Function<List<UserDBObject?>, Maybe<UserDBObject>> {
        /**
         * Turns the query result into a Maybe. An empty list completes without a value; otherwise
         * only the first row is emitted.
         */
        override fun apply(userDatabaseObjects: List<UserDBObject?>): Maybe<UserDBObject> {
            return Maybe.create(FirstUserOnSubscribe(userDatabaseObjects))
        }

        class FirstUserOnSubscribe(private val list: List<UserDBObject?>) :
            MaybeOnSubscribe<UserDBObject> {
            override fun subscribe(emitter: MaybeEmitter<UserDBObject>) {
                if (list.isEmpty()) {
                    emitter.onComplete()
                } else {
                    // A null first element makes !! throw inside subscribe, and Maybe.create
                    // delivers that as onError.
                    emitter.onSuccess(list[0]!!)
                }
            }
        }
    }


    class SaveUserOnSubscribe(private val user: User?) : FlowableOnSubscribe<User> {

        override fun subscribe(flowableEmitter: FlowableEmitter<User>) {

            // A subscriber that cancelled before this ran causes no write at all.
            if (flowableEmitter.isCancelled){
                return
            }
            try {
                val userDatabaseObject = UserDBObject()
                if (user != null) {
                    userDatabaseObject.copyFrom(user)
                }
                userDatabaseObject.parentId = "0"

                val db = App.instance.database!!
                db.userDao().accept(userDatabaseObject)
                // A BORROWER must be a LoanSummary with non-null lenders, or the cast or !!
                // throws. The catch turns that into onError after the parent row has already been
                // passed to accept.
                if (user?.role == BORROWER) {
                    val lenders = (user as LoanSummary).lenders
                    for (lender in lenders!!) {
                        val childUser = UserDBObject()
                        childUser.copyFrom(lender)
                        childUser.parentId = user.userId!!
                        App.instance.database!!.userDao().accept(childUser)
                    }
                }
                // A null user still produces a default row with an empty userId, then completes
                // without emitting.
                if (user != null) {
                    flowableEmitter.onNext(user)
                }
                flowableEmitter.onComplete()
            } catch (e: Exception) {
                flowableEmitter.onError(e)
            }
        }
    }

    object UserDbToUserMapper:Function<UserDBObject, User> {
        override fun apply(userDatabaseObject: UserDBObject): User {
            // For a borrower, this also queries child rows, on the io thread the query ran on.
            return userDatabaseObject.toUser()
        }

    }
}
