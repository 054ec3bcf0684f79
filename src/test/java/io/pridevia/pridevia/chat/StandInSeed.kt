package io.pridevia.pridevia.chat

import android.provider.Settings
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.pridevia.pridevia.config.AppPreferences
import io.pridevia.stubs.server.StandInServer
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import org.robolectric.RuntimeEnvironment

/** StandIn.start with the bundled seed changed first (a user with two-step login, an open invitation, ...). */
object StandInSeed {

    fun start(edit: (JsonObject) -> Unit): StandInServer = StandIn.start(edit)

    fun user(seed: JsonObject, id: String): JsonObject =
        seed.getAsJsonArray("users").map { it.asJsonObject }.first { it.get("id").asString == id }
}
