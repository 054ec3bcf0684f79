/*
 * Decides what the file viewer shows and fetches documents that are not already cached. A request
 * either names an asset, which is routed to the view by its file-name type, or carries a FileItem.
 * That item is looked up in a SettingsStore map and the cache directory, and otherwise fetched
 * through FileRepository as an Rx Flowable. The result arrives on the main thread, is recorded in
 * the map and goes to the view as an image preview, a PDF or an unsupported format error. onShown
 * must run before a fetch starts, since subscriptions are added to the container it creates, and
 * onHidden disposes them.
 */
package io.pridevia.pridevia.presentation.fragments

import com.elvishew.xlog.XLog
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chat.FileRepository
import io.pridevia.pridevia.model.FileItem
import io.pridevia.pridevia.presentation.utils.FileUtils
import io.pridevia.pridevia.presentation.utils.SettingsStore
import io.pridevia.pridevia.presentation.utils.StringUtils
import java.io.File
import org.apache.commons.io.FilenameUtils

class FileViewPresenter(fileView: UploadView) :
        ChatView {

    private enum class FileMode {
        MODE_FILE,
        MODE_ASSET,
        MODE_EMPTY
    }

    private val view: UploadView = fileView
    private var disposables: CompositeDisposable? = null

    private var document: FileItem? = null
    private var assetName: String? = null
    private var mode: FileMode = FileMode.MODE_FILE
    private var source: FileViewFragment.SourceType? = FileViewFragment.SourceType.SOURCE_ACCOUNT
    private var infoVisible = true

    private var fileRepository: FileRepository = FileRepository()

    /**
     * Overrides the field initializers, so a new presenter loads nothing and keeps the info layout
     * hidden until a request arrives.
     */
    init {
        mode = FileMode.MODE_EMPTY
        infoVisible = false
    }

    companion object {
        private val TAG: String = FileViewPresenter::class.java.simpleName
    }

    override fun showBadge(page: Int) {
        view.showLabel(view.ctx!!.getString(
                R.string.page_from,
                1,
                page))
    }

    override fun updateCounts(current: Int, total: Int) {
        // PDF pages are zero-based, so current 0 with total 12 is formatted with 1 and 12.
        view.showLabel(view.ctx!!.getString(
                R.string.page_from,
                current + 1,
                total))
    }

    override fun showNotice(name: String?) {
        assetName = name
        mode = FileMode.MODE_ASSET
        infoVisible = false
        loadByMode()
    }

    override fun showLoanDetails(
        item: FileItem?,
        sourceType: FileViewFragment.SourceType?
    ) {
        document = item
        source = sourceType
        mode = FileMode.MODE_FILE
        infoVisible = true
        loadByMode()
    }

    override fun onHidden() {
        // A disposed CompositeDisposable disposes anything added to it later, so onShown replaces
        // it with a new one on each start.
        disposables!!.dispose()
    }

    override fun onShown() {
        disposables = CompositeDisposable()
    }

    private fun loadByMode(){
        when(mode){
            FileMode.MODE_FILE -> loadFile()
            FileMode.MODE_ASSET -> loadAsset()
            FileMode.MODE_EMPTY -> Unit
        }
    }

    private fun loadAsset(){
        routeByName(assetName)
    }

    private fun loadFile() {
        var loaded = false
        val files = view.ctx!!.getCacheDir()
        run {
            val cache = SettingsStore.instance
            // Notification sources skip the cache lookup and always fetch again.
            if ((source == FileViewFragment.SourceType.SOURCE_NOTIFICATION_APPROVED) ||
                    (source == FileViewFragment.SourceType.SOURCE_NOTIFICATION_REJECTED)
            ) {
                // do not intercept cached files
            } else {
                // The key is link plus fileKey, and the stored value is a file name inside the
                // cache directory; with link a/ and fileKey k1 the key is a/k1. If the recorded
                // file no longer exists, loading falls through to a fetch.
                if (cache!!.containsKey(document!!.link + document!!.fileKey)) {
                    val file = File(files, cache.get(document!!.link + document!!.fileKey))
                    if (file.exists()) {
                        showFile(file)
                        loaded = true
                    }
                }
            }
        }
        if (!loaded) {
            view.setLoading(true)
            // Account and notification sources pass uploadFile a target named with link, fileName
            // and a .pdf suffix, while bundle documents pass downloadFile a target without the
            // suffix. A null source gives no Flowable and the method returns.
            val observable: Flowable<File?>? = when(source){
                FileViewFragment.SourceType.SOURCE_ACCOUNT, FileViewFragment.SourceType.SOURCE_NOTIFICATION_APPROVED, FileViewFragment.SourceType.SOURCE_NOTIFICATION_REJECTED -> {
                    val name = "${document!!.link}${document!!.fileName}.pdf"
                    val source = File(files, name)
                    fileRepository.uploadFile(source, document!!.link)
                }
                FileViewFragment.SourceType.SOURCE_BUNDLE -> {
                    val name = "${document!!.link}${document!!.fileName}"
                    val dest = File(files, name)
                    fileRepository.downloadFile(dest, document!!.link)
                }
                else -> {
                    null
                }
            }
            if(observable == null){
                return
            }
            val disposable = observable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<File?> {
                        // Runs on the main thread because of observeOn, so it can update the view
                        // directly.
                        override fun accept(file: File?) {
                            view.setLoading(false)
                            // With link a/, fileKey k1 and fileName doc.pdf, the value a/doc.pdf
                            // is stored under the key a/k1.
                            val cacheFiles = SettingsStore.instance
                            // remember under which name the document was stored in the cache
                            cacheFiles!!.put ("${document!!.link}${document!!.fileKey}",
                                    "${document!!.link}${document!!.fileName}")
                            showFile(file)
                        }
                    },
                            object : Consumer<Throwable> {
                                override fun accept(throwable: Throwable) {
                                    view.setLoading(false)
                                    XLog.tag(TAG).e(
                                            "downolad file [FAILURE], error: " + throwable.message,
                                            throwable)

                                    // The user sees a message that StringUtils builds from the
                                    // throwable, while the full error goes to the log.
                                    view.showError(StringUtils.getErrorMessage(view.ctx!!, throwable))
                                }
                            })
            // Kept so that onHidden can cancel a fetch that is still running.
            disposables!!.add(disposable)
        }
    }

    private fun showFile(file: File?) {
        // The info layout follows infoVisible, which is true for documents and false for assets.
        view.setButtonEnabled(infoVisible)
        view.setVisible(true)

        // The title comes from the document's fileName, not from the fetched file; removeExtension
        // drops only the last extension, so report.v2.pdf becomes report.v2.
        val title = FilenameUtils.removeExtension(document!!.fileName)
        view.showTitle(title)

        // FileUtils checks decide the view: images go to the preview, PDFs go to the PDF viewer,
        // and anything else shows an unsupported format error.
        if (FileUtils.isImageFile(file!!)) view.showPreview(file) else {
            if (FileUtils.isPdfFile(file))view.showFile(file) else
                view.showError(view.ctx!!.getString(R.string.unsupported_file_format))
        }
    }

    private fun routeByName(name: String?){
        view.setButtonEnabled(infoVisible)
        when {
            // Routing uses only the name, and unlike showFile this path never calls setVisible, so
            // the page label keeps its previous visibility.
            FileUtils.isImageName(name) -> view.showWarning(name!!)
            FileUtils.isPdfName(name) -> view.showHint(name!!)
            else -> view.showError(view.ctx!!.getString(R.string.unsupported_file_format))
        }
    }

}
