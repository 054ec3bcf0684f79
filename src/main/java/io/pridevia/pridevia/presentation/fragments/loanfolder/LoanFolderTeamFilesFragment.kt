/*
 * Shows the files of one loan folder in a list and passes user actions to a presenter, which calls
 * back into the LoanContactsView overrides here. newInstance stores a Loan under "loan_folder".
 * onCreateView reads it, creates the presenter once and decides read-only mode, and onViewCreated
 * then builds the adapter from that mode. Adapter taps, dialog choices, permission grants and
 * activity results all go to the presenter, which replies through showContacts, the dialog methods
 * and the loading hooks. Presenter state is saved and restored under a single bundle key.
 */
package io.pridevia.pridevia.presentation.fragments.loanfolder

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvishew.xlog.XLog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.AppConfig
import io.pridevia.pridevia.files.ImageResult
import io.pridevia.pridevia.model.FileItem
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.binding.FragmentLoanFolderTeamFilesBinding
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.file.FileViewActivity
import io.pridevia.pridevia.presentation.fragments.BaseFragment
import io.pridevia.pridevia.presentation.fragments.FileViewFragment
import io.pridevia.pridevia.presentation.fragments.LoanFolderFragment
import io.pridevia.pridevia.presentation.utils.PermissionUtils
import io.pridevia.pridevia.ui.adapters.LoanFolderFilesAdapter

class LoanFolderTeamFilesFragment : BaseFragment(), LoanContactsView {
    /**
     * Created in onCreateView, so it is null before that, and every later `!!` relies on
     * onCreateView having run first.
     */
    var presenter : LoanAttachmentView? = null

    private var adapter: LoanFolderFilesAdapter? = null

    /**
     * Holds only the dialogs built by removeContact and showContent, and is the one dialog that
     * dismissDialog closes; the options dialog and the add-file menu are never stored here.
     */
    private var dialog: AlertDialog? = null

    private var isReadOnly = false

    private var binding: FragmentLoanFolderTeamFilesBinding? = null


    /**
     * Forwards adapter events to the presenter; both force-unwrap the file, so the adapter must
     * never pass a null item.
     */
    private val fileActionListener: LoanFolderFilesAdapter.FileActionListener = object : LoanFolderFilesAdapter.FileActionListener {
        override fun onFileSelected(file: FileItem?) {
            presenter!!.hideContact(file!!)
        }

        override fun onFileAction(file: FileItem?, index: Int) {
            presenter!!.hideContactAt(file!!, index)
        }
    }

    /**
     * Tints only the left compound drawable (index 0) with menu_tint_color in MULTIPLY mode, then
     * re-sets it so the wrapped copy is the one drawn.
     */
    private fun bindMenuItem(rootView: View, resId: Int, onClickCallback: Runnable?) {
        val menuItem = rootView.findViewById<View>(resId) as TextView
        if (menuItem != null) {
            val compoundDrawables = menuItem.compoundDrawables
            val firstDrawable = compoundDrawables[0]
            if (firstDrawable != null) {
                // Tint the menu item's left icon
                var wrapped: Drawable = DrawableCompat.wrap(firstDrawable)
                DrawableCompat.setTint(
                    wrapped, ContextCompat.getColor(
                        context!!,
                        R.color.menu_tint_color
                    )
                )
                DrawableCompat.setTintMode(wrapped, PorterDuff.Mode.MULTIPLY)
                menuItem.setCompoundDrawablesWithIntrinsicBounds(wrapped, null, null, null)
            }
            if (onClickCallback != null) {
                // dismissDialog dismisses the dialog held in the field, not the menu. Each callback
                // dismisses the menu itself.
                menuItem.setOnClickListener(View.OnClickListener {
                    dismissDialog()
                    onClickCallback.run()
                })
            }
        }
    }

    private val baseActivity: BaseActivity?
        get() = activity as BaseActivity?


    fun refreshView() {}


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (presenter != null) {
            presenter!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Both the bundle and the "loan_folder" entry are required; newInstance accepts a null
        // Loan, but that fragment fails here.
        require(arguments != null) { "The arguments of the fragment must not be null" }
        val loanFolder = arguments!!.getParcelable<Loan>("loan_folder")
            ?: throw IllegalArgumentException("The LoanFolder argument of the fragment is null")
        binding = FragmentLoanFolderTeamFilesBinding.inflate(LayoutInflater.from(context))
        // An existing presenter is kept and only gets its saved state back; a fresh one starts
        // from the Loan alone.
        if (presenter == null) {
            presenter = LoanFolderFilesPresenter(this, loanFolder)
        } else if (savedInstanceState != null) { // it was restored - retrieve its state
            presenter!!.restoreState(savedInstanceState.getBundle("EXTRA_PRESENTER_STATE"))
        }
        // isReadOnly must be set before this method returns, because onViewCreated runs next and
        // reads it to build the adapter.
        baseActivity!!.addFragment(this)
        // Lenders may not change the files of an archived loan folder
        isReadOnly =
            AppConfig.getUserMode() == AppConfig.UserMode.MODE_LENDER && loanFolder.archived
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing these lets showContacts, showContent and scrollToTop, which use safe calls, do
        // nothing once the view is gone.
        adapter = null
        binding = null
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only the first result is checked, so with two permissions requested, granting the first
        // alone is enough; the request code goes to the presenter unchanged.
        if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            presenter?.showMessage(requestCode)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Same key that onCreateView and onViewStateRestored read back.
        presenter?.let { outState.putBundle("EXTRA_PRESENTER_STATE", it.state) }
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Paired with onHidden in onStop, so the presenter is told about each time the fragment
        // becomes visible or hidden.
        presenter!!.onShown()
    }

    override fun onStop() {
        super.onStop()
        presenter!!.onHidden()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val clickListener = View.OnClickListener { presenter!!.showEmptyState() }
        // Editing is enabled in the adapter exactly when the folder is not read-only.
        adapter = LoanFolderFilesAdapter(fileActionListener, clickListener, !isReadOnly)
        val mLayoutManager = LinearLayoutManager(context)
        binding!!.teamFilesRecyclerView.layoutManager = mLayoutManager
        binding!!.teamFilesRecyclerView.addItemDecoration(
            DividerItemDecoration(
                binding!!.teamFilesRecyclerView.context,
                mLayoutManager.orientation
            )
        )
        binding!!.teamFilesRecyclerView.adapter = adapter
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            presenter!!.restoreState(savedInstanceState.getBundle("EXTRA_PRESENTER_STATE"))
        }
    }

    override fun finishView() {
        // When the presenter finishes, the view opens the add-file menu.
        showAddFileMenu()
    }

    override fun getCtx(): Context {
        return context!!
    }

    override fun dismissDialog() {
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }

    override fun isGalleryAvailable(): Boolean {
        return PermissionUtils.requestStoragePermission(context!!)
    }

    override fun isCameraAvailable(): Boolean {
        return PermissionUtils.requestCameraAndStoragePermission(context!!)
    }

    override fun showResultLoading() {
        showLoading()
    }

    override fun onImageSelectorError(e: Throwable) {
        // Logged at debug level under the class's simple name, and the loading indicator is hidden
        // so the screen does not stay busy.
        XLog.tag(
            TAG
        ).d("showImageSelector", e)
        hideLoading()
    }

    override fun showContacts(contacts: List<FileItem>?) {
        adapter?.updateItems(context!!, contacts)
        // The background text shows when the list is null or empty (for example an empty list
        // gives VISIBLE) and hides when at least one file is present.
        binding?.backgroundTextView?.visibility = if (contacts != null && !contacts.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun updateContact(file: FileItem?) {
        val dialogBuilder = AlertDialog.Builder(context!!)
        // The tapped row's position in the file_in_loan_folder array is passed as the index, so
        // the array order must match what the presenter expects for each index.
        dialogBuilder.setItems(R.array.file_in_loan_folder) { _, which ->
            presenter!!.showContactAt(file!!, which)
        }
        // Cannot be closed by back or by tapping outside, so the user has to pick an option.
        dialogBuilder.setCancelable(false)
        val optionsDialog: Dialog = dialogBuilder.create()
        optionsDialog.show()
    }

    override fun removeContact(file: FileItem?) {
        val builder = AlertDialog.Builder(context!!)
        builder.setCancelable(true)
        builder.setTitle(R.string.are_you_sure_delete_file)
        // Only OK passes the file to the presenter; Cancel or a tap outside just closes the
        // dialog.
        builder.setPositiveButton(R.string.ok) { _, _ -> presenter!!.showContact(file!!)
        }
        builder.setNegativeButton(R.string.cancel) { dlg, which -> dlg.cancel() }
        // Kept in the field so dismissDialog can dismiss it later.
        dialog = builder.create()
        dialog!!.show()
    }

    override fun showContact(file: FileItem?) {
        // The result returns through onActivityResult, which forwards it to the presenter.
        FileViewActivity.startForResult(this, file, FileViewFragment.SourceType.SOURCE_BUNDLE)
    }

    override fun showImage(uri: Uri) {
        hideLoading()
        presenter!!.showPhoto(uri)
    }

    override fun onImageLoaded(result: ImageResult) {
        hideLoading()
        // path is force-unwrapped, so a result without a path throws here.
        presenter!!.showMessage(result.path!!)
    }

    override fun showContent() {
        val builder = AlertDialog.Builder(context!!)
        builder.setTitle(R.string.upload_file__type_name_for_this_photo)
        val layout = LayoutInflater.from(context).inflate(R.layout.rename_dialog, null, false)
        val photoNameEditText: EditText = layout.findViewById<View>(R.id.inputEditText) as EditText
        // Prefilled with a default name so OK works without typing.
        photoNameEditText.setText(R.string.default_photo_name)
        builder.setView(layout)
        builder.setCancelable(false)
        builder.setPositiveButton(R.string.ok
        ) { dialog, which ->
            val title: String = photoNameEditText.getText().toString()
            // An empty name sends nothing to the presenter, but the OK button still closes the
            // dialog.
            if (title.isNotEmpty()) {
                // Hiding the keyboard is delayed 100 ms on the list view, so it runs after the
                // dialog starts closing and only while a view exists.
                binding?.teamFilesRecyclerView?.postDelayed({
                    val ctx: Context = context!!
                    val imm = ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(photoNameEditText.getWindowToken(), 0)
                }, 100)
                presenter!!.showToast(title)
            }
        }
        builder.setNegativeButton(R.string.item_cancel
        ) { dialog, which -> dialog.cancel() }
        dialog = builder.create()
        dialog!!.show()
    }

    /**
     * Each of the three items runs one presenter call and then closes this menu; the menu is also
     * returned so a caller can close it.
     */
    fun showAddFileMenu(): AlertDialog {
        val builder = AlertDialog.Builder(context!!)
        val rootView: View =
            LayoutInflater.from(context).inflate(R.layout.add_file_menu, null, false)
        builder.setView(rootView)
        // This local shadows the `dialog` field. The callbacks below dismiss the menu, and
        // dismissDialog still dismisses the field's dialog.
        val dialog: AlertDialog = builder.create()
        bindMenuItem(rootView, R.id.addItemTakePicButton, Runnable {
            // The picture button calls setRefreshing(true), the file button calls finishProcessing
            // and the library button calls setEnabled(true); each of these clicks first calls
            // dismissDialog through bindMenuItem.
            presenter!!.setRefreshing(true)
            dialog.dismiss()
        })
        bindMenuItem(rootView, R.id.addItemFromFileButton, Runnable {
            presenter!!.finishProcessing()
            dialog.dismiss()
        })
        bindMenuItem(rootView, R.id.addItemFromLibraryButton, Runnable {
            presenter!!.setEnabled(true)
            dialog.dismiss()
        })
        dialog.show()
        return dialog
    }


    fun scrollToTop() {
        val parentFragment = parentFragment
        // Only a LoanFolderFragment parent is scrolled; any other parent, or none, is left as it
        // is.
        if (parentFragment is LoanFolderFragment) {
            parentFragment.scrollToTop()
        }
        // The parent LoanFolderFragment, if present, is scrolled first, then the list is scrolled
        // to its first item.
        binding?.teamFilesRecyclerView?.scrollToPosition(0)
    }

    override fun showError(e: Throwable) {
        baseActivity?.showError(e)
    }


    companion object {
        /**
         * Used as the log tag in onImageSelectorError.
         */
        private val TAG: String = LoanFolderTeamFilesFragment::class.java.simpleName

        fun newInstance(loanFolder: Loan?): LoanFolderTeamFilesFragment {
            val fragment = LoanFolderTeamFilesFragment()
            val args = Bundle()
            // Stored under the same key that onCreateView reads; a null value is accepted here,
            // but onCreateView throws for it.
            args.putParcelable("loan_folder", loanFolder)
            fragment.arguments = args
            return fragment
        }
    }
}
