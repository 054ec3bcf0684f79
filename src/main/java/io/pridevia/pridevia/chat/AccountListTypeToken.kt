/*
 * Captures List<Workspace> as a full generic type so Gson can key AccountListDeserializer to it.
 */
package io.pridevia.pridevia.chat

import com.google.gson.reflect.TypeToken
import io.pridevia.pridevia.model.Workspace

class AccountListTypeToken internal constructor() : TypeToken<List<Workspace>>()
