package io.pridevia.pridevia.chat

import android.content.Context
import android.net.Uri
import android.util.Pair
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import io.pridevia.pridevia.config.AppPreferences
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.data.model.ActivityItem
import io.pridevia.pridevia.model.Borrower
import io.pridevia.pridevia.model.Connection
import io.pridevia.pridevia.model.FileItem
import io.pridevia.pridevia.model.Interaction
import io.pridevia.pridevia.model.InteractionPayload
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.model.Provider
import io.pridevia.pridevia.model.Workspace
import io.pridevia.pridevia.api.model.AppInfo
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.chats.ApiException
import io.pridevia.pridevia.api.PrideviaApi
import io.pridevia.pridevia.presentation.utils.FileUtils
import io.pridevia.pridevia.presentation.utils.StringUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.apache.commons.io.IOUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

/**
 * All requests share one service instance held by this object. Every returned Flowable subscribes
 * on the io scheduler unless noted otherwise.
 */
object LoanRepository {
    private var apiService: PrideviaApi? = null

    @JvmStatic
    fun getAccounts(): Flowable<List<Workspace>> {
        // Each call reads the token fresh from AppPreferences, so a token change applies to the
        // next request. If there is no preferences instance, null is passed.
        return getApiService().getAllAccounts(AppPreferences.getInstance()?.token)
            .map(AccountListUnwrapper)
            .subscribeOn(Schedulers.io())
    }

    @JvmStatic
    fun getLoans(id: String?): Flowable<List<Workspace>> {
        val token = AppPreferences.getInstance()?.token
        return getApiService().getBundleAccounts(
            id,
            token,
            AuthorizedUserManager.getCurrentLenderPositionId()
        ).map(PropertyListUnwrapper).subscribeOn(Schedulers.io())
    }

    @JvmStatic
    fun getAccounts(task: String?): Flowable<List<Workspace>> {
        return getApiService().getTaskAccounts(AppPreferences.getInstance()?.token, task)
            .map(AccountSearchUnwrapper).subscribeOn(Schedulers.io())
    }

    @JvmStatic
    fun getAgents(loan: String?): Flowable<ArrayList<FileItem>> {
        return getApiService().getBundleAgentFiles(AppPreferences.getInstance()?.token, loan)
            .map(FileInfoArrayListUnwrapper).subscribeOn(Schedulers.io())
    }

    fun getAccount(id: String?): Flowable<Workspace> {
        return getApiService()
            .getAccount(id, getCurrentUserId())
            .map(SingleAccountUnwrapper)
            .subscribeOn(Schedulers.io())
    }

    fun getFile(id: String?): Flowable<List<FileItem>> {
        return getApiService().getAccountFiles(id, AppPreferences.getInstance()?.token)
            .map(DocumentBatchUnwrapper)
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
        val token = AppPreferences.getInstance()?.token
        // A null file throws here, at call time. The MIME type is always PDF, whatever the file
        // holds.
        val requestFile = RequestBody.create(
            "application/pdf".toMediaTypeOrNull(),
            file!!
        )
        val body = MultipartBody.Part.createFormData(
            "document[0]",
            fileName + ".pdf",
            requestFile
        )
        return getApiService().addFilesAndLinkAccount(
            token,
            name,
            lead,
            accountId,
            "0",
            body
        ).map(SingleFileInfoUnwrapper)
            .subscribeOn(Schedulers.io())
    }

    @JvmStatic
    fun uploadAccountDocument(
        context: Context,
        accountId: String?,
        uri: Uri?,
        fileName: String
    ): Flowable<List<FileItem>> {
        return try {
            // A null uri fails on the !! with a NullPointerException, which neither catch block
            // turns into ApiException. A provider that returns a null stream yields an empty list
            // instead of an error.
            val stream = context.contentResolver.openInputStream(uri!!) ?: return Flowable.just(
                ArrayList<FileItem>()
            )
            // The whole content is read into memory on the calling thread, before subscribeOn
            // takes effect.
            val data = IOUtils.toByteArray(stream)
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
                AppPreferences.getInstance()?.token,
                accountId,
                body
            ).map(FileInfoBatchUnwrapper)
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
            // A null stream from the resolver emits a single empty FileItem rather than failing,
            // so subscribers must tolerate an item without server data.
            val stream = context.contentResolver.openInputStream(uri!!)
                ?: return Flowable.just(FileItem())
            val data = IOUtils.toByteArray(stream)
            val requestFile = RequestBody.create(
                FileUtils.getMimeType(context, uri).toMediaTypeOrNull(),
                data
            )
            val body = MultipartBody.Part.createFormData(
                "document[0]",
                fileName + "." + FileUtils.getFileExtension(context, uri),
                requestFile
            )
            getApiService().addFilesAndLinkAccount(
                AppPreferences.getInstance()?.token,
                name,
                lead,
                accountId,
                "0",
                body
            ).map(FileInfoDetailUnwrapper)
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
        // Ids are sent as indexed form keys. For ids "a" and "b" the map is {"id[0]": "a",
        // "id[1]": "b"}, and an empty list sends an empty map.
        for (i in accounts.indices) {
            paramsMap["id[$i]"] = accounts[i].id
        }
        return getApiService().getAccountsById(AppPreferences.getInstance()?.token, paramsMap)
            .map(AccountBatchUnwrapper)
            .subscribeOn(Schedulers.io())
    }

    fun shareFolder(loanFolder: Loan): Flowable<Boolean> {
        val paramsMap: MutableMap<String, String> = HashMap()
        // members must be non-null, or the !! throws before any request is made. Each member's
        // userId goes under "contacts[i]".
        for (i in loanFolder.members!!.indices) {
            val saveUrl = loanFolder.members!![i]
            paramsMap["contacts[$i]"] = saveUrl.userId
        }
        return getApiService().shareBundle(
            AppPreferences.getInstance()?.token,
            loanFolder.loanId,
            paramsMap
        )
            .map(ObjectResponseCheckAlt)
            .subscribeOn(Schedulers.io())
    }

    @JvmStatic
    fun getAccountState(bundleId: String?, state: String?): Flowable<Boolean> {
        return getApiService().sendFee(
            AppPreferences.getInstance()?.token,
            AuthorizedUserManager.getCurrentLenderPositionId(),
            bundleId,
            state
        )
            .map(VoidResponseCheck)
            .subscribeOn(Schedulers.io())
    }

    fun getLoanFolders(): Flowable<ArrayList<Borrower>> {
        return getApiService().getLoanOfficers(AppPreferences.getInstance()?.token)
            .map(LenderPositionListUnwrapper)
            .subscribeOn(Schedulers.io())
    }

    @JvmStatic
    fun respondToRequest(
        id: String?,
        status: String?,
        payload: InteractionPayload?
    ): Flowable<Boolean> {
        return getApiService().respondToConnectionInteraction(
            AppPreferences.getInstance()?.token,
            id,
            status,
            payload
        )
            .map(BooleanResponseExtractor)
            .subscribeOn(Schedulers.io())
    }

    fun createAccount(account: Workspace): Flowable<Workspace> {
        val token = AppPreferences.getInstance()?.token
        return getApiService().createAccount(
            token,
            account.name,
            account.notes,
            if (account.isDefaultAccount) "1" else "0",
            account.connectionId,
            account.connectionImg,
            account.profile?.provider?.providerId
        ).map(AccountDetailUnwrapper)
            .subscribeOn(Schedulers.io())
    }

    fun updateAccount(account: Workspace): Flowable<Workspace> {
        val token = AppPreferences.getInstance()?.token
        return getApiService().editAccount(
            token,
            account.id,
            account.name,
            account.notes,
            if (account.isDefaultAccount) "1" else "0",
            account.connectionId,
            account.connectionImg,
            account.profile?.provider?.providerId
        ).map(AccountPassthrough(account))
            .subscribeOn(Schedulers.io())
    }

    fun deleteAccount(account: Workspace): Flowable<Boolean> {
        val token = AppPreferences.getInstance()?.token
        // Only accounts with a non-empty connectionId fetch and process their files first. Others
        // go straight to ConnectionLinkFlow with true.
        val clearAccountFlowable = if (!account.connectionId.isNullOrEmpty()) {
            getApiService().getAccountFiles(account.id, token)
                .map(AccountFilesUnwrapper)
                .flatMap(FileInfoListToFlowable)
                .filter(HasDownloadableFileFilter)
                .flatMap(FileUrlFetcher(token))
                .toList()
                .toFlowable()
                .flatMap(ListToBooleanFlow(token, account))
        } else {
            Flowable.just(true)
        }
        return clearAccountFlowable.flatMap(ConnectionLinkFlow(token, account))
    }

    fun createConnection(
        name: String?,
        url: String?,
        username: String?,
        password: String?,
        database: String?
    ): Flowable<Connection> {
        return getApiService().createConnection(
            AppPreferences.getInstance()?.token,
            StringUtils.containsDot(name),
            StringUtils.containsDot(""),
            StringUtils.containsDot(url),
            StringUtils.containsDot(username),
            StringUtils.containsDot(password),
            StringUtils.containsDot(database)
        ).map(ConnectionUnwrapper)
            .subscribeOn(Schedulers.io())
    }

    fun deleteLoan(bundleId: String?): Flowable<Boolean> {
        return getApiService().deleteBundle(AppPreferences.getInstance()?.token, bundleId)
            .map(GenericResponseCheck)
            .subscribeOn(Schedulers.io())
    }

    val allItems: Flowable<List<Provider>>
        get() = getApiService().getSources(AppPreferences.getInstance()?.token)
            .map(StatementListUnwrapper)
            .subscribeOn(Schedulers.io())

    @JvmStatic
    fun uploadToWorkspaceTask(
        absolutePath: String?,
        fileName: String,
        item: String?,
        type: String?
    ): Flowable<Task> {
        // The steps must run in this order: resolve a workspace, upload into it, then link the
        // uploaded file names to the task using that workspace's id.
        return getAccounts().flatMap { accounts: List<Workspace> ->
            // Use the user's own default account, creating one if none exists
            var defaultAccount: Workspace? = null
            for (i in accounts.indices) {
                // Only an account that is both default and owned qualifies, and the first match
                // wins. A default account owned by someone else is ignored, which leads to a new
                // one being created.
                if (accounts[i].isDefaultAccount && accounts[i].isOwner) {
                    defaultAccount = accounts[i]
                    break
                }
            }
            if (defaultAccount == null) {
                // The new default account is named after type and comes back from the server
                // through createAccount, so its id is known before the upload.
                defaultAccount = Workspace()
                defaultAccount.name = type
                defaultAccount.isDefaultAccount = true
                return@flatMap createAccount(defaultAccount)
            } else {
                return@flatMap Flowable.just(defaultAccount)
            }
        }.flatMap { account: Workspace ->
            val file = File(absolutePath)
            uploadAttachment(account.id, file, fileName)
                .map(FileNameExtractor)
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
        return getApiService().getConnectionInteractions(
            AppPreferences.getInstance()?.token,
            connectionId
        )
            .map(InteractionListUnwrapper)
            .subscribeOn(Schedulers.io())
    }

    /**
     * This always replaces any existing service, so calls made after it use the new instance.
     */
    fun initApiService() {
        apiService = ApiClient.createService(PrideviaApi::class.java)
    }

    fun getConnections(): Flowable<List<Connection>> {
        return getApiService().getConnectionsForAccount(AppPreferences.getInstance()?.token)
            .map(ConnectionListUnwrapper)
            .subscribeOn(Schedulers.io())
    }

    @JvmStatic
    fun getAllAccounts(): Flowable<List<Workspace>> {
        val accounts = getAccounts()
        // take(1) means at most one connection snapshot is used. zipWith then pairs it with the
        // first accounts list and completes, so later emissions from either source are dropped.
        return getConnections().take(1).map(ConnectionMapBuilder).zipWith(
            accounts, ConnectionMerger
        )
    }

    @JvmStatic
    fun uploadDocument(accountId: String?, file: File?, fileName: String): Flowable<List<FileItem>> {
        val requestFile = RequestBody.create("application/pdf".toMediaTypeOrNull(), file!!)
        val body = MultipartBody.Part.createFormData(
            "document[0]",
            fileName + ".pdf",
            requestFile
        )
        return getApiService().addFilesToBundle(
            AppPreferences.getInstance()?.token,
            accountId,
            body
        )
            .map(FileListUnwrapper)
            .subscribeOn(Schedulers.io())
    }

    fun uploadAttachment(
        accountId: String?,
        file: File?,
        fileName: String
    ): Flowable<List<FileItem>> {
        val fileItem = RequestBody.create("application/pdf".toMediaTypeOrNull(), file!!)
        val body = MultipartBody.Part.createFormData(
            "document[0]",
            "$fileName.pdf",
            fileItem
        )
        return getApiService()
            .addFilesToAccount(AppPreferences.getInstance()?.token, accountId, body)
            .map(FileInfoListUnwrapper)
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
        // Keys follow the same indexed pattern. Two ids give "file_ids[0]" and "file_ids[1]".
        for (i in fileIds.indices) {
            paramsMap["file_ids[$i]"] = fileIds[i]
        }
        return getApiService().linkTaskWithAccount(
            AppPreferences.getInstance()?.token,
            paramsMap, id, name, type
        ).map(ProfileUnwrapper)
            .subscribeOn(Schedulers.io())
    }

    fun downloadAttachment(file: File?, fileId: String?): Flowable<File> {
        return getApiService().downloadAccountFile(AppPreferences.getInstance()?.token, fileId)
            .map(ResponseBodyToFile(file))
            .subscribeOn(Schedulers.io())
    }

    fun downloadDocument(file: File?, fileId: String?): Flowable<File> {
        return getApiService().downloadBundle(AppPreferences.getInstance()?.token, fileId)
            .map(ResponseBodyToFileCopy(file))
            .subscribeOn(Schedulers.io())
    }

    @JvmStatic
    fun deleteAttachment(accountId: String?, fileId: String?): Flowable<Boolean> {
        return getApiService().unlinkTaskFromAccount(
            AppPreferences.getInstance()?.token,
            accountId,
            fileId
        )
            .map(EntityResponseCheck)
            .subscribeOn(Schedulers.io())
    }

    @JvmStatic
    fun renameFile(
        documentId: String?,
        fileName: String?
    ): Flowable<Boolean> {
        return getApiService().renameAccountFile(
            AppPreferences.getInstance()?.token,
            documentId,
            fileName
        )
            .map(ResponseSuccessChecker)
            .subscribeOn(Schedulers.io())
    }

    fun sendFee(fee: String?, workspace: String?, taskType: String?, content: String?): Flowable<Boolean> {
        return getApiService().sendFeedback(
            AppPreferences.getInstance()?.token,
            fee,
            workspace,
            taskType,
            content
        )
            .map(ObjectResponseCheck)
            .subscribeOn(Schedulers.io())
    }

    @JvmStatic
    fun deleteFile(accountId: String?, documentId: String?): Flowable<Boolean> {
        return getApiService().deleteAccountFile(
            AppPreferences.getInstance()?.token,
            accountId,
            documentId
        )
            .map(VoidListResponseCheck)
            .subscribeOn(Schedulers.io())
    }

    val activities: Flowable<List<ActivityItem>>
        get() = getApiService().getFeeds(AppPreferences.getInstance()?.token, "50", "1")
            .map(ActivityFeedUnwrapper)
            .subscribeOn(Schedulers.io())

    @JvmStatic
    fun getApiVersionInfo(versionCode: Int): Flowable<AppInfo> {
        // The version code is sent as text, so 42 becomes "42".
        return getApiService().getApplication("" + versionCode)
            .map(UploadResultUnwrapper)
            .subscribeOn(Schedulers.io())
    }

    fun withdraw(id: String?): Flowable<Boolean> {
        return getApiService().withdrawInvitation(AppPreferences.getInstance()?.token, id)
            .map(ContactsResponseCheck)
            .subscribeOn(Schedulers.io())
    }

    /**
     * The service is built on first use if initApiService has not run, and that instance is reused
     * by every later call.
     */
    private fun getApiService(): PrideviaApi {
        if (apiService == null) {
            this.apiService = ApiClient.createService(PrideviaApi::class.java)
        }
        return apiService!!
    }

    private fun getCurrentUserId(): String? {
        return AppPreferences.getInstance()?.token
    }
}
