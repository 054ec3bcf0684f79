/*
 * Gson-mapped count of active chats, which is 0 when the key is missing.
 */
package io.pridevia.pridevia.api.model.summary

import com.google.gson.annotations.SerializedName

class ChatCount {
    @SerializedName("totalActiveChatsCount")
    var totalActiveChatsCount: Int = 0
        private set
}
