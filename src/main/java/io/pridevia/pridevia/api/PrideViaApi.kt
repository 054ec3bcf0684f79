/*
 * Declares the Retrofit calls for loan folders, tasks, chats, surveys, users, leads, notifications
 * and pricing. Each call returns a Flowable that emits one reply once subscribed. Most private
 * calls send the token as an access_token query parameter and a lender position in the
 * Current-Lender-Position header, and Retrofit drops either one when it is null. Paths start with
 * a slash, so they resolve from the host root, not below the base URL's path. Calls typed
 * Flowable<Response<...>> hand back status and headers even for a failed reply. The others emit
 * only the parsed body, and a non-2xx reply arrives as an HttpException error.
 */
package io.pridevia.pridevia.api

import io.reactivex.Flowable
import io.pridevia.pridevia.model.Borrower
import io.pridevia.pridevia.model.FileItem
import io.pridevia.pridevia.model.FileRef
import io.pridevia.pridevia.model.Integration
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.model.LoanDetails
import io.pridevia.pridevia.model.LoanFolder
import io.pridevia.pridevia.model.ChatMessage
import io.pridevia.pridevia.model.NamedEntity
import io.pridevia.pridevia.model.Notification
import io.pridevia.pridevia.model.loan.detail.PricingCatalog
import io.pridevia.pridevia.model.loan.detail.QuickPricingId
import io.pridevia.pridevia.api.model.MetaResponse
import io.pridevia.pridevia.api.model.pricing.QuickPricingResponse
import io.pridevia.pridevia.api.model.summary.ArchiveStatus
import io.pridevia.pridevia.api.model.summary.ChatCount
import io.pridevia.pridevia.data.models.survey.Survey
import io.pridevia.pridevia.data.models.survey.SurveyShortDescription
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.domain.task.TaskSection
import io.pridevia.pridevia.loan.model.Workflow
import io.pridevia.pridevia.domain.entities.user.User
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface PrideViaApi {
    /**
     * Sends the caller-built JSON unchanged with PUT. The Response wrapper means a rejected update
     * reaches the caller with its status code instead of as an error.
     */
    @PUT("/api/private/chats/{id}")
    fun updateChat(
        @Path("id") chatId: String?,
        @Query("access_token") accessToken: String?,
        @Header("Current-Lender-Position") borrowerId: String?,
        @Body json: RequestBody
    ): Flowable<Response<MetaResponse<Void, Void>>>

    /**
     * Lists folders without a fields parameter, and a null isArchived is left out of the query.
     * ArchiveStatus is the first type argument, shared with the two fields-limited lists below.
     */
    @GET("/api/private/loanfolders")
    fun getArchivedLoanFolders(
        @Query("access_token") accessToken: String?,
        @Query("isArchived") isArchived: String?,
        @Header("Current-Lender-Position") borrowerId: String?
    ): Flowable<MetaResponse<ArchiveStatus, List<Loan>>>

    /**
     * The fixed fields list is part of the path string, so Retrofit appends access_token and
     * isArchived after it with &. Of the three folder lists, only this one asks for permissions,
     * members, owner and the unread and new-file counts.
     */
    @GET("/api/private/loanfolders?fields=id,name,sum,loanProduct,closeDate,createdDate,loanProgress,owner,members,los,loanOfficers,unreadMessagesCount,newFilesCount,permissions")
    fun getLoanFolderPermissions(
        @Query("access_token") accessToken: String?,
        @Query("isArchived") isArchived: String?,
        @Header("Current-Lender-Position") borrowerId: String?
    ): Flowable<MetaResponse<ArchiveStatus, List<Loan>>>

    /**
     * Same endpoint and result type as getLoanFolderPermissions. Only the fixed fields list
     * differs: it adds viewedByUser, isArchived, defaultImage, customPropertyImage, source and
     * creator.
     */
    @GET("/api/private/loanfolders?fields=loanOfficers,id,name,sum,loanProduct,closeDate,createdDate,viewedByUser,isArchived,defaultImage,customPropertyImage,source,los,loanProgress,creator")
    fun getLoanFolderSummaries(
        @Query("access_token") accessToken: String?,
        @Query("isArchived") isArchived: String?,
        @Header("Current-Lender-Position") borrowerId: String?
    ): Flowable<MetaResponse<ArchiveStatus, List<Loan>>>

    /**
     * A null loanFolderId makes Retrofit throw IllegalArgumentException, because a path value
     * cannot be null. Without a Response wrapper, a failed delete arrives as an error.
     */
    @DELETE("/api/private/loanfolders/{id}")
    fun deleteLoanFolder(
        @Path("id") loanFolderId: String?,
        @Query("access_token") accessToken: String?,
        @Header("Current-Lender-Position") borrowerId: String?
    ): Flowable<MetaResponse<Void, Void>>

    /**
     * title is always sent. Retrofit omits any nullable part passed as null, so the server only
     * gets the optional fields that were given: filesNeeded for a document task, surveyTemplateId
     * for a form task.
     */
    @Multipart
    @POST("/api/private/loanfolders/{id}/tasks")
    fun createTask(
        @Path("id") loanFolderId: String?,
        @Query("access_token") accessToken: String?,
        @Header("Current-Lender-Position") borrowerId: String?,
        @Part("title") fileTitle: RequestBody,
        @Part("filesNeeded") filesNeeded: RequestBody?,
        @Part("type") type: RequestBody?,
        @Part("milestoneId") milestoneId: RequestBody?,
        @Part("surveyTemplateId") surveyTemplateId: RequestBody?,
        @Part("responsibleUserId") responsibleUserId: RequestBody?,
        @Part("dueDate") dueDate: RequestBody?,
        @Part("taskState") taskState: RequestBody?
    ): Flowable<MetaResponse<Void, Task>>

    /**
     * Returns a flat List<Task>, while getMilestones returns the same folder's work grouped as
     * TaskSection.
     */
    @GET("/api/private/loanfolders/{id}/tasks")
    fun getTasks(@Path("id") loanFolderId: String?,
                 @Query("access_token") accessToken: String?,
                 @Header("Current-Lender-Position") borrowerId: String?
    ): Flowable<MetaResponse<Void, List<Task>>>

    /**
     * Shares its POST path with updateLoanFolderViewed and setLoanFolderArchived. Every part is
     * nullable and a null part is omitted, so one call can change any subset: passing only name
     * and city sends just those two fields. The customPropertyImage[id] name goes out literally,
     * brackets included, and the address part is filled from addressId.
     */
    @Multipart
    @POST("/api/private/loanfolders/{id}")
    fun updateLoanFolder(
        @Path("id") loanFolderId: String?,
        @Query("access_token") accessToken: String?,
        @Header("Current-Lender-Position") borrowerId: String?,
        @Part("name") name: RequestBody?,
        @Part("defaultImage") defaultImage: RequestBody?,
        @Part("customPropertyImage[id]") customPropertyImage: RequestBody?,
        @Part("address") addressId: RequestBody?,
        @Part("unit") unit: RequestBody?,
        @Part("city") city: RequestBody?,
        @Part("state") state: RequestBody?,
        @Part("zipCode") zipCode: RequestBody?,
        @Part("viewedByUser") viewedByUser: RequestBody?
    ): Flowable<MetaResponse<Void, Loan>>

    /**
     * Same folder POST, reduced to the single required viewedByUser part.
     */
    @Multipart
    @POST("/api/private/loanfolders/{id}")
    fun updateLoanFolderViewed(
        @Path("id") loanFolderId: String?,
        @Query("access_token") accessToken: String?,
        @Header("Current-Lender-Position") borrowerId: String?,
        @Part("viewedByUser") viewedByUser: RequestBody
    ): Flowable<MetaResponse<Void, Loan>>

    /**
     * login and password are required parts sent as the caller built them, and the reply is read
     * as an Integration.Connection.
     */
    @Multipart
    @POST("/api/private/lossystems/{losSystemId}/connections")
    fun createLossSystemConnection(
        @Path("losSystemId") losSystemId: String?,
        @Query("access_token") accessToken: String?,
        @Header("Current-Lender-Position") borrowerId: String?,
        @Part("login") login: RequestBody,
        @Part("password") password: RequestBody
    ): Flowable<MetaResponse<Void, Integration.Connection>>

    /**
     * Same form as createLossSystemConnection, aimed at one connection. Both path values must be
     * non-null, or Retrofit throws.
     */
    @Multipart
    @POST("/api/private/lossystems/{losSystemId}/connections/{connectionId}")
    fun updateLossSystemConnection(
        @Path("losSystemId") losSystemId: String?,
        @Path("connectionId") connectionId: String?,
        @Query("access_token") accessToken: String?,
        @Header("Current-Lender-Position") borrowerId: String?,
        @Part("login") login: RequestBody,
        @Part("password") password: RequestBody
    ): Flowable<MetaResponse<Void, Integration.Connection>>

    @GET("/api/private/lossystems")
    fun getLossSystems(
        @Query("access_token") accessToken: String?,
        @Header("Current-Lender-Position") borrowerId: String?
    ): Flowable<MetaResponse<Void, List<Integration>>>

    /**
     * The header comes first here, and the borrowerType argument is sent as the borrowerRole
     * query. A null loanFolderId or borrowerType is dropped.
     */
    @GET("/api/private/lossystems/documenttypes")
    fun getDocumentTypes(
        @Header("Current-Lender-Position") borrowerId: String?,
        @Query("access_token") accessToken: String?,
        @Query("loanFolderId") loanFolderId: String?,
        @Query("borrowerRole") borrowerType: String?
    ): Flowable<MetaResponse<Void, List<NamedEntity>>>

    /**
     * Posts the caller's JSON as the message. The Response wrapper lets a non-2xx status be
     * inspected instead of ending the stream with an error.
     */
    @POST("/api/private/chats/{id}/messages")
    fun createChatMessage(
        @Path("id") chatId: String?,
        @Query("access_token") accessToken: String?,
        @Header("Current-Lender-Position") borrowerId: String?,
        @Body json: RequestBody
    ): Flowable<Response<MetaResponse<Void, ChatMessage>>>

    /**
     * Wrapped in Response, so an HTTP failure comes back as a value whose body() is null rather
     * than as onError.
     */
    @GET("/api/private/chats/{id}/messages")
    fun getChatMessages(
        @Path("id") chatId: String?,
        @Query("access_token") accessToken: String?,
        @Header("Current-Lender-Position") borrowerId: String?
    ): Flowable<Response<MetaResponse<Void, List<ChatMessage>>>>

    /**
     * chatId and messageId each fill a path segment and must be non-null. This delete has no
     * Response wrapper, so its failures arrive as errors.
     */
    @DELETE("/api/private/chats/{chatId}/messages/{messageId}")
    fun deleteChatMessage(
        @Path("chatId") chatId: String?,
        @Path(value = "messageId") messageId: String?,
        @Query("access_token") accessToken: String?,
        @Header("Current-Lender-Position") borrowerId: String?
    ): Flowable<MetaResponse<Void, Void>>

    /**
     * A null lastRequestDate (the first fetch) is left out, and the server answers every chat.
     */
    @GET("/api/private/chats")
    fun getChats(
        @Query("access_token") accessToken: String?,
        @Header("Current-Lender-Position") borrowerId: String?,
        @Query("lastRequestDate") lastRequestDate: String?
    ): Flowable<Response<MetaResponse<ChatCount, List<LoanFolder>>>>

    /**
     * The part name embeds escaped quotes, so the Content-Disposition reads name="upload";
     * filename="image.jpg" and every upload is named image.jpg. No lender header is sent.
     */
    @Multipart
    @POST("/api/private/uploads")
    fun uploadImage(
        @Part("upload\"; filename=\"image.jpg") image: RequestBody,
        @Query("access_token") accessToken: String?
    ): Flowable<MetaResponse<Void, FileRef>>

    /**
     * Needs neither a token nor a lender header.
     */
    @GET("/api/public/loanofficers")
    fun getPublicLoanOfficers(): Flowable<MetaResponse<Void, List<LoanDetails.LoanOfficer>>>

    /**
     * Same task POST as updateTaskDetails, but title and approvalState are both required, so a
     * status change resends the title too.
     */
    @Multipart
    @POST("/api/private/loanfolders/{loanFolderId}/tasks/{taskId}")
    fun updateTaskStatus(
        @Path(value = "loanFolderId") loanFolderId: String?,
        @Path(value = "taskId") taskId: String?,
        @Query("access_token") accessToken: String?,
        @Header("Current-Lender-Position") borrowerId: String?,
        @Part("title") title: RequestBody,
        @Part("approvalState") approvalState: RequestBody
    ): Flowable<MetaResponse<Void, Task>>

    /**
     * Nullable parts are omitted, so title and dueDate alone make a two-field form. Compared with
     * createTask it can send approvalState and has no type part.
     */
    @Multipart
    @POST("/api/private/loanfolders/{loanFolderId}/tasks/{taskId}")
    fun updateTaskDetails(
        @Path(value = "loanFolderId") loanFolderId: String?,
        @Path(value = "taskId") taskId: String?,
        @Query("access_token") accessToken: String?,
        @Header("Current-Lender-Position") borrowerId: String?,
        @Part("title") title: RequestBody?,
        @Part("filesNeeded") filesNeeded: RequestBody?,
        @Part("approvalState") approvalState: RequestBody?,
        @Part("milestoneId") milestoneId: RequestBody?,
        @Part("surveyTemplateId") surveyTemplateId: RequestBody?,
        @Part("responsibleUserId") responsibleUserId: RequestBody?,
        @Part("dueDate") dueDate: RequestBody?,
        @Part("taskState") taskState: RequestBody?
    ): Flowable<MetaResponse<Void, Task>>

    @DELETE("/api/private/loanfolders/{loanFolderId}/tasks/{taskId}")
    fun deleteTask(
        @Path(value = "loanFolderId") loanFolderId: String?,
        @Path(value = "taskId") taskId: String?,
        @Query("access_token") accessToken: String?,
        @Header("Current-Lender-Position") borrowerId: String?
    ): Flowable<MetaResponse<Void, Void>>

    /**
     * Reads Workflow items, and applyTaskTemplates posts JSON to this same path.
     */
    @GET("/api/private/loanfolders/{loanFolderId}/tasktemplates")
    fun getTaskTemplates(
        @Path(value = "loanFolderId") loanFolderId: String?,
        @Query("access_token") accessToken: String?,
        @Header("Current-Lender-Position") borrowerId: String?
    ): Flowable<MetaResponse<Void, List<Workflow>>>

    /**
     * Reads back TaskSection groups, the same type getMilestones returns.
     */
    @POST("/api/private/loanfolders/{loanFolderId}/tasktemplates")
    fun applyTaskTemplates(
        @Path(value = "loanFolderId") loanFolderId: String?,
        @Query("access_token") accessToken: String?,
        @Header("Current-Lender-Position") borrowerId: String?,
        @Body json: RequestBody
    ): Flowable<MetaResponse<Void, List<TaskSection>>>

    /**
     * The path variable is called id but carries loanFolderId.
     */
    @GET("/api/private/loanfolders/{id}/milestones")
    fun getMilestones(
        @Path(value = "id") loanFolderId: String?,
        @Query("access_token") accessToken: String?,
        @Header("Current-Lender-Position") borrowerId: String?
    ): Flowable<MetaResponse<Void, List<TaskSection>>>

    /**
     * Returns SurveyShortDescription items, while getSurvey fetches one full Survey.
     */
    @GET("/api/private/surveytemplates")
    fun getSurveyTemplates(
        @Query("access_token") accessToken: String?,
        @Header("Current-Lender-Position") borrowerId: String?
    ): Flowable<MetaResponse<Void, List<SurveyShortDescription>>>

    /**
     * The answers travel as query parameters, not as a body. Each map entry becomes one parameter
     * after access_token and currentPage: {q1=yes} with page 2 adds currentPage=2&q1=yes. The path
     * id comes from the argument named taskId.
     */
    @PATCH("/api/private/surveys/{id}")
    fun replaceSurvey(
        @Path(value = "id") taskId: String?,
        @Query("access_token") accessToken: String?,
        @Query("currentPage") currentPage: String?,
        @QueryMap answers: Map<String, String>,
        @Header("Current-Lender-Position") borrowerId: String?
    ): Flowable<MetaResponse<Void, Void>>

    /**
     * POST counterpart of replaceSurvey that also sends loanFolderId. Answers are encoded the same
     * way, and a null loanFolderId or currentPage is dropped.
     */
    @POST("/api/private/surveys/{id}")
    fun updateSurvey(
        @Path(value = "id") taskId: String?,
        @Query("access_token") accessToken: String?,
        @Query("loanFolderId") loanFolderId: String?,
        @Query("currentPage") currentPage: String?,
        @QueryMap answers: Map<String, String>,
        @Header("Current-Lender-Position") borrowerId: String?
    ): Flowable<MetaResponse<Void, Void>>

    /**
     * Carries the token and the lender header, and reads a Loan inside a Response.
     */
    @POST("/api/private/leads")
    fun createPrivateLead(
        @Query("access_token") accessToken: String?,
        @Header("Current-Lender-Position") borrowerId: String?,
        @Body json: RequestBody
    ): Flowable<Response<MetaResponse<Void, Loan>>>

    /**
     * Public path that sends access_token when non-null but has no Current-Lender-Position header.
     */
    @POST("/api/public/leads")
    fun createPublicLead(
        @Query("access_token") accessToken: String?,
        @Body json: RequestBody
    ): Flowable<Response<MetaResponse<Void, Loan>>>

    @GET("/api/private/surveys/{id}")
    fun getSurvey(
        @Path(value = "id") surveyId: String?,
        @Query("access_token") accessToken: String?,
        @Header("Current-Lender-Position") borrowerId: String?
    ): Flowable<MetaResponse<Void, Survey>>

    /**
     * Response<Void> discards the body, so only the status and headers remain. No lender header is
     * sent.
     */
    @GET("/api/private/externalquotes/progressive/{refId}")
    fun getExternalQuoteProgress(
        @Path("refId") quoteId: String?,
        @Query("access_token") accessToken: String?,
        @Query("loanFolderId") loanFolderId: String?
    ): Flowable<Response<Void>>

    @GET("/api/private/notifications")
    fun getNotifications(
        @Query("access_token") accessToken: String?,
        @Header("Current-Lender-Position") borrowerId: String?
    ): Flowable<MetaResponse<Void, List<Notification>>>

    /**
     * Not wrapped in Response, so a failed delete arrives as an error.
     */
    @DELETE("/api/private/notifications/{id}")
    fun deleteNotification(
        @Path("id") notificationId: String?,
        @Query("access_token") accessToken: String?,
        @Header("Current-Lender-Position") borrowerId: String?
    ): Flowable<MetaResponse<Void, Void>>

    /**
     * GET on the folder path with no fields parameter. It returns the same MetaResponse<Void,
     * Loan> as the POST calls on this path.
     */
    @GET("/api/private/loanfolders/{id}")
    fun getLoanFolder(
        @Path("id") loanFolderId: String?,
        @Query("access_token") accessToken: String?,
        @Header("Current-Lender-Position") borrowerId: String?
    ): Flowable<MetaResponse<Void, Loan>>

    /**
     * isArchived is a required part here, while the folder lists take it as an optional query.
     */
    @Multipart
    @POST("/api/private/loanfolders/{id}")
    fun setLoanFolderArchived(
        @Path("id") loanFolderId: String?,
        @Query("access_token") accessToken: String?,
        @Header("Current-Lender-Position") borrowerId: String?,
        @Part("isArchived") isArchived: RequestBody
    ): Flowable<MetaResponse<Void, Loan>>

    @GET("/api/private/user/positions")
    fun getUserPositions(
        @Query("access_token") accessToken: String?,
        @Header("Current-Lender-Position") borrowerId: String?
    ): Flowable<MetaResponse<Void, List<Borrower>>>

    /**
     * Same path as updateTaskStatus, updateTaskDetails and deleteTask. Only the HTTP method tells
     * them apart.
     */
    @GET("/api/private/loanfolders/{loanFolderId}/tasks/{taskId}")
    fun getTask(@Path(value = "loanFolderId") loanFolderId: String?,
                @Path(value = "taskId") taskId: String?,
                @Query("access_token") accessToken: String?,
                @Header("Current-Lender-Position") borrowerId: String?
    ): Flowable<MetaResponse<Void, Task>>

    /**
     * Same PUT as createTaskFileLinks. The two differ only in the declared result: use this one
     * where the reply data is a single FileItem and the other where it is a list.
     */
    @PUT("/api/private/loanfolders/{loanFolderId}/tasks/{taskId}/filelinks")
    fun createTaskFileLink(@Header("Current-Lender-Position") borrowerId: String?,
                           @Path(value = "loanFolderId") loanFolderId: String?,
                           @Path(value = "taskId") taskId: String?,
                           @Query("access_token") accessToken: String?,
                           @Body json: RequestBody
    ): Flowable<MetaResponse<Void, FileItem>>

    @PUT("/api/private/loanfolders/{loanFolderId}/tasks/{taskId}/filelinks")
    fun createTaskFileLinks(@Header("Current-Lender-Position") borrowerId: String?,
                           @Path(value = "loanFolderId") loanFolderId: String?,
                           @Path(value = "taskId") taskId: String?,
                           @Query("access_token") accessToken: String?,
                           @Body json: RequestBody
    ): Flowable<MetaResponse<Void, List<FileItem>>>

    /**
     * The query argument is sent as the email parameter, and a null one leaves it out.
     */
    @GET("/api/private/users")
    fun searchUsers(@Query("access_token") accessToken: String?,
        @Header("Current-Lender-Position") borrowerId: String?,
        @Query("email") query: String?
    ): Flowable<Response<MetaResponse<Void, List<User>>>>

    @POST("/api/private/users")
    fun createUser(@Query("access_token") accessToken: String?,
                   @Header("Current-Lender-Position") borrowerId: String?,
                   @Body json: RequestBody
    ): Flowable<Response<MetaResponse<Void, User>>>

    @PUT("/api/private/users/{id}")
    fun updateUser(@Path(value = "id") userId: String?,
                   @Query("access_token") accessToken: String?,
                   @Header("Current-Lender-Position") borrowerId: String?,
                   @Body json: RequestBody
    ): Flowable<Response<MetaResponse<Void, User>>>

    /**
     * The result data is typed Any, so callers get an untyped value.
     */
    @POST("/api/private/users/{userId}/invitations")
    fun inviteUser(@Path(value = "userId") userId: String?,
                @Query("access_token") accessToken: String?,
                @Header("Current-Lender-Position") borrowerId: String?,
                @Body json: RequestBody
    ): Flowable<Response<MetaResponse<Void, Any>>>

    /**
     * The lender header is filled from the argument named loanProfileId.
     */
    @GET("/api/private/contacts")
    fun getContacts(
        @Query("access_token") accessToken: String?,
        @Header("Current-Lender-Position") loanProfileId: String?
    ): Flowable<Response<MetaResponse<Void, List<User>>>>


    /**
     * The id fills the path, and createQuickPricing is the call here that returns a
     * QuickPricingId.
     */
    @GET("/api/private/lospricings/{quickPricingId}/verify")
    fun verifyQuickPricing(@Path(value = "quickPricingId") pricingId: String?,
                           @Query("access_token") accessToken: String?,
                           @Header("Current-Lender-Position") borrowerId: String?
    ): Flowable<Response<MetaResponse<Void, QuickPricingResponse>>>

    @POST("/api/private/lospricings/quickpricings")
    fun createQuickPricing(@Query("access_token") accessToken: String?,
                           @Header("Current-Lender-Position") borrowerId: String?,
                           @Body json: RequestBody
    ): Flowable<Response<MetaResponse<Void, QuickPricingId>>>

    /**
     * The header comes from loanProfileId. Unlike the two pricing calls above, an HTTP failure
     * here surfaces as an error.
     */
    @GET("/api/private/catalogs")
    fun getCatalogs(
        @Query("access_token") accessToken: String?,
        @Header("Current-Lender-Position") loanProfileId: String?
    ): Flowable<MetaResponse<Void, List<PricingCatalog>>>
}
