/*
 * Queries user rows by account or user id; accept is inherited from Callback.
 */
package io.pridevia.pridevia.data.database.room

interface UserDao : Callback<UserDBObject> {

    fun findUsersByAccountId(accountId: String): List<UserDBObject>

    fun findUsersByUserId(accountId: String): List<UserDBObject>
}
