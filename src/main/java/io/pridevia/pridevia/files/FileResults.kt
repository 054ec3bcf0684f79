package io.pridevia.pridevia.files

/**
 * What a picker or a loader hands back: the path of the local file that holds the picked or loaded content.
 */
object FileResults {

    val TAG: String = FileResults::class.java.simpleName

    class ImageResult(val filePath: String?)
}
