/*
 * Chat requests against a separately cached PrideViaApi service: listing a folder's messages,
 * posting a message, marking the last read message, deleting a message, and listing chats since a
 * given time. Each call reads the token from AppPreferences and throws NullPointerException if the
 * preferences or token are missing. It then composes RequestUtils transformers that check for
 * errors and yield the data, a Boolean or a ChatCount with folders.
 */
package io.pridevia.pridevia.chat

import android.util.Pair
import com.elvishew.xlog.XLog
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.pridevia.pridevia.config.AppPreferences
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.model.LoanFolder
import io.pridevia.pridevia.model.ChatMessage
import io.pridevia.pridevia.api.model.MetaResponse
import io.pridevia.pridevia.api.model.summary.ChatCount
import io.pridevia.pridevia.api.PrideViaApi
import io.pridevia.pridevia.presentation.utils.DateFormats
import io.pridevia.pridevia.presentation.utils.StringUtils
import org.joda.time.DateTime
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

object ChatManager {

    private val TAG = ChatManager::class.java.simpleName

    private var chatApi: PrideViaApi? = null

    fun initChatApi() {
        chatApi = ApiClient.createService(PrideViaApi::class.java)
    }

    /**
     * Creates the service on first access if initChatApi has not run; initChatApi always replaces
     * it.
     */
    private val chatService: PrideViaApi
        get() {
            if (chatApi == null) {
                chatApi = ApiClient.createService(PrideViaApi::class.java)
            }

            return chatApi!!
        }

    @JvmStatic
    fun getChatMessages(folderId: String?): Flowable<List<ChatMessage>> {
        val token = AppPreferences.getInstance()?.getToken()!!
        // The value named appVersion is the device id from RequestUtils.
        val appVersion = RequestUtils.deviceId

        return chatService.getChatMessages(folderId, token, appVersion)
            .compose(RequestUtils.errorCheckTransformer())
            .compose(RequestUtils.dataTransformer())
    }

    @JvmStatic
    fun setLastReadMessage(chatId: String?, messageId: String?): Flowable<Void> {
        // Nothing to mark as read
        if (messageId == null || messageId.isEmpty()) return Flowable.empty()

        val token = AppPreferences.getInstance()?.getToken()!!
        val appVersion = RequestUtils.deviceId
        // The body sent to updateChat has the shape {"lastReadMessage": {"id": messageId}}.
        val data = JSONObject()
        val lastReadMessage = JSONObject()

        try {
            lastReadMessage.put("id", messageId)
            data.put("lastReadMessage", lastReadMessage)
        } catch (e: JSONException) {
            XLog.tag(TAG).e("Error creationg file JSON")
        }

        val body = StringUtils.toJsonRequestBody(data.toString())
        return chatService.updateChat(chatId, token, appVersion, body)
            .compose(RequestUtils.errorCheckTransformer())
            .compose(RequestUtils.dataTransformer())
    }

    @JvmStatic
    fun createChat(folderId: String?, text: String?): Flowable<ChatMessage> {
        val token = AppPreferences.getInstance()?.getToken()!!
        val appVersion = RequestUtils.deviceId

        // Sends {"text": text}; if the put fails, the error is logged and an empty object is
        // posted.
        val data = JSONObject()
        try {
            data.put("text", text)
        } catch (e: JSONException) {
            XLog.tag(TAG).e("Error creationg file JSON")
        }

        val body = StringUtils.toJsonRequestBody(data.toString())
        return chatService.createChatMessage(folderId, token, appVersion, body)
            .compose(RequestUtils.errorCheckTransformer())
            .compose(RequestUtils.dataTransformer())
    }

    /**
     * query is formatted as a UTC timestamp, and loanId holds the current lender position id.
     * responseCheckTransformer runs before pairTransformer, which emits the ChatCount with the
     * folders.
     */
    @JvmStatic
    fun getChats(query: DateTime?): Flowable<Pair<ChatCount, List<LoanFolder>>> {
        val token = AppPreferences.getInstance()?.getToken()!!
        val loanId = AuthorizedUserManager.getCurrentLenderPositionId()
        val queryString = DateFormats.instance.formatUtcTimestamp(query)

        return chatService.getChats(token, loanId, queryString)
            .compose(RequestUtils.responseCheckTransformer())
            .compose(RequestUtils.pairTransformer())
    }

    /**
     * Emits the Boolean from passThroughTransformer, with no errorCheckTransformer step.
     */
    @JvmStatic
    fun deleteChat(folderId: String?, messageId: String?): Flowable<Boolean> {
        val token = AppPreferences.getInstance()?.getToken()!!
        val appVersion = RequestUtils.deviceId
        return chatService.deleteChatMessage(folderId, messageId, token, appVersion)
            .compose(RequestUtils.passThroughTransformer())
    }
}
