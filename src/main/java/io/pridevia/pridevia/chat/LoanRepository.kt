package io.pridevia.pridevia.chat

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import io.pridevia.pridevia.data.models.Account
import io.pridevia.pridevia.data.models.FtConnection
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.chats.ApiException
import io.pridevia.pridevia.data.network.service.ApiService
import java.io.File
import java.io.FileOutputStream
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.apache.commons.io.IOUtils
import retrofit2.HttpException

/**
 * Every member dereferences apiService with !!, so it must be assigned before the first call, or
 * the call throws NullPointerException before any Flowable is built.
 */
object LoanRepository {

    private var apiService: ApiService? = null

    fun contactsFlow(loanId: String): Flowable<ApiResponse<Any>> {
        return apiService!!.sendLoan(loanId).concatMap { objectApiResponse ->
            Flowable.just(objectApiResponse)
        }
    }

    fun attachDocumentToTask(taskId: String): Flowable<ApiResponse<Task>> {
        return apiService!!.attachDocumentToTask(taskId)
    }

    fun loanFlow(): Flowable<ApiResponse<Task>> {
        return apiService!!.taskFlow()
    }

    /**
     * Lists the connection's files, keeps those marked downloadable that have a fileId, fetches
     * each file's URL in order, then syncs the account once. Emits true only if the sync reports
     * success.
     */
    fun fetchLoan(connectionId: String, account: Account): Flowable<Boolean> {
        // downloadable is read with !!, so a file info with null downloadable fails the whole
        // stream.
        return apiService!!.getFileInfos(connectionId).concatMap { list ->
            Flowable.fromIterable(list)
        }.filter { fileInfo ->
            fileInfo.downloadable!! && fileInfo.fileId != null
        }.concatMap { fileInfo ->
            apiService!!.getFileUrl(connectionId, fileInfo.fileId)!!
                .onErrorReturn { throwable ->
                    if (throwable is HttpException && throwable.code() == 404) {
                        val emptyResponse = ApiResponse<String>()
                        emptyResponse.success = true
                        emptyResponse.data = ""
                    }
                    // Errors from a URL request reach the subscriber as ApiException carrying the
                    // original message, and the account sync is not attempted.
                    throw ApiException(throwable.message)
                }
                .map { apiResponse ->
                    if (!apiResponse.success) {
                        // A response with success false ends the stream before the sync step.
                        throw ApiException(apiResponse.message)
                    }
                    apiResponse.data
                }
        }.toList().toFlowable().concatMap { list ->
            apiService!!.syncAccount(connectionId, account.id)!!.map { apiResponse ->
                if (!apiResponse.success) {
                    // The sync starts only once every URL has arrived, because toList waits for
                    // the whole list. The collected URLs are not passed to it.
                    throw ApiException(apiResponse.message)
                }
                true
            }
        }
    }

    fun declineRequest(status: String): Flowable<Boolean> {
        return apiService!!.renameFolder(status).map { getContactsAPIResponse ->
            if (!getContactsAPIResponse.success) {
                throw ApiException(getContactsAPIResponse.message)
            }
            true
        }
    }

    /**
     * Emits the response's data field rather than a fixed true.
     */
    fun shareFile(connectionId: String, feeId: String): Flowable<Boolean> {
        return apiService!!.deleteDocument(connectionId, feeId).map { apiResponse ->
            if (!apiResponse.success) {
                throw ApiException(apiResponse.message)
            }
            apiResponse.data
        }
    }

    fun approveLoan(s: String): Flowable<Boolean> {
        return apiService!!.approveLoan(s).map { objectApiResponse ->
            if (!objectApiResponse.success) {
                throw ApiException(objectApiResponse.message)
            }
            true
        }
    }

    /**
     * accountId is sent twice, as an argument and as the text/plain body. Each response is
     * replaced with Unit, so callers learn only that it completed.
     */
    fun acceptRequest(accountId: String, userId: String, connectionId: String): Flowable<Any> {
        val body = RequestBody.create("text/plain".toMediaTypeOrNull(), accountId)
        return apiService!!.acceptConnection(accountId, userId, connectionId, body).concatMap { Flowable.just<Any>(Unit) }
    }

    fun confirmLinkTask(userId: String, taskType: String, task: Task): Flowable<ApiResponse<Nothing>> {
        return apiService!!.deleteTask(userId, task.id).concatMap { Flowable.just(it) }
    }

    fun fetchFiles(filter: String): Flowable<Any> {
        return apiService!!.getConnections2(filter).concatMap { Flowable.just<Any>(Unit) }
    }

    fun getContacts(): Flowable<ApiResponse<Any>> {
        return apiService!!.connectionReport()
    }

    fun fetchTask(s: String): Flowable<ApiResponse<List<File>>> {
        return apiService!!.taskReport(s)
    }

    fun sendRequestSyncStart(status: String): Flowable<ApiResponse<Nothing>> {
        return apiService!!.renameFolder(status).concatMap { Flowable.just(it) }
    }

    /**
     * Calls the same approveLoan endpoint as approveLoan.
     */
    fun requestSyncStop(s: String): Flowable<Boolean> {
        return apiService!!.approveLoan(s).map { apiResponse ->
            if (!apiResponse.success) {
                throw ApiException(apiResponse.message)
            }
            true
        }
    }

    fun fetchAddAccount(connectionId: String): Flowable<ApiResponse<List<Void>>> {
        return apiService!!.syncReport(connectionId)
    }

    fun fetchDeclineRequest(connectionId: String): Flowable<ApiResponse<List<Void>>> {
        return apiService!!.syncReport(connectionId)
    }

    fun fetchTaskByStatus(): Flowable<ApiResponse<List<Void>>> {
        return apiService!!.connectionSummary()
    }

    fun fetchAccounts2(connectionId: String): Flowable<ApiResponse<List<Void>>> {
        return apiService!!.syncReport(connectionId)
    }

    @Throws(ApiException::class)
    fun uploadFile(file: File?, mediaType: String?): Flowable<File> {
        // A null file becomes the relative path "null" through the string template, resolved
        // against the working directory.
        val target = File("$file").absoluteFile
        // A null mediaType leaves the multipart part and the request without a content type.
        return apiService!!.getFlowable(target, MultipartBody.Part.createFormData("file", target.name, target.asRequestBody(mediaType?.toMediaTypeOrNull())), mediaType).map { responseBody ->
            try {
                // The response overwrites the file that was just uploaded. The whole body is read
                // into memory first.
                val stream = FileOutputStream(target)
                IOUtils.write(responseBody.bytes(), stream)
                target
            } catch (e: Exception) {
                // Any read or write failure becomes ApiException with an empty message, and the
                // cause is not attached.
                throw ApiException("")
            }
        }
    }

    @Throws(ApiException::class)
    fun downloadAttachment(file: File?, connectionId: String?): Flowable<File> {
        val target = File("$file").absoluteFile
        // The request is subscribed on the io scheduler, so the file write runs off the caller's
        // thread.
        return apiService!!.fetchCardByTaxId(connectionId).subscribeOn(Schedulers.io()).map { responseBody ->
            try {
                val stream = FileOutputStream(target)
                IOUtils.write(responseBody.bytes(), stream)
                target
            } catch (e: Exception) {
                throw ApiException("")
            }
        }
    }

    @Throws(ApiException::class)
    fun downloadPdf(connectionId: String, taxId: String): Flowable<File> {
        // The output file is named after connectionId and is relative to the working directory.
        val target = File(connectionId)
        // taxId is sent unchanged as the JSON body, so it must already be JSON text.
        return apiService!!.downloadPdfId(connectionId, RequestBody.create("application/json".toMediaTypeOrNull(), taxId)).subscribeOn(Schedulers.io()).map { responseBody ->
            try {
                val stream = FileOutputStream(target)
                IOUtils.write(responseBody.bytes(), stream)
                target
            } catch (e: Exception) {
                throw ApiException("")
            }
        }
    }

    fun removeAccount(accountId: String, connectionId: String): Flowable<Boolean> {
        return apiService!!.removeAccount(accountId, connectionId).concatMap { Flowable.just(it) }
            .map { apiResponse ->
                if (!apiResponse.success) {
                    throw ApiException(apiResponse.message)
                }
                true
            }
    }

    @JvmStatic
    fun linkTask(fileIds: List<String>, query: String?, loadType: Int, connectionId: String?): Flowable<Task> {
        // Only each response's data is emitted. The success flag is not checked here.
        return apiService!!.linkTask(fileIds, query, loadType, connectionId)
            .concatMap { documentResponse -> Flowable.just(documentResponse.data) }
    }

    fun downloadDocument(accountId: String, documentId: String): Flowable<File> {
        // documentId is used as a relative file name.
        val target = File(documentId)
        return apiService!!.downloadDocument(accountId, documentId)
            .subscribeOn(Schedulers.io())
            .map { responseBody ->
                try {
                    val stream = FileOutputStream(target)
                    IOUtils.write(responseBody.bytes(), stream)
                    target
                } catch (e: Exception) {
                    throw ApiException("")
                }
            }
    }

    fun addAccount(account: Account): Flowable<Account> {
        return apiService!!.addAccount(account).map { apiResponse ->
            if (!apiResponse.success) {
                throw ApiException(apiResponse.message)
            }
            // Emits the account that was passed in, not a copy returned by the server.
            account
        }
    }

    fun updateAccount(account: Account): Flowable<Account> {
        return apiService!!.updateAccount(account)
    }

    fun sendFee(
        connectionId: String?,
        fileId: String?,
        folderName: String?,
        filterType: String?,
        query: String?
    ): Flowable<FtConnection> {
        return apiService!!.sendFee(connectionId, fileId, folderName, filterType, query)
    }
}
