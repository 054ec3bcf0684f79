/*
 * Builds the Retrofit instances that the app's REST services come from. One shared Retrofit is
 * created lazily by getRetrofit against getBaseUrl and backs createService, until resetBaseUrl
 * swaps it and re-initialises the auth, loan, V2 and chat layers. Each Retrofit made by
 * createRetrofit gets its own Gson, with custom deserializers for the app's models. It also gets
 * its own OkHttpClient with logging, error and header interceptors, and its Rx calls subscribe on
 * the io scheduler. The maps and ipstack services get separate, uncached instances on their own
 * base URLs.
 */
package io.pridevia.pridevia.chat

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.elvishew.xlog.XLog
import io.pridevia.pridevia.TenantConfig
import io.pridevia.pridevia.api.AccessKeyApi
import io.pridevia.pridevia.api.GeocodingApi
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.api.model.LoginResponse
import io.pridevia.pridevia.chats.ResponseErrorInterceptor
import io.pridevia.pridevia.data.models.deserializers.APIResponseDeserializer
import io.pridevia.pridevia.data.models.deserializers.AccountDeserializer
import io.pridevia.pridevia.data.models.deserializers.AccountListDeserializer
import io.pridevia.pridevia.data.models.deserializers.ActionTypeDeserializer
import io.pridevia.pridevia.data.models.deserializers.BooleanDeserializer
import io.pridevia.pridevia.data.models.deserializers.DateDeserializer
import io.pridevia.pridevia.data.models.deserializers.ElementDeserializer
import io.pridevia.pridevia.data.models.deserializers.FtConnectionDeserializer
import io.pridevia.pridevia.data.models.deserializers.LenderPositionDeserializer
import io.pridevia.pridevia.data.models.deserializers.LoginInfoDeserializer
import io.pridevia.pridevia.data.models.deserializers.StringDeserializer
import io.pridevia.pridevia.data.models.deserializers.TaskDeserializer
import io.pridevia.pridevia.data.models.deserializers.UserDeserializer
import io.pridevia.pridevia.data.models.survey.Element
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.model.Borrower
import io.pridevia.pridevia.model.Connection
import io.pridevia.pridevia.model.ActivityFeedItem
import io.pridevia.pridevia.model.Workspace
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import retrofit2.Retrofit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.joda.time.DateTime

class ApiClient {
    companion object {
        /**
         * Shared instance behind createService. It is null until the first getRetrofit call and is
         * replaced wholesale by resetBaseUrl.
         */
        private var retrofit: Retrofit? = null


        /**
         * Retrofit.create binds the service to the current shared instance, so a later
         * resetBaseUrl does not change services already created here.
         */
        fun <T> createService(serviceClass: Class<T>?): T {
            return getRetrofit().create(serviceClass)
        }

        /**
         * On dev-stage tenants the base URL is taken from ServerConfig.getSessionId(); otherwise
         * ServerConfig.baseUrl is used.
         */
        fun getBaseUrl(): String {
            return if (TenantConfig.isDevStageTenant()) ServerConfig.getSessionId() else ServerConfig.baseUrl
        }

        /**
         * Returns a new lenient Gson on each call, so malformed JSON such as unquoted names is
         * accepted. The Workspace-list adapter is keyed by the exact parameterised type from
         * AccountListTypeToken, so it applies only where List<Workspace> itself is requested.
         */
        private fun createGson(): Gson {
            val builder = GsonBuilder()
                .registerTypeAdapter(LoginResponse::class.java, LoginInfoDeserializer())
                .registerTypeAdapter(User::class.java, UserDeserializer())
                .registerTypeAdapter(Element::class.java, ElementDeserializer())
                .registerTypeAdapter(DateTime::class.java, DateDeserializer())
                .registerTypeAdapter(Boolean::class.java!!, BooleanDeserializer())
                .registerTypeAdapter(String::class.java!!, StringDeserializer())
                .registerTypeAdapter(Boolean::class.java!!, BooleanDeserializer())
                .registerTypeAdapter(Connection::class.java, FtConnectionDeserializer())
                .registerTypeAdapter(Workspace::class.java, AccountDeserializer())
                .registerTypeAdapter(ActivityFeedItem.MessageAction::class.java, ActionTypeDeserializer())
                .registerTypeAdapter(Borrower::class.java, LenderPositionDeserializer())
                .registerTypeAdapter(Task::class.java, TaskDeserializer())
                .registerTypeAdapter(ApiResponse::class.java, APIResponseDeserializer<Any>())
                .registerTypeAdapter(AccountListTypeToken().getType(), AccountListDeserializer())
                .setLenient()
            return builder.create()
        }

        /**
         * Builds a fresh client for each Retrofit, with connect and read timeouts of 60 * 1000 ms,
         * that is 60 seconds.
         */
        private fun createHttpClient(): OkHttpClient {
            // build flavor compared with the demo flavor
            val isTestDomain = "full" == "demo"
            val interceptor = HttpLoggingInterceptor(NetworkLogger(isTestDomain))
            // HEADERS logs request and response lines with their headers but no bodies. As a
            // network interceptor it runs after the application interceptors, so the logged
            // request already carries the headers HeaderInterceptor adds.
            interceptor.level = HttpLoggingInterceptor.Level.HEADERS
            // Application interceptors run in the order added: ResponseErrorInterceptor wraps
            // HeaderInterceptor and sees the response to the header-stamped request.
            var builder = OkHttpClient.Builder()
                .connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .addNetworkInterceptor(interceptor)
                .addInterceptor(ResponseErrorInterceptor())
                .addInterceptor(HeaderInterceptor())

            // When the flag is set, certificate checks go to TrustAllManager and hostname checks
            // go to AcceptAllHostnameVerifier.
            if (isTestDomain) {
                val trustAllManager : Array<TrustManager> = arrayOf(TrustAllManager())
                var sslContext: SSLContext? = null
                try {
                    sslContext = SSLContext.getInstance("SSL")
                    sslContext.init(null, trustAllManager, SecureRandom())
                } catch (e: Exception) {
                    // The failure is only logged, not rethrown, so client creation carries on.
                    XLog.tag("Network Manager").e("Error processing ssl context", e);
                }

                if (sslContext != null) {
                    // The socket factory and the trust manager passed with it come from the same
                    // array, so OkHttp gets a matching pair.
                    builder.sslSocketFactory(sslContext.socketFactory, trustAllManager[0] as X509TrustManager)
                            .hostnameVerifier(AcceptAllHostnameVerifier)
                }
            }

            return builder.build()
        }

        private fun getRetrofit(): Retrofit {
            // Created on first use; later calls return the cached instance until resetBaseUrl
            // replaces it.
            if (retrofit == null) {
                retrofit = createRetrofit(getBaseUrl())
            }
            return retrofit!!
        }


        /**
         * Builds a new Retrofit on every call, with the same Gson and OkHttp setup but neither the
         * shared instance nor its base URL. The tenant and timezone headers are added to these
         * requests too.
         */
        fun getMapsApiService(): GeocodingApi {
            return createRetrofit("http://maps.googleapis.com/maps/api/")
                .create(GeocodingApi::class.java)!!
        }

        private fun createRetrofit(baseUrl: String): Retrofit {
            // Each call's Observable or Flowable subscribes on Schedulers.io(), so callers need no
            // subscribeOn for the network work.
            val rxAdapterFactory = retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.createWithScheduler(io.reactivex.schedulers.Schedulers.io())
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(createGson()))
                .addCallAdapterFactory(rxAdapterFactory)
                .client(createHttpClient())
                .build()
        }

        /**
         * Like getMapsApiService, this makes a new, uncached instance on every call.
         */
        fun getIpStackService(): AccessKeyApi {
            return createRetrofit("https://api.ipstack.com/").create(AccessKeyApi::class.java)!!
        }
        
        fun resetBaseUrl(baseUrl: String) {
            // The shared instance is replaced before the four re-initialisations, so services they
            // build afterwards through createService use the new base URL.
            retrofit = createRetrofit(baseUrl)
            AuthRepository.reset()
            LoanRepository.initApiService()
            BaseApiV2Manager.initService()
            ChatManager.initChatApi()
        }
    }
}
