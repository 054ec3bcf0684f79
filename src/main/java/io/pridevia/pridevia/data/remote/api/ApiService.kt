/*
 * Declares the Retrofit contract the app uses to reach its REST backend. Each method maps to one
 * HTTP call on a restapi path and returns an RxJava Flowable that performs the request when it is
 * subscribed. Every call except getApplication sends the session token as the access_token query
 * parameter. JSON results arrive wrapped in ApiResponse, with the payload type given as its
 * generic argument. The two download calls return the raw ResponseBody instead, and three of the
 * multipart uploads take a MultipartBody.Part that the caller builds. Paths with a leading slash
 * resolve from the host root and the others resolve under the base URL's path, so the two forms
 * differ only when the base URL has a path.
 */
package io.pridevia.pridevia.data.remote.api

import io.reactivex.Flowable
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.api.model.AppInfo
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.model.Borrower
import io.pridevia.pridevia.model.Connection
import io.pridevia.pridevia.model.FileItem
import io.pridevia.pridevia.model.Interaction
import io.pridevia.pridevia.model.InteractionPayload
import io.pridevia.pridevia.model.ActivityFeedItem
import io.pridevia.pridevia.model.Provider
import io.pridevia.pridevia.model.Workspace
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import java.lang.Void
import java.util.ArrayList

interface ApiService {

    @GET("restapi/user/get_loan_officers")
    fun getLoanOfficers(
        @Query("access_token")
        access_token: String?
    ): Flowable<ApiResponse<ArrayList<Borrower>>>

    @GET("/restapi/bundle/download")
    fun downloadBundle(
        @Query("access_token")
        access_token: String?,
        @Query("id")
        agentFileId: String?
    ): Flowable<ResponseBody>

    @GET("/restapi/bundle/get_bundle_accounts")
    fun getBundleAccounts(
        @Query("bundle_id")
        bundleID: String?,
        @Query("access_token")
        accessToken: String?,
        @Query("current_lender_position_id")
        currentLenderPositionId: String?
    ): Flowable<ApiResponse<List<Workspace>>>

    @PUT("/restapi/docsonline/respond_to_connection_interaction")
    fun respondToConnectionInteraction(
        @Query("access_token")
        accessToken: String?,
        @Query("connection_id")
        connectionId: String?,
        @Query("interaction_id")
        interactionId: String?,
        @Body
        body: InteractionPayload?
    ): Flowable<ApiResponse<Boolean>>

    @DELETE("restapi/bundle/delete_file")
    fun deleteBundleFile(
        @Query("access_token")
        accessToken: String?,
        @Query("current_lender_position_id")
        currentLenderPositionId: String?,
        @Query("file_id")
        fileId: String?,
        @Query("bundle_id")
        bundleId: String?
    ): Flowable<ApiResponse<Void>>

    /**
     * Every feedback field, including the free-text message, goes in the query string. Retrofit
     * URL-encodes each value, and the POST itself has an empty body.
     */
    @POST("restapi/user/feedback")
    fun sendFeedback(
        @Query("access_token")
        accessToken: String?,
        @Query("message")
        message: String?,
        @Query("subject")
        subject: String?,
        @Query("name")
        name: String?,
        @Query("email")
        email: String?
    ): Flowable<ApiResponse<Any>>


    /**
     * The keys connectionid, connectionimg and sourceid have no underscores, unlike access_token
     * or account_id. isDefaultAccount is a String, so the caller decides its text form.
     */
    @POST("restapi/account/create")
    fun createAccount(
        @Query("access_token")
        accessToken: String?,
        @Query("name")
        name: String?,
        @Query("notes")
        notes: String?,
        @Query("is_default_account")
        isDefaultAccount: String?,
        @Query("connectionid")
        connectionId: String?,
        @Query("connectionimg")
        connectionImg: String?,
        @Query("sourceid")
        sourceId: String?
    ): Flowable<ApiResponse<Workspace>>

    /**
     * This call sends the same keys as createAccount plus account_id. Any field passed as null is
     * left out of the URL.
     */
    @PUT("restapi/account/edit")
    fun editAccount(
        @Query("access_token")
        accessToken: String?,
        @Query("account_id")
        accountId: String?,
        @Query("name")
        name: String?,
        @Query("notes")
        notes: String?,
        @Query("is_default_account")
        isDefaultAccount: String?,
        @Query("connectionid")
        connectionId: String?,
        @Query("connectionimg")
        connectionImg: String?,
        @Query("sourceid")
        sourceId: String?
    ): Flowable<ApiResponse<List<Void>>>

    @POST("restapi/account/add_files_and_link")
    @Multipart
    fun addFilesAndLinkAccount(
        @Query("access_token") accessToken: String?,
        @Query("task_id") taskId: String?,
        @Query("account_id") accountId: String?,
        @Query("owner_id") ownerId: String?,
        @Query("override_files") overrideFiles: String?,
        @Part file: MultipartBody.Part
    ): Flowable<ApiResponse<FileItem>>

    /**
     * Each entry of options is appended as an extra query parameter after bundle_id, so callers
     * can add keys not declared here. An empty map adds nothing.
     */
    @POST("restapi/bundle/share")
    fun shareBundle(
        @Query("access_token") accessToken: String?,
        @Query("bundle_id") bundleId: String?,
        @QueryMap options: Map<String, String>
    ): Flowable<ApiResponse<Any>>

    /**
     * The bundle id is sent under the key bundle, while other bundle calls use bundle_id or
     * bundleid.
     */
    @POST("restapi/bundle/add_files")
    @Multipart
    fun addFilesToBundle(
        @Query("access_token") accessToken: String?,
        @Query("bundle") bundleId: String?,
        @Part file: MultipartBody.Part
    ): Flowable<ApiResponse<List<FileItem>>>

    @GET("/restapi/docsonline/get_accounts")
    fun getDocsAccounts(
        @Query("access_token") accessToken: String?,
        @QueryMap options: Map<String, String>
    ): Flowable<ApiResponse<List<Workspace>>>

    /**
     * overrideFiles is a non-null Int, so it is always sent as decimal text (1 becomes
     * override_files=1). In addFilesAndLinkAccount the same key is a nullable String. The options
     * entries are placed between access_token and account_id in the URL.
     */
    @POST("restapi/bundle/link_task_with_account")
    fun linkTaskWithAccount(
        @Query("access_token") accessToken: String?,
        @QueryMap options: Map<String, String>,
        @Query("account_id") accountId: String?,
        @Query("override_files") overrideFiles: Int,
        @Query("task_id") taskId: String?
    ): Flowable<ApiResponse<Task>>


    /**
     * Each value becomes a named form-data part whose content type comes from its RequestBody. All
     * six parts are non-null, so every field, including the password, must be wrapped and sent.
     */
    @POST("restapi/docsonline/create_account_connection")
    @Multipart
    fun createAccountConnection(
        @Query("access_token") accessToken: String?,
        @Part("name") name: RequestBody,
        @Part("info") info: RequestBody,
        @Part("username") username: RequestBody,
        @Part("password") password: RequestBody,
        @Part("source_id") sourceId: RequestBody,
        @Part("fetch_all") fetchAll: RequestBody
    ): Flowable<ApiResponse<Connection>>

    @GET("restapi/docsonline/get_connections_for_account")
    fun getConnectionsForAccount(
            @Query("access_token") accessToken: String?
    ): Flowable<ApiResponse<List<Connection>>>

    @GET("/restapi/account/get/{id}")
    fun getAccount(
        @Path("id") id: String?,
        @Query("access_token") accessToken: String?
    ): Flowable<ApiResponse<Workspace>>

    @POST("restapi/bundle/unlink_task_with_account")
    fun unlinkTaskFromAccount(
        @Query("access_token") accessToken: String?,
        @Query("account_id") accountId: String?,
        @Query("task_id") taskId: String?
    ): Flowable<ApiResponse<Task>>

    /**
     * Adds a file document to a workspace.
     */
    @POST("restapi/account/add_files")
    @Multipart
    fun addFilesToAccount(
        @Query("access_token") accessToken: String?,
        @Query("account_id") accountId: String?,
        @Part file: MultipartBody.Part
    ): Flowable<ApiResponse<List<FileItem>>>

    @GET("/restapi/account/get/all")
    fun getAllAccounts(
        @Query("access_token") accessToken: String?
    ): Flowable<ApiResponse<List<Workspace>>>

    @GET("restapi/bundle/agent_files")
    fun getBundleAgentFiles(
        @Query("access_token") accessToken: String?,
        @Query("bundleid") bundleId: String?
    ): Flowable<ApiResponse<ArrayList<FileItem>>>

    /**
     * limit and page are Strings, so the caller formats the numbers. For example, page 2 with
     * limit 20 yields limit=20&page=2 after the token.
     */
    @POST("/restapi/feed/feeds")
    fun getFeeds(
        @Query("access_token") accessToken: String?,
        @Query("limit") limit: String?,
        @Query("page") page: String?
    ): Flowable<ApiResponse<List<ActivityFeedItem>>>

    /**
     * This is the only request without access_token. A null id makes Retrofit throw instead of
     * building the URL.
     */
    @GET("/restapi/application/get/{id}")
    fun getApplication(
        @Path("id") id: String?
    ): Flowable<ApiResponse<AppInfo>>

    @GET("restapi/bundle/get_task_accounts")
    fun getTaskAccounts(
        @Query("access_token") accessToken: String?,
        @Query("task_id") taskId: String?
    ): Flowable<ApiResponse<List<Workspace>>>

    /**
     * Renames the file in the workspace.
     */
    @GET("restapi/account/rename_file")
    fun renameAccountFile(
        @Query("access_token") accessToken: String?,
        @Query("file_id") fileId: String?,
        @Query("name") name: String?
    ): Flowable<ApiResponse<List<Void>>>

    @GET("/restapi/docsonline/get_sources")
    fun getSources(
        @Query("access_token") accessToken: String?
    ): Flowable<ApiResponse<List<Provider>>>

    /**
     * As with downloadBundle, the caller gets the raw, fully buffered body and must close it.
     */
    @GET("restapi/account/download_file")
    fun downloadAccountFile(
        @Query("access_token") accessToken: String?,
        @Query("id") id: String?
    ): Flowable<ResponseBody>

    /**
     * Both ids go in the query string of the DELETE, and no body is sent.
     */
    @DELETE("restapi/account/delete_file")
    fun deleteAccountFile(
        @Query("access_token") accessToken: String?,
        @Query("file_id") fileId: String?,
        @Query("account_id") accountId: String?
    ): Flowable<ApiResponse<List<Void>>>

    @DELETE("/restapi/docsonline/delete_document")
    fun deleteDocument(
        @Query("access_token") accessToken: String?,
        @Query("document_id") documentId: String?
    ): Flowable<ApiResponse<String>>

    @POST("restapi/account/delete")
    fun deleteAccount(
        @Query("access_token") accessToken: String?,
        @Query("account_id") accountId: String?
    ): Flowable<ApiResponse<List<Void>>>

    @DELETE("/restapi/docsonline/delete_account_connections")
    fun deleteAccountConnections(
        @Query("access_token") accessToken: String?,
        @Query("connection_id") connectionId: String?
    ): Flowable<ApiResponse<String>>

    /**
     * The interactions returned here carry the ids that respondToConnectionInteraction takes
     * alongside connection_id.
     */
    @GET("restapi/docsonline/get_connection_interactions")
    fun getConnectionInteractions(
        @Query("access_token") accessToken: String?,
        @Query("connection_id") connectionId: String?
    ): Flowable<ApiResponse<List<Interaction>>>

    /**
     * The first parameter is sent as account_id. The token comes second, the reverse of most
     * methods here, so positional calls must keep this order.
     */
    @GET("restapi/account/files")
    fun getAccountFiles(
        @Query("account_id") id: String?,
        @Query("access_token") accessToken: String?
    ): Flowable<ApiResponse<List<FileItem>>>

    /**
     * borrowerId is sent under the key user_id.
     */
    @POST("/restapi/user/withdraw_invitation")
    fun withdrawInvitation(
        @Query("access_token") accessToken: String?,
        @Query("user_id") borrowerId: String?
    ): Flowable<ApiResponse<Any>>

    @POST("restapi/bundle/delete/{id}")
    fun deleteBundle(
        @Query("access_token") accessToken: String?,
        @Query("bundle_id") bundleId: String?
    ): Flowable<ApiResponse<Any>>

    companion object
}
