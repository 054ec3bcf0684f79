/*
 * Supplies RxJava Flowable transformers that turn Retrofit responses wrapped in MetaResponse into
 * the values callers need, plus accessors for the stored token and a device id. A chain typically
 * starts with errorCheckTransformer or responseCheckTransformer. These either unwrap a successful
 * body or throw a ResponseException built from the JSON error body. A mapping transformer then
 * extracts a pair, the data, a flag or a redirect location. Only the mapping transformers move
 * subscription onto the io scheduler; the check transformers leave threading to the caller.
 */
package io.pridevia.pridevia.chat

import android.util.Pair
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.elvishew.xlog.XLog
import io.reactivex.FlowableTransformer
import io.reactivex.schedulers.Schedulers
import io.pridevia.pridevia.api.model.MetaResponse
import io.pridevia.pridevia.chats.ResponseException
import io.pridevia.pridevia.config.AppPreferences
import io.pridevia.pridevia.config.AuthorizedUserManager
import java.io.IOException
import org.reactivestreams.Publisher
import retrofit2.Response

internal object RequestUtils {
    private val TAG = RequestUtils::class.java.simpleName

    /**
     * subscribeOn affects the upstream subscription wherever it sits in the chain, so composing it
     * after map still runs the whole source on an io thread.
     */
    private fun <T> ioScheduler(): FlowableTransformer<T, T> {
        return FlowableTransformer { observable -> observable.subscribeOn(Schedulers.io()) }
    }

    /**
     * Null when AppPreferences.getInstance() returns null, otherwise the token read from it.
     */
    @JvmStatic
    val currentUserToken: String?
        get() = AppPreferences.getInstance()?.getToken()

    @JvmStatic
    val deviceId
        get() = AuthorizedUserManager.getCurrentLenderPositionId()

    /**
     * On a non-2xx response the error body is parsed as JSON into a raw MetaResponse, and its
     * error message and error object are thrown as a ResponseException, ending the stream. A
     * missing error body throws a ResponseException with all nulls.
     */
    @JvmStatic
    fun <T> errorCheckTransformer(): FlowableTransformer<Response<MetaResponse<Void, T>>, MetaResponse<Void, T>> {
        return FlowableTransformer { upstream ->
            upstream.map { response ->
                if (response.isSuccessful) {
                    response.body()
                } else {
                    // Parse error if there is one
                    val parser = JsonParser()
                    val errorBody = response.errorBody() ?: throw ResponseException(null, null, null)
                    try {
                        val element = parser.parse(errorBody.string())
                        val gson = Gson()
                        val errorResponse = gson.fromJson<MetaResponse<*, *>>(element, MetaResponse::class.java)
                        throw ResponseException(errorResponse.error!!.message, errorResponse.error, null)
                    } catch (ex: IOException) {
                        XLog.tag(TAG).e("Exception during error processing", ex)
                        throw ResponseException(errorBody.string(), null, null)
                    }
                }
            } as Publisher<MetaResponse<Void, T>>
        }
    }

    /**
     * Splits each MetaResponse into an android.util.Pair with meta first and data second.
     */
    @JvmStatic
    fun <V, T> pairTransformer(): FlowableTransformer<MetaResponse<V, T>, Pair<V, T>> {
        return FlowableTransformer { upstream ->
            upstream.map { response -> Pair(response.meta, response.data) }
                .compose(ioScheduler()) as Publisher<Pair<V, T>>
        }
    }

    /**
     * Ignores the response content and emits true once per upstream item, so failures only surface
     * if an earlier transformer threw.
     */
    @JvmStatic
    fun <T> passThroughTransformer(): FlowableTransformer<MetaResponse<Void, T>, Boolean> {
        return FlowableTransformer { upstream -> upstream.map { true }.compose(ioScheduler()) }
    }

    // Emits the "location" header of the response that preceded the final one
    @JvmStatic
    fun <T> locationTransformer(): FlowableTransformer<Response<Void>, String?> {
        // priorResponse is the response OkHttp received before following a redirect, so this reads
        // the redirect target; OkHttp matches header names case-insensitively.
        return FlowableTransformer { upstream ->
            upstream.map { response -> response.raw().priorResponse!!.headers["location"] }
                .compose(ioScheduler())
        }
    }

    /**
     * Drops the meta part and emits only the data of each response.
     */
    fun <T> dataTransformer(): FlowableTransformer<MetaResponse<Void, T>, T> {
        return FlowableTransformer { upstream ->
            upstream.map { response -> response.data }.compose(ioScheduler())
        }
    }

    /**
     * Same unwrap-or-throw logic as errorCheckTransformer, but keeps the meta type V instead of
     * fixing it to Void.
     */
    fun <V, T> responseCheckTransformer(): FlowableTransformer<Response<MetaResponse<V, T>>, MetaResponse<V, T>> {
        return FlowableTransformer { upstream ->
            upstream.map { response ->
                if (response.isSuccessful) {
                    response.body()
                } else {
                    // Parse error if there is one
                    val parser = JsonParser()
                    val errorBody = response.errorBody() ?: throw ResponseException(null, null, null)
                    try {
                        val element = parser.parse(errorBody.string())
                        val gson = Gson()
                        val errorResponse = gson.fromJson<MetaResponse<*, *>>(element, MetaResponse::class.java)
                        throw ResponseException(errorResponse.error!!.message, errorResponse.error, null)
                    } catch (ex: IOException) {
                        XLog.tag(TAG).e("Exception during error processing", ex)
                        throw ResponseException(errorBody.string(), null, null)
                    }
                }
            }
        }
    }
}
