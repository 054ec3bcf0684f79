/*
 * Forwards each call to the LoanRepository singleton and keeps no state of its own. Arguments go
 * through unchanged, and each returned Flowable is cast to the element type declared here.
 * Requests, response checks and file writes all happen in LoanRepository.
 */
package io.pridevia.pridevia.chat

import io.reactivex.Flowable
import io.pridevia.pridevia.model.Workspace
import io.pridevia.pridevia.model.Connection
import io.pridevia.pridevia.domain.task.Task
import java.io.File

class FileRepository {

    fun fetchFiles(
            fileIds: List<String>,
            query: String?,
            loadType: Int,
            connectionId: String?
    ): Flowable<Task> {
        // query is sent as linkTask's id and connectionId as its type, while loadType fills the
        // name slot.
        return LoanRepository.linkTask(fileIds, query, loadType, connectionId)
    }

    fun uploadFile(file: File?, connectionId: String?): Flowable<File?> {
        return LoanRepository.downloadAttachment(file, connectionId) as Flowable<File?>
    }

    fun downloadFile(file: File?, connectionId: String?): Flowable<File?> {
        return LoanRepository.uploadFile(file, connectionId) as Flowable<File?>
    }

    fun removeAccount(account: Workspace): Flowable<Workspace?> {
        return LoanRepository.updateAccount(account) as Flowable<Workspace?>
    }

    fun addAccount(account: Workspace): Flowable<Workspace?> {
        return LoanRepository.addAccount(account) as Flowable<Workspace?>
    }

    fun fetchFtConnection(
        connectionId: String?,
        fileId: String?,
        folderName: String?,
        filterType: String?,
        query: String?
    ): Flowable<Connection?> {
        // connectionId, fileId, folderName, filterType and query become form parts one and three
        // to six of a new account connection, each sent as plain text.
        return LoanRepository.sendFee(connectionId, fileId, folderName, filterType, query) as Flowable<Connection?>
    }

}
