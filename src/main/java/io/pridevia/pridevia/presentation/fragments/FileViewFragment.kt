/*
 * Runs a document viewer screen that shows an image or a PDF, and a presenter decides what to
 * load. The fragment creates a FileViewPresenter in onViewCreated, calls its onShown and onHidden
 * from onStart and onStop, and passes openDocument and openAsset requests to it while attached.
 * The presenter calls back through the UploadView methods below to switch between imageView and
 * pdfView, fill the title and page label, and drive a blocking progress dialog on the host
 * BaseActivity. Page changes and load completion inside the PDF view go back to the presenter,
 * which turns them into page label text.
 */
package io.pridevia.pridevia.presentation.fragments

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.FragmentFileViewBinding
import io.pridevia.pridevia.model.FileItem
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import java.io.File

class FileViewFragment : BaseFragment(), UploadView {

    /**
     * Numeric codes stand for where the document was opened from; the presenter uses this to
     * decide whether to check the cache and which repository call fetches the file.
     */
    enum class SourceType(val value: Int) {
        SOURCE_ACCOUNT(0x0),
        SOURCE_BUNDLE(0x1),
        SOURCE_NOTIFICATION_APPROVED(0x2),
        SOURCE_NOTIFICATION_REJECTED(0x3);

        companion object {
            /**
             * Unknown codes fall back to SOURCE_ACCOUNT, so fromValue(7) returns SOURCE_ACCOUNT
             * instead of failing.
             */
            fun fromValue(value: Int): SourceType {
                return SourceType.values().find { it.value == value } ?: SOURCE_ACCOUNT
            }
        }
    }

    companion object {
        private val TAG: String = FileViewFragment::class.java.simpleName

        fun newInstance(): FileViewFragment {
            return FileViewFragment()
        }
    }

    /**
     * Assigned in onViewCreated, and onStart and onStop dereference it with !!, so it must be set
     * before the fragment starts.
     */
    private var presenter: ChatView? = null

    private var binding: FragmentFileViewBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentFileViewBinding.inflate(LayoutInflater.from(this.context))
        return binding!!.rootView
    }

    override fun onStart() {
        super.onStart()
        // Lets the presenter create its disposable container; document fetches add their
        // subscriptions to it, so this must run before one starts.
        presenter!!.onShown()
    }

    override fun onStop() {
        // Called before super.onStop so pending fetches are disposed and their callbacks stop
        // reaching the view.
        presenter!!.onHidden()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setPresenter(FileViewPresenter(this))
    }

    fun openDocument(item: FileItem?, sourceType: SourceType?) {
        // Ignored while the fragment is not attached, because the presenter reads ctx, which needs
        // a context.
        if (isAdded) presenter?.showLoanDetails(item, sourceType)
    }

    fun openAsset(name: String?) {
        if (isAdded) presenter?.showNotice(name)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun setPresenter(presenter: ChatView?) {
        this.presenter = presenter
    }

    override fun showPreview(image: File) {
        // A file that does not exist leaves both views as they were.
        if (image!!.exists()) {
            binding!!.imageView.visibility = View.VISIBLE
            binding!!.pdfView.visibility = View.INVISIBLE
            binding!!.imageView.setImageURI(Uri.fromFile(image))
        }
    }

    override fun showFile(file: File){
        binding!!.imageView.visibility = View.INVISIBLE
        binding!!.pdfView.visibility = View.VISIBLE
        // The page change listener gives zero-based pages and the presenter adds one when it
        // formats them, while onLoad passes the total page count so the label starts at page 1.
        binding!!.pdfView.fromFile(file)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .enableAnnotationRendering(false)
                .password(null)
                .scrollHandle(null)
                .spacing(5)
                .onPageChange { page: Int, pageCount: Int ->
                    presenter!!.updateCounts(page, pageCount)
                }
                .onLoad(com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener { pages: Int ->
                    presenter!!.showBadge(pages)
                })
                .load();
    }

    override fun showHint(label: String) {
        binding!!.imageView.visibility = View.INVISIBLE
        binding!!.pdfView.visibility = View.VISIBLE
        // Loads from app assets with no page listeners, so the page label is not updated while an
        // asset is shown.
        binding!!.pdfView.fromAsset(label)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .enableAnnotationRendering(false)
                .password(null)
                .scrollHandle(null)
                .load();
    }

    override fun showWarning(message: String) {}

    override fun showError(message: String?){
        super.showError(message)
    }

    override fun showTitle(value: String){
        binding!!.fileNameTextView.text = value
    }

    override fun showLabel(page: String){
        binding!!.currentPageTextView.text = page
    }

    override fun setVisible(visible: Boolean){
        binding!!.currentPageTextView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setButtonEnabled(visible: Boolean){
        binding!!.infoLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setLoading(loading: Boolean) {
        // Requires a BaseActivity host; true blocks touches and shows a progress dialog, and false
        // undoes both.
        val baseActivity = activity as BaseActivity?
        if (loading) {
            baseActivity!!.blockTouches()
            baseActivity.showProgress(getString(R.string.please_wait), getString(R.string.loading))
        } else {
            baseActivity!!.unblockTouches()
            baseActivity.hideProgress()
        }
    }

    /**
     * Once the fragment is detached there is no context, and reading this throws.
     */
    override val ctx: Context
        get() = context!!
}
