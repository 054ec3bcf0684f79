/*
 * Maps each FileItem to its documentId, keeping list order; the List<String> result matches what
 * AccountFilePairer accepts.
 */
package io.pridevia.pridevia.chat

import io.reactivex.functions.Function
import io.pridevia.pridevia.model.FileItem

class FileNameExtractor private constructor() : Function<List<FileItem>, List<String>> {
    override fun apply(fileList: List<FileItem>): List<String> {
        val fileNames = ArrayList<String>()
        for (file in fileList) {
            // A null documentId throws here.
            fileNames.add(file.documentId!!)
        }
        return fileNames
    }

    companion object {
        val INSTANCE = FileNameExtractor()
    }
}
