/*
 * Base fragment that gives subclasses lifecycle-bound Rx subscriptions, a single progress dialog
 * and error alerts. onStart creates a fresh CompositeDisposable and onStop disposes it, so
 * subscriptions must be added between those two calls. When a subclass has called
 * setHasMainActivity(true), the host MainActivity's loading state is switched on at start and off
 * at stop. handleError turns API and HTTP failures into messages and shows them through showError.
 */
package io.pridevia.pridevia.presentation.fragments

import android.app.ProgressDialog
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import io.reactivex.disposables.CompositeDisposable
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.chats.ApiException
import io.pridevia.pridevia.presentation.activities.MainActivity
import retrofit2.HttpException

open class BaseFragment : Fragment() {

    /**
     * Replaced on every onStart because a disposed CompositeDisposable cannot take new
     * subscriptions. It is null before the first onStart, so subclasses that use it with !! must
     * do so after super.onStart().
     */
    protected var compositeDisposable: CompositeDisposable? = null
    /**
     * Stays false unless a subclass calls setHasMainActivity(true), normally in onCreate before
     * onStart runs.
     */
    private var hasMainActivity = false
    // View cache, cleared when the view is destroyed
    private var cache: HashMap<Any, Any>? = null
    /**
     * Holds at most one dialog, because showProgress dismisses the previous one before it replaces
     * it.
     */
    protected var progressDialog: ProgressDialog? = null

    override fun onStart() {
        super.onStart()
        // A new container is created here because the one disposed in the last onStop cannot be
        // reused.
        compositeDisposable = CompositeDisposable()
        if (hasMainActivity) {
            setMainLoading(true)
        }
    }

    override fun onStop() {
        // Disposing first cancels pending results, so their callbacks cannot touch the dialog or
        // views after the fragment stops.
        compositeDisposable?.dispose()
        progressDialog?.dismiss()
        if (hasMainActivity) {
            setMainLoading(false)
        }
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    protected fun setHasMainActivity(hasMainActivity: Boolean) {
        this.hasMainActivity = hasMainActivity
    }

    open fun showLoading() {
        showProgress(R.string.loading)
    }

    fun hideProgress() {
        progressDialog?.dismiss()
    }

    fun hideLoading() {
        hideProgress()
    }

    @Suppress("DEPRECATION")
    fun showProgress(@StringRes messageId: Int) {
        // Dismissing first avoids an orphaned dialog that nothing could close later. The final
        // true makes the dialog indeterminate.
        progressDialog?.dismiss()
        val progressDialog = ProgressDialog.show(
            context,
            getString(R.string.please_wait),
            getString(messageId), true)
        this.progressDialog = progressDialog
    }

    /**
     * ApiException shows its own message. For HttpException the error body is parsed as an
     * ApiResponse JSON and its message is shown. Any other throwable, or a failed parse, shows the
     * generic internal_error text.
     */
    open fun handleError(throwable: Throwable) {
        if (throwable is ApiException) {
            showError(throwable.message)
        } else if (throwable is HttpException) {
            try {
                throwable.response()?.errorBody()?.let {
                    // string() reads the response body stream, so it can be read only once.
                    val body = it.string()
                    val errorMessage = Gson().fromJson(body, ApiResponse::class.java)
                    showError(errorMessage.message)
                    return
                }
            } catch (ex: Exception) {
            }
            // Reached when there is no error body or when reading or parsing it threw.
            showError(getString(R.string.internal_error))
        } else {
            showError(getString(R.string.internal_error))
        }
    }

    /**
     * Does nothing if the host is not a MainActivity. The overlay is only switched on here and is
     * never explicitly switched off.
     */
    private fun setMainLoading(loading: Boolean) {
        (activity as? MainActivity)?.let {
            it.setLoading(loading)
            if (loading) {
                it.setLoadingOverlay(true)
            }
        }
    }

    protected open fun showError(message: String?) {
        // Throws if the fragment is no longer attached to a context.
        context!!.let {
            val alert = AlertDialog.Builder(it)
            alert.setTitle(R.string.error)
            alert.setMessage(message)
            alert.setCancelable(true)
            alert.setPositiveButton(getString(R.string.ok), CancelClickListener)
            alert.create().show()
        }
    }

    open fun clearCache() {
        cache?.clear()
    }

    /**
     * Stateless, so one shared instance serves every alert. The OK button only cancels the dialog.
     */
    private object CancelClickListener : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.cancel()
        }
    }
}
