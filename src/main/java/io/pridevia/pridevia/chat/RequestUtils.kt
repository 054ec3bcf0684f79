package io.pridevia.pridevia.chat

import android.util.Pair
import com.google.gson.Gson
import com.google.gson.JsonParser
import e.b.a.e_2
import g.c.f0.a
import g.c.i_2
import io.pridevia.pridevia.api.model.MetaResponse
import io.pridevia.pridevia.chats.ResponseException
import io.pridevia.pridevia.config.AppPreferences
import io.pridevia.pridevia.config.AuthorizedUserManager
import java.io.IOException
import m.b.b
import n.m_2

internal object RequestUtils {
    private val TAG = RequestUtils::class.java.simpleName

    /**
     * Shared by the transformers below, which apply it after their own mapping step.
     */
    private fun <T> ioScheduler(): i_2<T, T> {
        return i_2 { observable -> observable.b(a.b()) }
    }

    @JvmStatic
    val currentUserToken: String?
        get() = AppPreferences.instance?.token

    @JvmStatic
    val deviceId
        get() = AuthorizedUserManager.getCurrentLenderPositionId()

    @JvmStatic
    fun <T> errorCheckTransformer(): i_2<m_2<MetaResponse<Void, T>>, MetaResponse<Void, T>> {
        return i_2 { apiResponseV2Flowable ->
            apiResponseV2Flowable.e { response ->
                if (response.d()) {
                    response.a()
                } else {
                    // Parse error if there is one
                    val parser = JsonParser()
                    // With no error body there is nothing to parse, so the exception carries no
                    // message and no error.
                    val errorBody = response.c() ?: throw ResponseException(null, null, null)
                    try {
                        val element = parser.parse(errorBody.string())
                        val gson = Gson()
                        // The payload is read as MetaResponse with wildcard types because only its
                        // error field is used.
                        val errorResponse = gson.fromJson<MetaResponse<*, *>>(element, MetaResponse::class.java)
                        // The parsed body must contain an error object; if it does not, this
                        // throws a NullPointerException instead of ResponseException.
                        throw ResponseException(errorResponse.error!!.message, errorResponse.error, null)
                    } catch (ex: IOException) {
                        e_2.b(TAG).b("Exception during error processing", ex)
                        throw ResponseException(errorBody.string(), null, null)
                    }
                }
            } as b<MetaResponse<Void, T>>
        }
    }

    @JvmStatic
    fun <V, T> pairTransformer(): i_2<MetaResponse<V, T>, Pair<V, T>> {
        return i_2 { apiResponseV2Flowable ->
            apiResponseV2Flowable.e { apiResponseV2 -> Pair(apiResponseV2.meta, apiResponseV2.data) }
                .a(ioScheduler()) as b<Pair<V, T>>
        }
    }

    @JvmStatic
    fun <T> passThroughTransformer(): i_2<MetaResponse<Void, T>, Boolean> {
        // Each response becomes true; meta and data are dropped.
        return i_2 { apiResponseV2Flowable -> apiResponseV2Flowable.e { true }.a(ioScheduler()) }
    }

    // Emits the "location" header of the response that preceded the final one
    @JvmStatic
    fun <T> locationTransformer(): i_2<m_2<Void>, String?> {
        return i_2 { apiResponseV2Flowable ->
            apiResponseV2Flowable.e { voidTAPIResponseV2 -> voidTAPIResponseV2.f().priorResponse()!!.headers()["location"] }
                .a(ioScheduler())
        }
    }

    fun <T> dataTransformer(): i_2<MetaResponse<Void, T>, T> {
        return i_2 { apiResponseV2Flowable ->
            apiResponseV2Flowable.e { voidTAPIResponseV2 -> voidTAPIResponseV2.data }.a(ioScheduler())
        }
    }

    /**
     * Same checks as errorCheckTransformer, but the meta type V is kept instead of fixed to Void.
     */
    fun <V, T> responseCheckTransformer(): i_2<m_2<MetaResponse<V, T>>, MetaResponse<V, T>> {
        return i_2 { apiResponseV2Flowable ->
            apiResponseV2Flowable.e { response ->
                if (response.d()) {
                    response.a()
                } else {
                    // Parse error if there is one
                    val parser = JsonParser()
                    val errorBody = response.c() ?: throw ResponseException(null, null, null)
                    try {
                        val element = parser.parse(errorBody.string())
                        val gson = Gson()
                        val errorResponse = gson.fromJson<MetaResponse<*, *>>(element, MetaResponse::class.java)
                        throw ResponseException(errorResponse.error!!.message, errorResponse.error, null)
                    } catch (ex: IOException) {
                        e_2.b(TAG).b("Exception during error processing", ex)
                        throw ResponseException(errorBody.string(), null, null)
                    }
                }
            }
        }
    }
}
