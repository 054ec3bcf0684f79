/*
 * Wraps ApiService calls in RxJava Flowables for workspaces, account and bundle files,
 * connections, interactions, tasks and feedback. Most calls read the auth token from
 * AppPreferences at call time and pass it along. The service sits in one shared nullable field.
 * getApiService creates it on demand, but the methods that dereference it with !! need
 * initApiService or an earlier getApiService call. Replies are turned into models by unwrapper
 * functions, or reduced to a Boolean by success checks. Larger flows such as deleteAccount and
 * uploadToWorkspaceTask chain several of these calls in a fixed order.
 */
package io.pridevia.pridevia.chat

import android.content.Context
import android.net.Uri
import android.util.Pair
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import io.pridevia.pridevia.App
import io.pridevia.pridevia.config.AppPreferences
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.model.ActivityFeedItem
import io.pridevia.pridevia.model.Borrower
import io.pridevia.pridevia.model.Connection
import io.pridevia.pridevia.model.FileItem
import io.pridevia.pridevia.model.Interaction
import io.pridevia.pridevia.model.InteractionPayload
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.model.Provider
import io.pridevia.pridevia.model.Workspace
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.api.model.AppInfo
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.chats.ApiException
import io.pridevia.pridevia.data.remote.api.ApiService
import io.pridevia.pridevia.presentation.utils.FileUtils
import io.pridevia.pridevia.presentation.utils.StringUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.apache.commons.io.IOUtils
import retrofit2.HttpException

object LoanRepository {

    /**
     * Shared by every method and null until initApiService or getApiService sets it. Methods that
     * read it with !! throw NullPointerException if neither has run.
     */
    private var apiService: ApiService? = null

    /**
     * Sends shareBundle for loanId with an empty contacts map. The concatMap re-emits each
     * response unchanged.
     */
    fun contactsFlow(loanId: String): Flowable<ApiResponse<Any>> {
        return apiService!!.shareBundle(AppPreferences.getInstance().getToken(), loanId, emptyMap()).concatMap { objectApiResponse ->
            Flowable.just(objectApiResponse)
        }
    }

    /**
     * Links no file ids, with a null id and 0 as name; taskId goes in the slot that linkTask uses
     * for type.
     */
    fun attachDocumentToTask(taskId: String): Flowable<ApiResponse<Task>> {
        return apiService!!.linkTaskWithAccount(AppPreferences.getInstance().getToken(), emptyMap(), null, 0, taskId)
    }

    /**
     * Calls unlinkTaskFromAccount with both ids null and returns the raw response.
     */
    fun loanFlow(): Flowable<ApiResponse<Task>> {
        return apiService!!.unlinkTaskFromAccount(AppPreferences.getInstance().getToken(), null, null)
    }

    /**
     * Lists the account's files, keeps those the user has access to that have a fileId, deletes
     * each such document in order, then the connection once. Emits true only if that reports
     * success.
     */
    fun fetchLoan(connectionId: String, account: Workspace): Flowable<Boolean> {
        // hasAccess is read with !!, so a file info with null hasAccess fails the whole
        // stream.
        return apiService!!.getAccountFiles(account.id, AppPreferences.getInstance().getToken()).map(DocumentListUnwrapper.INSTANCE).concatMap { list ->
            Flowable.fromIterable(list)
        }.filter { fileInfo ->
            fileInfo.hasAccess!! && fileInfo.fileId != null
        }.concatMap { fileInfo ->
            apiService!!.deleteDocument(AppPreferences.getInstance().getToken(), fileInfo.fileId)
                .onErrorReturn { throwable ->
                    if (throwable is HttpException && throwable.code() == 404) {
                        // A 404 on one document counts as success, so a document that is already
                        // gone does not stop the others or the connection delete.
                        val emptyResponse = ApiResponse<String>()
                        emptyResponse.success = true
                        return@onErrorReturn emptyResponse
                    }
                    // Other errors from a document request reach the subscriber as ApiException carrying the
                    // original message, and the connection is not deleted.
                    throw ApiException(throwable.message)
                }
                .map { apiResponse ->
                    if (!apiResponse.success) {
                        // A response with success false ends the stream before the connection step.
                        throw ApiException(apiResponse.message)
                    }
                    // Null data becomes an empty string because RxJava does not allow null items.
                    // If the account has no qualifying files, toList still emits an empty list, so
                    // the connection is deleted anyway.
                    apiResponse.data ?: ""
                }
        }.toList().toFlowable().concatMap { list ->
            apiService!!.deleteAccountConnections(AppPreferences.getInstance().getToken(), connectionId).map { apiResponse ->
                if (!apiResponse.success) {
                    // The connection is deleted only once every document is, because toList waits for
                    // the whole list. The collected answers are not passed to it.
                    throw ApiException(apiResponse.message)
                }
                true
            }
        }
    }

    /**
     * Sends status to withdrawInvitation and emits true on success. A reply with success false
     * becomes an ApiException carrying the server message; several methods below use this same
     * check.
     */
    fun declineRequest(status: String): Flowable<Boolean> {
        return apiService!!.withdrawInvitation(AppPreferences.getInstance().getToken(), status).map { getContactsAPIResponse ->
            if (!getContactsAPIResponse.success) {
                throw ApiException(getContactsAPIResponse.message)
            }
            true
        }
    }

    /**
     * Deletes the document whose id is feeId; connectionId is not sent.
     */
    fun shareFile(connectionId: String, feeId: String): Flowable<Boolean> {
        return apiService!!.deleteDocument(AppPreferences.getInstance().getToken(), feeId).map { apiResponse ->
            if (!apiResponse.success) {
                throw ApiException(apiResponse.message)
            }
            true
        }
    }

    /**
     * Fetches the bundle agent files for s but keeps only the success flag, dropping the list
     * itself.
     */
    fun approveLoan(s: String): Flowable<Boolean> {
        return apiService!!.getBundleAgentFiles(AppPreferences.getInstance().getToken(), s).map { objectApiResponse ->
            if (!objectApiResponse.success) {
                throw ApiException(objectApiResponse.message)
            }
            true
        }
    }

    /**
     * accountId is sent as the id of the answer. Each response is
     * replaced with Unit, so callers learn only that it completed.
     */
    fun acceptRequest(accountId: String, userId: String, connectionId: String): Flowable<Any> {
        val body = InteractionPayload()
        body.interactionId = accountId
        // connectionId and userId fill the second and third arguments, the same slots that
        // respondToRequest calls id and status.
        return apiService!!.respondToConnectionInteraction(AppPreferences.getInstance().getToken(), connectionId, userId, body).concatMap { Flowable.just<Any>(Unit) }
    }

    fun confirmLinkTask(userId: String, taskType: String, task: Task): Flowable<ApiResponse<Task>> {
        // Only userId and task.taskId are sent; taskType is not used.
        return apiService!!.unlinkTaskFromAccount(AppPreferences.getInstance().getToken(), userId, task.taskId).concatMap { Flowable.just(it) }
    }

    fun fetchFiles(filter: String): Flowable<Any> {
        // filter is not sent. The connection list is fetched and each reply is replaced with Unit.
        return apiService!!.getConnectionsForAccount(AppPreferences.getInstance().getToken()).concatMap { Flowable.just<Any>(Unit) }
    }

    fun getContacts(): Flowable<ApiResponse<Any>> {
        // Calls withdrawInvitation with a null id and returns the raw reply.
        return apiService!!.withdrawInvitation(AppPreferences.getInstance().getToken(), null)
    }

    fun fetchTask(s: String): Flowable<ApiResponse<List<FileItem>>> {
        // Returns the raw file list reply for account s.
        return apiService!!.getAccountFiles(s, AppPreferences.getInstance().getToken())
    }

    fun sendRequestSyncStart(status: String): Flowable<ApiResponse<Any>> {
        // Makes the same request as declineRequest but hands back the raw reply without checking
        // success.
        return apiService!!.withdrawInvitation(AppPreferences.getInstance().getToken(), status).concatMap { Flowable.just(it) }
    }

    fun requestSyncStop(s: String): Flowable<Boolean> {
        // Makes the same request and check as approveLoan.
        return apiService!!.getBundleAgentFiles(AppPreferences.getInstance().getToken(), s).map { apiResponse ->
            if (!apiResponse.success) {
                throw ApiException(apiResponse.message)
            }
            true
        }
    }

    /**
     * Calls deleteAccount with connectionId and returns the raw reply. fetchDeclineRequest and
     * fetchAccounts2 make the identical call, and fetchTaskByStatus sends null instead.
     */
    fun fetchAddAccount(connectionId: String): Flowable<ApiResponse<List<Void>>> {
        return apiService!!.deleteAccount(AppPreferences.getInstance().getToken(), connectionId)
    }

    fun fetchDeclineRequest(connectionId: String): Flowable<ApiResponse<List<Void>>> {
        return apiService!!.deleteAccount(AppPreferences.getInstance().getToken(), connectionId)
    }

    fun fetchTaskByStatus(): Flowable<ApiResponse<List<Void>>> {
        return apiService!!.deleteAccount(AppPreferences.getInstance().getToken(), null)
    }

    fun fetchAccounts2(connectionId: String): Flowable<ApiResponse<List<Void>>> {
        return apiService!!.deleteAccount(AppPreferences.getInstance().getToken(), connectionId)
    }

    @Throws(ApiException::class)
    fun uploadFile(file: File?, mediaType: String?): Flowable<File> {
        // The path is built from the file's string form, so a null file yields a file literally
        // named null, resolved against the working directory.
        val target = File("$file").absoluteFile
        // mediaType is the id of the folder file to download.
        return apiService!!.downloadBundle(AppPreferences.getInstance().getToken(), mediaType).map { responseBody ->
            try {
                // The whole body is read into memory first.
                FileOutputStream(target).use { stream ->
                    IOUtils.write(responseBody.bytes(), stream)
                }
                target
            } catch (e: Exception) {
                // Any read or write failure is replaced by an ApiException with an empty message,
                // and the original exception is not attached. No scheduler is set here, unlike in
                // downloadPdf.
                throw ApiException("")
            }
        }
    }

    @Throws(ApiException::class)
    fun downloadPdf(connectionId: String, taxId: String): Flowable<File> {
        // The output file is named after connectionId, in the app's cache folder.
        val target = File(App.instance.cacheDir, connectionId)
        // connectionId is the id of the account file to download; taxId is not sent.
        return apiService!!.downloadAccountFile(AppPreferences.getInstance().getToken(), connectionId).subscribeOn(Schedulers.io()).map { responseBody ->
            try {
                FileOutputStream(target).use { stream ->
                    IOUtils.write(responseBody.bytes(), stream)
                }
                // Every call with the same connectionId writes to the same cache file, so a later
                // download overwrites an earlier one.
                target
            } catch (e: Exception) {
                throw ApiException("")
            }
        }
    }

    fun removeAccount(accountId: String, connectionId: String): Flowable<Boolean> {
        // Only accountId is sent; connectionId is not used. The concatMap passes each reply
        // through unchanged before the success check.
        return apiService!!.deleteAccount(AppPreferences.getInstance().getToken(), accountId).concatMap { Flowable.just(it) }
            .map { apiResponse ->
                if (!apiResponse.success) {
                    throw ApiException(apiResponse.message)
                }
                true
            }
    }

    fun downloadDocument(accountId: String, documentId: String): Flowable<File> {
        // documentId names the file, in the app's cache folder.
        val target = File(App.instance.cacheDir, documentId)
        // accountId is not sent; documentId alone selects the file.
        return apiService!!.downloadAccountFile(AppPreferences.getInstance().getToken(), documentId)
            .subscribeOn(Schedulers.io())
            .map { responseBody ->
                try {
                    FileOutputStream(target).use { stream ->
                        IOUtils.write(responseBody.bytes(), stream)
                    }
                    target
                } catch (e: Exception) {
                    // As in downloadPdf, any failure surfaces as an ApiException with an empty
                    // message.
                    throw ApiException("")
                }
            }
    }

    fun addAccount(account: Workspace): Flowable<Workspace> {
        // defaultAccount is sent as "1" or "0". The provider id is null when either profile or
        // provider is null.
        return apiService!!.createAccount(AppPreferences.getInstance().getToken(), account.name, account.notes, if (account.defaultAccount) "1" else "0", account.connectionId, account.connectionImg, account.profile?.provider?.providerId).map { apiResponse ->
            if (!apiResponse.success) {
                throw ApiException(apiResponse.message)
            }
            // Emits the account that was passed in, with the id the server gave it.
            account.id = apiResponse.data?.id
            // The caller's Workspace object is changed in place, so references it already holds
            // see the new id.
            account
        }
    }

    fun sendFee(
        connectionId: String?,
        fileId: String?,
        folderName: String?,
        filterType: String?,
        query: String?
    ): Flowable<Connection> {
        // Uses the same six-part form as createConnection, with an empty second part, but sets no
        // scheduler and reads apiService with !!.
        return apiService!!.createAccountConnection(AppPreferences.getInstance().getToken(), StringUtils.toPlainRequestBody(connectionId), StringUtils.toPlainRequestBody(""), StringUtils.toPlainRequestBody(fileId), StringUtils.toPlainRequestBody(folderName), StringUtils.toPlainRequestBody(filterType), StringUtils.toPlainRequestBody(query)).map(ConnectionUnwrapper.INSTANCE)
    }



    /**
     * Uses getApiService, so unlike the !! methods it works before initApiService has run. The
     * request is subscribed on the io scheduler.
     */
    @JvmStatic
    fun getAccounts(): Flowable<List<Workspace>> {
        return getApiService().getAllAccounts(AppPreferences.getInstance().getToken())
            .map(AccountListUnwrapper.INSTANCE)
            .subscribeOn(Schedulers.io())
    }

    /**
     * Also sends the current lender position id from AuthorizedUserManager, after id and the
     * token.
     */
    @JvmStatic
    fun getLoans(id: String?): Flowable<List<Workspace>> {
        val token = AppPreferences.getInstance().getToken()
        return getApiService().getBundleAccounts(
            id,
            token,
            AuthorizedUserManager.getCurrentLenderPositionId()
        ).map(PropertyListUnwrapper.INSTANCE).subscribeOn(Schedulers.io())
    }

    @JvmStatic
    fun getAccounts(task: String?): Flowable<List<Workspace>> {
        return getApiService().getTaskAccounts(AppPreferences.getInstance().getToken(), task)
            .map(AccountSearchUnwrapper.INSTANCE).subscribeOn(Schedulers.io())
    }

    @JvmStatic
    fun getAgents(loan: String?): Flowable<ArrayList<FileItem>> {
        return getApiService().getBundleAgentFiles(AppPreferences.getInstance().getToken(), loan)
            .map(FileInfoArrayListUnwrapper.INSTANCE).subscribeOn(Schedulers.io())
    }

    fun getAccount(id: String?): Flowable<Workspace> {
        // The second argument comes from getCurrentUserId, which returns the auth token.
        return getApiService()
            .getAccount(id, getCurrentUserId())
            .map(SingleAccountUnwrapper.INSTANCE)
            .subscribeOn(Schedulers.io())
    }

    /**
     * Reads the same endpoint as fetchTask, but unwraps the reply into a list of FileItem.
     */
    fun getFile(id: String?): Flowable<List<FileItem>> {
        return getApiService().getAccountFiles(id, AppPreferences.getInstance().getToken())
            .map(DocumentBatchUnwrapper.INSTANCE)
            .subscribeOn(Schedulers.io())
    }

    @JvmStatic
    fun uploadLoanDocument(
        accountId: String?,
        file: File?,
        fileName: String,
        lead: String?,
        name: String?
    ): Flowable<FileItem> {
        val token = AppPreferences.getInstance().getToken()
        // file must be non-null, or !! throws before any request is made. The part is always typed
        // application/pdf.
        val requestFile = RequestBody.create(
            "application/pdf".toMediaTypeOrNull(),
            file!!
        )
        // The form field is document[0] and the file name gets ".pdf" appended; for example,
        // fileName "report" is sent as report.pdf.
        val body = MultipartBody.Part.createFormData(
            "document[0]",
            fileName + ".pdf",
            requestFile
        )
        // name and lead are sent before accountId, followed by the fixed string "0" and the file
        // part.
        return getApiService().addFilesAndLinkAccount(
            token,
            name,
            lead,
            accountId,
            "0",
            body
        ).map(SingleFileInfoUnwrapper.INSTANCE)
            .subscribeOn(Schedulers.io())
    }

    @JvmStatic
    fun uploadAccountDocument(
        context: Context,
        accountId: String?,
        uri: Uri?,
        fileName: String
    ): Flowable<List<FileItem>> {
        // Only the uri reading sits inside this try. FileNotFoundException is caught first because
        // it is a subclass of IOException, so it gets its own message. Both are thrown to the
        // caller directly, not emitted through the Flowable.
        return try {
            // If the resolver returns no stream, an empty list is emitted and no request is made.
            val stream = context.contentResolver.openInputStream(uri!!) ?: return Flowable.just(
                ArrayList<FileItem>()
            )
            // The whole content is read into memory, and use closes the stream even if the read
            // fails.
            val data = stream.use { IOUtils.toByteArray(it) }
            val requestFile = RequestBody.create(
                FileUtils.getMimeType(context, uri).toMediaTypeOrNull(),
                data
            )
            val body = MultipartBody.Part.createFormData(
                "document[0]",
                fileName + "." + FileUtils.getFileExtension(context, uri),
                requestFile
            )
            getApiService().addFilesToBundle(
                AppPreferences.getInstance().getToken(),
                accountId,
                body
            ).map(FileInfoBatchUnwrapper.INSTANCE)
                .subscribeOn(Schedulers.io())
        } catch (ex: FileNotFoundException) {
            throw ApiException("File not found")
        } catch (ex: IOException) {
            throw ApiException("IOException")
        }
    }

    @JvmStatic
    fun uploadFileFromUri(
        context: Context,
        accountId: String?,
        uri: Uri?,
        fileName: String,
        lead: String?,
        name: String?
    ): Flowable<FileItem> {
        return try {
            val stream = context.contentResolver.openInputStream(uri!!)
                ?: return Flowable.just(FileItem())
            val data = stream.use { IOUtils.toByteArray(it) }
            val requestFile = RequestBody.create(
                FileUtils.getMimeType(context, uri).toMediaTypeOrNull(),
                data
            )
            val body = MultipartBody.Part.createFormData(
                "document[0]",
                fileName + "." + FileUtils.getFileExtension(context, uri),
                requestFile
            )
            // Unlike uploadAccountDocument, this posts to addFilesAndLinkAccount with name and
            // lead, and returns a single FileItem.
            getApiService().addFilesAndLinkAccount(
                AppPreferences.getInstance().getToken(),
                name,
                lead,
                accountId,
                "0",
                body
            ).map(FileInfoDetailUnwrapper.INSTANCE)
                .subscribeOn(Schedulers.io())
        } catch (ex: FileNotFoundException) {
            throw ApiException("File not found")
        } catch (ex: IOException) {
            throw ApiException("IOException")
        }
    }

    @JvmStatic
    fun getAccountsByIds(accounts: List<Workspace>): Flowable<List<Workspace>> {
        val paramsMap: MutableMap<String, String> = HashMap()
        for (i in accounts.indices) {
            // Ids become indexed keys, so two accounts give id[0] and id[1]. A null id throws, and
            // an empty list sends an empty map.
            paramsMap["id[$i]"] = accounts[i].id!!
        }
        return getApiService().getDocsAccounts(AppPreferences.getInstance().getToken(), paramsMap)
            .map(AccountBatchUnwrapper.INSTANCE)
            .subscribeOn(Schedulers.io())
    }

    fun shareFolder(loanFolder: Loan): Flowable<Boolean> {
        val paramsMap: MutableMap<String, String> = HashMap()
        // members must be non-null. Each member's userId, which must also be non-null, goes under
        // contacts[i] in list order.
        for (i in loanFolder.members!!.indices) {
            val saveUrl = loanFolder.members!![i]
            paramsMap["contacts[$i]"] = saveUrl.userId!!
        }
        return getApiService().shareBundle(
            AppPreferences.getInstance().getToken(),
            loanFolder.loanId,
            paramsMap
        )
            .map(ObjectResponseCheck.INSTANCE)
            .subscribeOn(Schedulers.io())
    }

    @JvmStatic
    fun getAccountState(bundleId: String?, state: String?): Flowable<Boolean> {
        // Sends bundleId and state to deleteBundleFile together with the current lender position
        // id.
        return getApiService().deleteBundleFile(
            AppPreferences.getInstance().getToken(),
            AuthorizedUserManager.getCurrentLenderPositionId(),
            bundleId,
            state
        )
            .map(ObjectResponseCheck.INSTANCE)
            .subscribeOn(Schedulers.io())
    }

    fun getLoanFolders(): Flowable<ArrayList<Borrower>> {
        // Fetches loan officers and unwraps them into an ArrayList of Borrower.
        return getApiService().getLoanOfficers(AppPreferences.getInstance().getToken())
            .map(LenderPositionListUnwrapper.INSTANCE)
            .subscribeOn(Schedulers.io())
    }

    @JvmStatic
    fun respondToRequest(
        id: String?,
        status: String?,
        payload: InteractionPayload?
    ): Flowable<Boolean> {
        // id and status fill the second and third service arguments, and payload is sent as given.
        return getApiService().respondToConnectionInteraction(
            AppPreferences.getInstance().getToken(),
            id,
            status,
            payload
        )
            .map(ObjectResponseCheck.INSTANCE)
            .subscribeOn(Schedulers.io())
    }

    fun createAccount(account: Workspace): Flowable<Workspace> {
        val token = AppPreferences.getInstance().getToken()
        // Sends the same fields as addAccount. The reply is unwrapped by AccountDetailUnwrapper
        // instead of updating the given object, and the call runs on the io scheduler.
        return getApiService().createAccount(
            token,
            account.name,
            account.notes,
            if (account.defaultAccount) "1" else "0",
            account.connectionId,
            account.connectionImg,
            account.profile?.provider?.providerId
        ).map(AccountDetailUnwrapper.INSTANCE)
            .subscribeOn(Schedulers.io())
    }

    fun updateAccount(account: Workspace): Flowable<Workspace> {
        val token = AppPreferences.getInstance().getToken()
        // Sends the same fields as createAccount plus account.id. The reply is mapped by an
        // AccountPassthrough built around the given account.
        return getApiService().editAccount(
            token,
            account.id,
            account.name,
            account.notes,
            if (account.defaultAccount) "1" else "0",
            account.connectionId,
            account.connectionImg,
            account.profile?.provider?.providerId
        ).map(AccountPassthrough(account))
            .subscribeOn(Schedulers.io())
    }

    fun deleteAccount(account: Workspace): Flowable<Boolean> {
        val token = AppPreferences.getInstance().getToken()
        // Documents and the connection are cleared through fetchLoan only when connectionId is
        // non-empty; otherwise a single true lets the next step run. fetchLoan reads apiService
        // with !!, so the service must exist by then.
        val clearAccountFlowable = if (!account.connectionId.isNullOrEmpty()) {
            fetchLoan(account.connectionId!!, account)
        } else {
            Flowable.just(true)
        }
        // The token is read before fetchLoan runs, and ConnectionLinkFlow runs once for each
        // emitted Boolean. An error from fetchLoan ends the stream before that step.
        return clearAccountFlowable.flatMap(ConnectionLinkFlow(token, account))
    }

    fun createConnection(
        name: String?,
        url: String?,
        username: String?,
        password: String?,
        database: String?
    ): Flowable<Connection> {
        // The six form parts are name, an empty string, url, username, password and database, each
        // sent as plain text.
        return getApiService().createAccountConnection(
            AppPreferences.getInstance().getToken(),
            StringUtils.toPlainRequestBody(name),
            StringUtils.toPlainRequestBody(""),
            StringUtils.toPlainRequestBody(url),
            StringUtils.toPlainRequestBody(username),
            StringUtils.toPlainRequestBody(password),
            StringUtils.toPlainRequestBody(database)
        ).map(ConnectionUnwrapper.INSTANCE)
            .subscribeOn(Schedulers.io())
    }

    fun deleteLoan(bundleId: String?): Flowable<Boolean> {
        // Deletes the bundle with id bundleId; ObjectResponseCheck maps the reply to a Boolean.
        return getApiService().deleteBundle(AppPreferences.getInstance().getToken(), bundleId)
            .map(ObjectResponseCheck.INSTANCE)
            .subscribeOn(Schedulers.io())
    }

    /**
     * The getter builds a new Flowable on every read, so each access fetches the sources again.
     */
    val allItems: Flowable<List<Provider>>
        get() = getApiService().getSources(AppPreferences.getInstance().getToken())
            .map(StatementListUnwrapper.INSTANCE)
            .subscribeOn(Schedulers.io())

    @JvmStatic
    fun uploadToWorkspaceTask(
        absolutePath: String?,
        fileName: String,
        item: String?,
        type: String?
    ): Flowable<Task> {
        return getAccounts().flatMap { accounts: List<Workspace> ->
            // Use the user's own default account, creating one if none exists
            var defaultAccount: Workspace? = null
            // The first account that is both default and owned by the user is chosen; a default
            // account owned by someone else is skipped.
            for (i in accounts.indices) {
                if (accounts[i].defaultAccount && accounts[i].owner) {
                    defaultAccount = accounts[i]
                    break
                }
            }
            if (defaultAccount == null) {
                defaultAccount = Workspace()
                // The new account takes type as its name and is created on the server, and the
                // Workspace that comes back is used for the upload.
                defaultAccount.name = type
                defaultAccount.defaultAccount = true
                return@flatMap createAccount(defaultAccount)
            } else {
                return@flatMap Flowable.just(defaultAccount)
            }
        }.flatMap { account: Workspace ->
            val file = File(absolutePath)
            // The uploaded items are reduced to a list of strings by FileNameExtractor, and
            // AccountFilePairer pairs that list with the account.
            uploadAttachment(account.id, file, fileName)
                .map(FileNameExtractor.INSTANCE)
                .map(AccountFilePairer(account))
        }.flatMap { accountListPair: Pair<Workspace, List<String>> ->
            linkTask(
                accountListPair.second,
                accountListPair.first.id,
                0,
                item
            )
        }
    }

    @JvmStatic
    fun getConnectionsFor(connectionId: String?): Flowable<List<Interaction>> {
        // Fetches the interactions for connectionId and unwraps them into a list of Interaction.
        return getApiService().getConnectionInteractions(
            AppPreferences.getInstance().getToken(),
            connectionId
        )
            .map(LoanListUnwrapper.INSTANCE)
            .subscribeOn(Schedulers.io())
    }

    fun initApiService() {
        // Each call builds a new service and replaces any existing one.
        apiService = ApiClient.createService(ApiService::class.java)
    }

    fun getConnections(): Flowable<List<Connection>> {
        // Subscribed on the io scheduler, like getAccounts, which getAllAccounts zips it with.
        return getApiService().getConnectionsForAccount(AppPreferences.getInstance().getToken())
            .map(ConnectionListUnwrapper.INSTANCE)
            .subscribeOn(Schedulers.io())
    }

    @JvmStatic
    fun getAllAccounts(): Flowable<List<Workspace>> {
        val accounts = getAccounts()
        // take(1) keeps only the first connections reply, and zipWith pairs it with the first
        // accounts list. The zip then completes, so at most one merged list is emitted.
        return getConnections().take(1).map(ConnectionMapBuilder.INSTANCE).zipWith(
            accounts, ConnectionMerger.INSTANCE
        )
    }

    @JvmStatic
    fun uploadDocument(accountId: String?, file: File?, fileName: String): Flowable<List<FileItem>> {
        // Like uploadLoanDocument, this is always PDF with ".pdf" appended, but it posts to
        // addFilesToBundle without name or lead.
        val requestFile = RequestBody.create("application/pdf".toMediaTypeOrNull(), file!!)
        val body = MultipartBody.Part.createFormData(
            "document[0]",
            fileName + ".pdf",
            requestFile
        )
        return getApiService().addFilesToBundle(
            AppPreferences.getInstance().getToken(),
            accountId,
            body
        )
            .map(FileListUnwrapper.INSTANCE)
            .subscribeOn(Schedulers.io())
    }

    fun uploadAttachment(
        accountId: String?,
        file: File?,
        fileName: String
    ): Flowable<List<FileItem>> {
        // file must be non-null. Here the upload goes to addFilesToAccount, which is the call
        // uploadToWorkspaceTask uses.
        val fileItem = RequestBody.create("application/pdf".toMediaTypeOrNull(), file!!)
        val body = MultipartBody.Part.createFormData(
            "document[0]",
            "$fileName.pdf",
            fileItem
        )
        return getApiService()
            .addFilesToAccount(AppPreferences.getInstance().getToken(), accountId, body)
            .map(FileInfoListUnwrapper.INSTANCE)
            .subscribeOn(Schedulers.io())
    }

    @JvmStatic
    fun linkTask(
        fileIds: List<String>,
        id: String?,
        name: Int,
        type: String?
    ): Flowable<Task> {
        val paramsMap: MutableMap<String, String> = HashMap()
        // File ids [a, b] become file_ids[0]=a and file_ids[1]=b, and an empty list sends an empty
        // map.
        for (i in fileIds.indices) {
            paramsMap["file_ids[$i]"] = fileIds[i]
        }
        return getApiService().linkTaskWithAccount(
            AppPreferences.getInstance().getToken(),
            paramsMap, id, name, type
        ).map(ProfileUnwrapper.INSTANCE)
            .subscribeOn(Schedulers.io())
    }

    fun downloadAttachment(file: File?, fileId: String?): Flowable<File> {
        // ResponseBodyToFile, given file, handles the write; fileId picks the account file.
        return getApiService().downloadAccountFile(AppPreferences.getInstance().getToken(), fileId)
            .map(ResponseBodyToFile(file))
            .subscribeOn(Schedulers.io())
    }

    /**
     * This overload takes a File and downloads from the bundle endpoint, unlike the (String,
     * String) downloadDocument, which reads account files into the cache folder.
     */
    fun downloadDocument(file: File?, fileId: String?): Flowable<File> {
        return getApiService().downloadBundle(AppPreferences.getInstance().getToken(), fileId)
            .map(ResponseBodyToFile(file))
            .subscribeOn(Schedulers.io())
    }

    @JvmStatic
    fun deleteAttachment(accountId: String?, fileId: String?): Flowable<Boolean> {
        // Sends accountId and fileId to unlinkTaskFromAccount, the same call loanFlow makes with
        // both ids null.
        return getApiService().unlinkTaskFromAccount(
            AppPreferences.getInstance().getToken(),
            accountId,
            fileId
        )
            .map(ObjectResponseCheck.INSTANCE)
            .subscribeOn(Schedulers.io())
    }

    @JvmStatic
    fun renameFile(
        documentId: String?,
        fileName: String?
    ): Flowable<Boolean> {
        // The reply goes through ResponseSuccessChecker, not ObjectResponseCheck as in most
        // Boolean methods here.
        return getApiService().renameAccountFile(
            AppPreferences.getInstance().getToken(),
            documentId,
            fileName
        )
            .map(ResponseSuccessChecker.INSTANCE)
            .subscribeOn(Schedulers.io())
    }

    /**
     * Shares its name with the five-argument sendFee, but this one posts to sendFeedback.
     */
    fun sendFee(fee: String?, workspace: String?, taskType: String?, content: String?): Flowable<Boolean> {
        return getApiService().sendFeedback(
            AppPreferences.getInstance().getToken(),
            fee,
            workspace,
            taskType,
            content
        )
            .map(ObjectResponseCheck.INSTANCE)
            .subscribeOn(Schedulers.io())
    }

    @JvmStatic
    fun deleteFile(accountId: String?, documentId: String?): Flowable<Boolean> {
        // Deletes documentId from accountId, and SuccessChecker maps the reply to a Boolean.
        return getApiService().deleteAccountFile(
            AppPreferences.getInstance().getToken(),
            accountId,
            documentId
        )
            .map(SuccessChecker.INSTANCE)
            .subscribeOn(Schedulers.io())
    }

    /**
     * Each read of this property requests the feed again, always with the fixed strings "50" and
     * "1".
     */
    val activities: Flowable<List<ActivityFeedItem>>
        get() = getApiService().getFeeds(AppPreferences.getInstance().getToken(), "50", "1")
            .map(ActivityFeedUnwrapper.INSTANCE)
            .subscribeOn(Schedulers.io())

    @JvmStatic
    fun getApiVersionInfo(versionCode: Int): Flowable<AppInfo> {
        // No token is sent. The version code goes as its decimal string, so 42 is sent as "42".
        return getApiService().getApplication("" + versionCode)
            .map(UploadResultUnwrapper.INSTANCE)
            .subscribeOn(Schedulers.io())
    }

    fun withdraw(id: String?): Flowable<Boolean> {
        // Unlike getContacts, this checks the reply and emits a Boolean.
        return getApiService().withdrawInvitation(AppPreferences.getInstance().getToken(), id)
            .map(ObjectResponseCheck.INSTANCE)
            .subscribeOn(Schedulers.io())
    }

    fun getApiService(): ApiService {
        // Creates the service on first use and returns the same instance afterwards.
        if (apiService == null) {
            this.apiService = ApiClient.createService(ApiService::class.java)
        }
        return apiService!!
    }

    private fun getCurrentUserId(): String? {
        // Returns the auth token; getAccount is its only caller.
        return AppPreferences.getInstance().getToken()
    }
}
