/*
 * Holds the file counts of a document-upload task: files needed, linked accounts, and files in the
 * initial, rejected and approved states. Gson fills the counts from the named JSON keys, and they
 * are parcelled as five ints. getStateFileTotal adds the initial and approved counts, leaving
 * rejected files out. DocumentTask compares that sum with filesNeeded when it works out its
 * status.
 */
package io.pridevia.pridevia.domain.task

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class DocumentStats() : Parcelable {
    @SerializedName("filesNeeded")
    private var filesNeeded: Int = 0
    @SerializedName("accountsLinked")
    private var accountsLinked: Int = 0
    @SerializedName("initialStateFiles")
    private var initialStateFiles: Int = 0
    @SerializedName("rejectedStateFiles")
    private var rejectedStateFiles: Int = 0
    @SerializedName("approvedStateFiles")
    private var approvedStateFiles: Int = 0

    companion object DocumentStatsCompanion {
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentStats> = object : Parcelable.Creator<DocumentStats> {
            override fun createFromParcel(parcel: Parcel): DocumentStats {
                return DocumentStats(parcel)
            }

            override fun newArray(size: Int): Array<DocumentStats?> {
                return arrayOfNulls(size)
            }
        }
    }

    fun getAccountsLinked(): Int {
        return this.accountsLinked
    }

    fun getApprovedStateFiles(): Int {
        return this.approvedStateFiles
    }

    fun setFilesNeeded(filesNeeded: Int) {
        this.filesNeeded = filesNeeded
    }

    fun getFilesNeeded(): Int {
        return this.filesNeeded
    }

    fun getInitialStateFiles(): Int {
        return this.initialStateFiles
    }

    fun getRejectedStateFiles(): Int {
        return this.rejectedStateFiles
    }

    /**
     * With initial 2, approved 3 and rejected 4 this returns 5; rejected files never count toward
     * the total.
     */
    fun getStateFileTotal(): Int {
        return this.initialStateFiles + this.approvedStateFiles
    }

    fun setAccountsLinked(accountsLinked: Int) {
        this.accountsLinked = accountsLinked
    }

    fun setApprovedStateFiles(approvedStateFiles: Int) {
        this.approvedStateFiles = approvedStateFiles
    }

    fun setInitialStateFiles(initialStateFiles: Int) {
        this.initialStateFiles = initialStateFiles
    }

    fun setRejectedStateFiles(rejectedStateFiles: Int) {
        this.rejectedStateFiles = rejectedStateFiles
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order is filesNeeded, accountsLinked, initial, rejected, approved, and the parcel
     * constructor must read the values in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(filesNeeded)
        dest.writeInt(accountsLinked)
        dest.writeInt(initialStateFiles)
        dest.writeInt(rejectedStateFiles)
        dest.writeInt(approvedStateFiles)
    }
    /**
     * All five counts are plain ints, so nothing here can be null; a zero stays zero.
     */
    protected constructor(parcel: Parcel): this() {
        filesNeeded = parcel.readInt()
        accountsLinked = parcel.readInt()
        initialStateFiles = parcel.readInt()
        rejectedStateFiles = parcel.readInt()
        approvedStateFiles = parcel.readInt()
    }

}
