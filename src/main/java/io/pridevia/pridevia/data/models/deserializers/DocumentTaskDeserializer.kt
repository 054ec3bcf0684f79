/*
 * Maps a DocumentTask reflectively, then fills in two parts that the JSON may carry at top level
 * instead of as nested objects. If no document came through, a DocumentStats is built from
 * top-level counts. If no responsible user came through, a SimpleUser is built from top-level id
 * and name keys. Values that the nested form already supplied are left untouched.
 */
package io.pridevia.pridevia.data.models.deserializers

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import io.pridevia.pridevia.domain.task.DocumentStats
import io.pridevia.pridevia.domain.task.DocumentTask
import io.pridevia.pridevia.domain.user.SimpleUser
import io.pridevia.pridevia.domain.entities.user.User
import org.joda.time.DateTime
import java.lang.reflect.Type

class DocumentTaskDeserializer : JsonDeserializer<DocumentTask> {

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): DocumentTask {

        // The private Gson has no DocumentTask adapter, so this call maps reflectively and does
        // not recurse.
        val task = gson.fromJson(json, DocumentTask::class.java)
        val jsonObject = json.asJsonObject

        if(task.getDocument() == null) {
            val documentStats = DocumentStats()

            val filesNeeded = jsonObject.get("filesNeeded")
            val accountsLinked = jsonObject.get("accountsLinked")
            val filesLinked = jsonObject.get("filesLinked")

            // A missing count keeps its DocumentStats default, and the JSON filesLinked count is
            // stored through setInitialStateFiles.
            if(filesNeeded != null) documentStats.setFilesNeeded(filesNeeded.asInt)
            if(accountsLinked != null) documentStats.setAccountsLinked(accountsLinked.asInt)
            if (filesLinked != null) documentStats.setInitialStateFiles(filesLinked.asInt)

            task.setDocument(documentStats)
        }

        // A SimpleUser is assigned even when none of the three keys exist, so responsibleUser is
        // non-null after this method.
        if (task.responsibleUser == null) {
            var user: User = SimpleUser()

            jsonObject.get("responsibleUser")?.let {
                // Here responsibleUser is a scalar id read as text, so a number 42 becomes "42".
                user.userId = it.asString
            }

            jsonObject.get("first_name")?.let {
                user.firstName = it.asString
            }
            jsonObject.get("last_name")?.let {
                user.lastName = it.asString
            }

            task.responsibleUser = user
        }

        return task
    }

    companion object {
        private var gson : Gson

        init {
            val builder = GsonBuilder().apply {
                registerTypeAdapter(DateTime::class.java, DateDeserializer())
                registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanDeserializer())
                registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanDeserializer())
                // The User adapter covers the nested responsibleUser form that the fallback above
                // does not need.
                registerTypeAdapter(User::class.java, UserDeserializer())
            }

            gson = builder.create()
        }
    }
}
