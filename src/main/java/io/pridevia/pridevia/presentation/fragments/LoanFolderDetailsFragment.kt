/*
 * Shows one loan's details in a fragment whose presenter calls back into it through the view
 * methods below. The loan arrives as a parcelable argument under "loan_folder" and is handed to a
 * presenter built in onCreateView; the presenter then fills text fields, shows images and turns
 * layouts on or off. Clicks, lifecycle events, activity results and permission results all go
 * straight to the presenter. The presenter's state is saved and restored under
 * "EXTRA_PRESENTER_STATE". The view binding exists only between onCreateView and onDestroyView, so
 * every method that touches it must be called inside that span.
 */
package io.pridevia.pridevia.presentation.fragments

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chat.ApiClient
import io.pridevia.pridevia.binding.LoanFolderDetailsBinding
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.files.ImageResult
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.model.LoanFolder
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.chat.ChatActivity
import io.pridevia.pridevia.presentation.activities.contacts.ContactDetailsActivity
import io.pridevia.pridevia.presentation.activities.loan_folder.LoanDetailsActivity
import io.pridevia.pridevia.presentation.utils.DateFormats
import io.pridevia.pridevia.presentation.utils.PermissionUtils
import com.elvishew.xlog.XLog

/**
 * Serves as the presenter's view and as the single click listener for every clickable layout; the
 * layouts are told apart by id in onClick.
 */
class LoanFolderDetailsFragment : BaseFragment(), LoanFolderListView, View.OnClickListener {

    /**
     * Set through setPresenter and created in onCreateView when still null. Lifecycle callbacks
     * use it with !!, so it must exist before onStart.
     */
    private var presenter: IntroView? = null
    /**
     * Non-null only from onCreateView until onDestroyView; a view callback that arrives outside
     * that window throws.
     */
    private var binding: LoanFolderDetailsBinding? = null

    /**
     * Each on...Clicked handler forwards to exactly one presenter method and adds no logic of its
     * own; onClick maps view ids to these handlers.
     */
    private fun onEditPhotoClicked() {
        presenter!!.showDetails()
    }

    private fun onMortgageAdviserClicked() {
        presenter!!.showNextPage()
    }

    private fun onBorrowerClicked() {
        presenter!!.showFinish()
    }

    private fun onTutorialClicked() {
        presenter!!.showLoading()
    }

    /**
     * Returns null when the fragment has no host, and throws ClassCastException if the host is not
     * a BaseActivity.
     */
    private fun getBaseActivity(): BaseActivity? {
        return getActivity() as BaseActivity?
    }

    private fun onEditLoanClicked() {
        presenter!!.showPreviousPage()
    }

    private fun onChatClicked() {
        presenter!!.showSkip()
    }

    private fun onDeleteClicked() {
        presenter!!.showRetry()
    }

    /**
     * Does nothing unless the parent fragment is a LoanFolderFragment.
     */
    private fun setMainLoading(loading: Boolean) {
        val parent = parentFragment
        if (parent is LoanFolderFragment) {
            parent.setMainLoading(loading)
        }
    }

    /**
     * Takes a drawable resource id and puts it into the custom photo image.
     */
    override fun showEmptyMessage(messageResId: Int) {
        binding!!.customPhotoImage.setImageResource(messageResId)
    }

    override fun open(loan: Loan) {

        // Reads the first loan officer and throws if loanOfficers is null or empty.
        binding!!.lenderText.setText(loan!!.loanOfficers!![0].companyNameOrLender)
        val owner = loan!!.primaryLoanOfficer
        if (owner != null) {
            binding!!.mortgageAdviserText.setText(owner.getFullName())
        }
        // With no los the loan type text keeps its previous value; with a null loanPurpose the na
        // string is shown.
        val los = loan.los
        if (los != null) {
            val loanType = los.loanPurpose
            binding!!.loanTypeText.setText(
                if (loanType != null) loanType else getString(R.string.na_string)
            )
        }
        // The loan sum goes through the amount_string format resource.
        val sum = String.format(getString(R.string.amount_string), loan.sum)
        binding!!.loanAmountText.setText(sum)
        // The loan's owner is written into the borrower field.
        val lender = loan.owner
        if (lender != null) {
            binding!!.borrowerText.setText(lender.getFullName())

        }
    }

    override fun handleError(throwable: Throwable) {
        if (getBaseActivity() != null) {
            getBaseActivity()!!.showError(throwable)
        }
    }

    /**
     * Enabled rows are drawn at full opacity and disabled rows at half (0.5); both stay visible.
     */
    override fun setRefreshing(isRefreshing: Boolean) {
        binding!!.tutorialLayout.setEnabled(isRefreshing)
        binding!!.tutorialLayout.setAlpha(if (isRefreshing) 1.0f else 0.5f)
    }

    override fun showImageSourceDialog() {
        val options = arrayOf<CharSequence>(
            resources.getString(R.string.item_take_photo),
            resources.getString(R.string.item_choose_from_gallery),
            resources.getString(R.string.item_cancel)
        )

        val builder = AlertDialog.Builder(
            context
        )
        builder.setTitle(resources.getString(R.string.add_photo))
        // The chosen label is matched against the resource strings. "take photo" calls
        // presenter.setRefreshing(false), "gallery" calls presenter.setEnabled(false), and
        // "cancel" only dismisses.
        builder.setItems(options) { dialog, item ->
            if (options[item] == resources.getString(R.string.item_take_photo)) {
                presenter!!.setRefreshing(false)
            } else if (options[item] == resources.getString(R.string.item_choose_from_gallery)) {
                presenter!!.setEnabled(false)
            } else if (options[item] == resources.getString(R.string.item_cancel)) {
                dialog.dismiss()
            }
        }
        builder.show()
    }

    override fun getCtx(): Context {
        // Throws when the fragment is detached and context is null.
        return context!!
    }

    /**
     * Switches the delete row's enabled state and its visibility together.
     */
    override fun setEmptyVisible(visible: Boolean) {
        binding!!.deleteLayout.setEnabled(visible)
        binding!!.deleteLayout.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    override fun showTitle(title: String) {
        // Glide.with(this) needs an attached fragment, so the load is skipped otherwise.
        if (isAdded()) {
            Glide.with(this).load(title).into(binding!!.customPhotoImage)
        }
    }

    override fun setSortEnabled(visible: Boolean) {
        binding!!.editLoanLayout.setEnabled(visible)
        binding!!.editLoanLayout.setAlpha(if (visible) 1.0f else 0.5f)
    }

    /**
     * The sync source, last synced and status rows are always shown or hidden as one group.
     */
    override fun setFilterVisible(visible: Boolean) {
        binding!!.syncSourceLayout.setVisibility(if (visible) View.VISIBLE else View.GONE)
        binding!!.lastSyncedLayout.setVisibility(if (visible) View.VISIBLE else View.GONE)
        binding!!.statusLayout.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    /**
     * Returns whatever PermissionUtils reports for storage, using getCtx, which requires an
     * attached fragment.
     */
    override fun isGalleryAvailable(): Boolean {
        return PermissionUtils.requestStoragePermission(getCtx())
    }

    override fun showMessage(message: String) {
        // The message is joined to the base URL by plain concatenation with no separator added, so
        // any slash between them must already be in one of the two parts.
        Glide.with(binding!!.customPhotoImage.context)
            .load(ApiClient.getBaseUrl() + message) // Remote URL of the image
            .into(binding!!.customPhotoImage) // ImageView to load the image into
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Activity results reach the presenter only when one exists.
        if (presenter != null) {
            presenter!!.onActivityResult(
                requestCode,
                resultCode,
                data
            )
        }
    }

    override fun onClick(view: View) {
        // Ids not listed here fall through and do nothing.
        when (view.getId()) {
            R.id.tutorialLayout    -> onTutorialClicked()
            R.id.mortgageAdviserLayout  -> onMortgageAdviserClicked()
            R.id.chatLayout -> onChatClicked()
            R.id.editLoanLayout     -> onEditLoanClicked()
            R.id.borrowerLayout   -> onBorrowerClicked()
            R.id.deleteLayout      -> onDeleteClicked()
            R.id.editPhotoTextView -> onEditPhotoClicked()

        }
    }

    companion object {
        private val TAG = LoanFolderDetailsFragment::class.java.simpleName

        /**
         * A null loan is accepted here, but onCreateView then throws because the argument is
         * missing.
         */
        @JvmStatic
        fun newInstance(loan: Loan?): LoanFolderDetailsFragment {
            val bundle = Bundle()

            bundle.putParcelable("loan_folder", loan)
            val fragment = LoanFolderDetailsFragment()
            fragment.setArguments(bundle)
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The fragment cannot run without its arguments, so creating it any way other than
        // newInstance fails here.
        if (getArguments() == null) {
            throw IllegalArgumentException("The arguments of the fragment must not be null")
        }
        val loanFolder = this.getArguments()!!.getParcelable<Loan>("loan_folder")
        if (loanFolder == null) {
            throw IllegalArgumentException("The LoanFolder argument of the fragment is null")
        } else {
            // The layout is inflated without a parent container.
            binding = LoanFolderDetailsBinding.inflate(LayoutInflater.from(context))

            // A presenter is created only the first time. An existing presenter gets the saved
            // state here, and onViewStateRestored restores from the same key again, so
            // restoreState can run twice in one recreation.
            if (presenter == null) {
                setPresenter(LoanFolderDetailsPresenter(this, loanFolder))

            } else if (savedInstanceState != null) {
                presenter!!.restoreState(savedInstanceState.getBundle("EXTRA_PRESENTER_STATE"))
            }
            // Registers this fragment with the host activity and throws if there is no host.
            getBaseActivity()!!.addFragment(this)
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held.
        binding = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        // Only the first grant result is checked, and an empty result array is ignored. The
        // request code is passed on so the presenter can tell which request succeeded.
        if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (presenter != null) {
                presenter!!.showMessage(requestCode)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Requires a presenter. Every resume calls hideProgress on it.
        presenter!!.hideProgress()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (presenter != null) {
            // Presenter state is written before super so that it is part of the saved bundle.
            outState.putBundle("EXTRA_PRESENTER_STATE", presenter!!.getState())
        }
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Start and stop are mirrored to the presenter as onShown and onHidden.
        presenter!!.onShown()
    }

    override fun onStop() {
        super.onStop()
        presenter!!.onHidden()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding was created in onCreateView, which runs before this method, so the listeners
        // can be attached here.
        binding!!.chatLayout.setOnClickListener(this)
        binding!!.borrowerLayout.setOnClickListener(this)
        binding!!.mortgageAdviserLayout.setOnClickListener(this)
        binding!!.editLoanLayout.setOnClickListener(this)
        binding!!.tutorialLayout.setOnClickListener(this)
        binding!!.deleteLayout.setOnClickListener(this)
        binding!!.editPhotoText.setOnClickListener(this)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            presenter!!.restoreState(savedInstanceState.getBundle("EXTRA_PRESENTER_STATE"))
        }
    }

    /**
     * The chat row is enabled and made full opacity, or disabled and dimmed to 0.5.
     */
    override fun setSearchVisible(visible: Boolean) {
        binding!!.chatLayout.setEnabled(visible)
        binding!!.chatLayout.setAlpha(if (visible) 1.0f else 0.5f)
    }

    override fun setFabVisible(visible: Boolean) {
        binding!!.editPhotoText.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    override fun isCameraAvailable(): Boolean {
        return PermissionUtils.requestCameraAndStoragePermission(getCtx())
    }

    /**
     * A null throwable is passed on to the activity unchanged. The call is a no-op when there is
     * no host.
     */
    fun showActivityError(throwable: Throwable?) {
        if (getBaseActivity() != null) {
            getBaseActivity()!!.showError(throwable)
        }
    }

    override fun showOwner(lender: User) {
        ContactDetailsActivity.start(context!!, lender)
    }

    override fun showDetails(folder: Loan) {
        // Fills the property name, address and unit; null fields go to setText as null.
        binding!!.propertyNameText.setText(folder?.name)
        binding!!.propertyAddressText.setText(folder?.address)
        binding!!.propertyUnitText.setText(folder?.unit)

    }

    override fun showMenu(folder: Loan) {
        MainActivity.startWithLoanFolder(getActivity()!!, folder)
    }

    /**
     * Pushes the loan to a parent LoanFolderFragment and is ignored under any other parent.
     */
    override fun showFolder(folder: Loan) {
        val parent = parentFragment
        if (parent is LoanFolderFragment) {
            parent.setLoanFolder(folder)
        }
    }

    override fun remove(folder: Loan) {
        // Fills the sync details. A null losId shows as an empty string, and a null source leaves
        // the sync source text unchanged.
        val los = folder?.los
        if (los != null) {
            binding!!.lastSyncedText.setText(DateFormats.formatDetailsDate(los.lastSyncDate))
            binding!!.idText.setText(if (los.losId != null) los.losId else "")
        }
        binding!!.statusText.setText(folder?.status)
        val sync = folder?.source
        if (sync != null) {
            binding!!.syncSourceText.setText(sync)
        }

    }

    override fun setEnabled(visible: Boolean) {
        binding!!.editLoanLayout.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    override fun shareFolder(folder: Loan) {
        // The parent's loading flag is set before the activity starts, and nothing in this
        // fragment clears it again.
        setMainLoading(true)
        LoanDetailsActivity.start(context!!, folder, true)
    }


    /**
     * Public entry point to the base showLoading.
     */
    fun showProgress() {
        showLoading()
    }

    override fun showFolderStatus(folder: LoanFolder) {
        ChatActivity.start(
            activity!!,
            folder!!,
            true
        )
    }

    override fun showError(throwable: Throwable) {
        // The error is logged under TAG and the progress indicator is hidden; nothing is shown to
        // the user.
        XLog.tag(TAG).e("showImageSelector", throwable)
        hideProgress()
    }

    override fun showFolderCount(count: Int) {
        // The unread count is inserted into the unread_messages format string.
        binding!!.chatText.setText(String.format(getString(R.string.unread_messages), count))
    }

    override fun showImage(imageUri: Uri) {
        // The progress indicator is hidden before the presenter opens the URI.
        hideProgress()
        presenter!!.openUri(imageUri)
    }

    override fun onImageLoaded(result: ImageResult) {
        hideProgress()
        // Throws if the image result has no path.
        presenter!!.showMessage(result.path!!)
    }

    override fun refreshList() {
        // Starts the main activity from this fragment's context, which must not be null.
        MainActivity.startMain(context!!)

    }

    /**
     * Can replace or clear the presenter; clearing it makes the lifecycle callbacks throw.
     */
    fun setPresenter(presenter: IntroView?) {
        this.presenter = presenter
    }

    override fun setProgressVisible(visible: Boolean) {
        // true shows the base loading indicator; false hides it through hideProgress.
        if (visible) {
            showLoading()

        } else {
            hideProgress()
        }
    }
}
