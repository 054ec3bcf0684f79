/*
 * Gson-mapped flag for whether archived loan folders exist, which defaults to false.
 */
package io.pridevia.pridevia.api.model.summary

import com.google.gson.annotations.SerializedName

class ArchiveStatus {
    @SerializedName("hasArchivedLoanFolders")
    var hasArchivedLoanFolders: Boolean = false
        private set
}
