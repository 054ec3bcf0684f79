/*
 * Chooses the concrete User class for a JSON object from its role, then reads the whole object
 * again as that class with a private Gson. Borrowers become LoanSummary, lenders and lender admins
 * become LenderSummary, third-party professionals become Position and real estate agents become
 * SimpleUser. The LenderSummary read goes through LenderDeserializer, which also fills its
 * position list. Non-object input returns null.
 */
package io.pridevia.pridevia.data.models.deserializers

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.elvishew.xlog.XLog
import io.pridevia.pridevia.domain.user.LenderSummary
import io.pridevia.pridevia.domain.user.LoanSummary
import io.pridevia.pridevia.domain.user.Position
import io.pridevia.pridevia.domain.user.SimpleUser
import io.pridevia.pridevia.domain.entities.user.User
import org.joda.time.DateTime
import java.lang.reflect.Type

class UserDeserializer : JsonDeserializer<User> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): User? {

        if (json.isJsonObject) {
            val userJson = json.asJsonObject
            val roleJson = userJson.get("role")
            val typeJson = userJson.get("type")
            // The role is taken from "role", else from "type", and defaults to borrower
            var role: User.UserRole? = User.UserRole.BORROWER
            // A present "role" wins even if it cannot be mapped: the enum adapter then yields
            // null, "type" is not consulted, and the null check below logs and falls back to
            // borrower.
            if (roleJson != null) {
                role = gson.fromJson(roleJson, User.UserRole::class.java)
            } else if (typeJson != null) {
                role = gson.fromJson(typeJson, User.UserRole::class.java)
            }

            if (role == null) {
                role = User.UserRole.BORROWER
                XLog.tag(tag).e("Error deserializing: " + json)
            }


            if (null != role) {
                when (role) {

                    User.UserRole.BORROWER -> return gson.fromJson(json, LoanSummary::class.java)

                    User.UserRole.LENDER -> return gson.fromJson(json, LenderSummary::class.java)

                    User.UserRole.THIRD_PARTY_PROFESSIONAL -> return gson.fromJson(json, Position::class.java)

                    User.UserRole.REAL_ESTATE_AGENT -> return gson.fromJson(json, SimpleUser::class.java)

                    User.UserRole.LENDER_ADMIN -> return gson.fromJson(json, LenderSummary::class.java)
                }
            }
            // Reached only when the role matches none of the branches above, for example a
            // constant added to User.UserRole without a branch here.
            throw NoWhenBranchMatchedException()

        }
        else{
            return null
        }
    }

    companion object {

        private val tag = UserDeserializer::class.java.simpleName
        private val gson: Gson

        init {
            val gb = GsonBuilder()
            gb.registerTypeAdapter(DateTime::class.java, DateDeserializer())
            gb.registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanDeserializer())
            gb.registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanDeserializer())
            gb.registerTypeAdapter(LenderSummary::class.java, LenderDeserializer())
            gson = gb.create()
        }
    }
}
