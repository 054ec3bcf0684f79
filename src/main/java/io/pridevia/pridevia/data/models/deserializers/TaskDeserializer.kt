/*
 * Picks the concrete Task class from the "type" field and stamps each result with the state read
 * from "taskState". Both enums are read first with the private Gson, then the whole object is read
 * again as the chosen class. taskState is assigned afterwards, so it overrides anything the
 * reflective read set. The private Gson routes DocumentTask through DocumentTaskDeserializer and
 * nested users through UserDeserializer.
 */
package io.pridevia.pridevia.data.models.deserializers

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import io.pridevia.pridevia.domain.task.DocumentTask
import io.pridevia.pridevia.domain.task.ExternalQuotesTask
import io.pridevia.pridevia.domain.task.SmartFormTask
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.domain.task.Task.TaskState
import io.pridevia.pridevia.domain.task.Task.TaskType
import io.pridevia.pridevia.domain.entities.user.User
import org.joda.time.DateTime
import java.lang.reflect.Type

class TaskDeserializer : JsonDeserializer<Task> {
    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Task {
        var element: Task? = null
        val jsonObject = json.asJsonObject
        // A missing "type" stays NONE; a present value the enum adapter does not recognise becomes
        // null and takes the outer else branch below.
        var type: TaskType? = TaskType.NONE
        val taskTypeJson = jsonObject.get("type")
        if (null != taskTypeJson) {
            type = gson.fromJson(taskTypeJson, TaskType::class.java)
        }

        // Defaults to PUBLIC only when "taskState" is absent; an unrecognised value yields null,
        // which is then assigned to the task as is.
        var state: TaskState? = TaskState.PUBLIC
        val taskStateJson = jsonObject.get("taskState")
        if (null != taskStateJson) {
            state = gson.fromJson(taskStateJson, TaskState::class.java)
        }


        // Unknown or missing task types are read as document tasks
        if (null != type) {
            when (type) {
                TaskType.NONE -> {
                    // Reading DocumentTask through this Gson hands the object to
                    // DocumentTaskDeserializer rather than to reflection.
                    element = gson.fromJson(json, DocumentTask::class.java)
                    element!!.taskState = state
                }

                TaskType.DOCUMENT -> {
                    element = gson.fromJson(json, DocumentTask::class.java)
                    element!!.taskState = state
                }

                TaskType.SMART_FORM -> {
                    // SmartFormTask and ExternalQuotesTask have no adapter here and are read by
                    // reflection. Only their nested DateTime, boolean and User fields use the
                    // adapters below.
                    element = gson.fromJson(json, SmartFormTask::class.java)
                    element!!.taskState = state
                }

                TaskType.EXTERNALQUOTES -> {
                    element = gson.fromJson(json, ExternalQuotesTask::class.java)
                    element!!.taskState = state
                }

                else -> {
                    element = gson.fromJson(json, DocumentTask::class.java)
                    element!!.taskState = state
                }
            }
        } else {
            element = gson.fromJson(json, DocumentTask::class.java)
            element!!.taskState = state
        }

        return element
    }

    companion object {
        private val gson: Gson

        init {
            val gb = GsonBuilder()
            gb.registerTypeAdapter(DateTime::class.java, DateDeserializer())
            gb.registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanDeserializer())
            gb.registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanDeserializer())
            gb.registerTypeAdapter(DocumentTask::class.java, DocumentTaskDeserializer())
            // Lets User fields inside any task resolve to the role-specific class chosen by
            // UserDeserializer.
            gb.registerTypeAdapter(User::class.java, UserDeserializer())
            gson = gb.create()
        }
    }
}
