/*
 * Lets the user choose the server URL, acting as the view for a BaseUrlPresenterImpl created in
 * onCreate; every click, long press, menu action and dialog button is forwarded to that presenter.
 * The presenter calls back through the show methods. One showServers overload builds the rows, and
 * the other only moves the check marks and enables Done while the selection differs from the saved
 * URL. Presenter state travels through the saved-instance Bundle under the key presenterState.
 * When showContinue is called, the screen logs out, clears the session and returns to
 * IntroActivity.
 */
package io.pridevia.pridevia.presentation.activities.settings.base_url

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.elvishew.xlog.XLog

import io.reactivex.android.schedulers.AndroidSchedulers

import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.ActivitySelectBaseUrlBinding
import io.pridevia.pridevia.chats.SessionManager
import io.pridevia.pridevia.chat.AuthRepository
import io.pridevia.pridevia.chat.ServerConfig
import io.pridevia.pridevia.presentation.activities.authorization.IntroActivity
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.utils.StringUtils
import io.pridevia.pridevia.presentation.views.BaseInlineField
import io.pridevia.pridevia.presentation.views.NeonInlineField

/**
 * Server picker driven by the presenter. Each row is found by its view tag: predefined servers use
 * their URL, custom servers use StringUtils.withHttpsPrefix(name).
 */
class SelectBaseUrlActivity : BaseActivity(), BaseUrlView, View.OnClickListener {
    private lateinit var binding: ActivitySelectBaseUrlBinding
    /**
     * The presenter is set in onCreate, and most methods dereference it with !!, so they must not
     * run before onCreate.
     */
    private var presenter: BaseUrlPresenter? = null
    /**
     * Remembered here because the options menu may be created after showServers has run;
     * onCreateOptionsMenu copies it onto Done.
     */
    private var hasChanges: Boolean = false
    /**
     * This stays null until the menu exists, and showServers uses ?. so that calls made earlier
     * skip it.
     */
    private var doneMenuItem: MenuItem? = null

    companion object {

        private val TAG = SelectBaseUrlActivity::class.java.simpleName

        fun start(context: Context) {
            val intent = Intent(context, SelectBaseUrlActivity::class.java)
            context.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectBaseUrlBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        // Android calls onRestoreInstanceState after onStart, so the presenter gets onShown before
        // restoreState.
        setPresenter(BaseUrlPresenterImpl(this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.base_url, menu)
        doneMenuItem = menu.findItem(R.id.action_done)
        doneMenuItem!!.isEnabled = hasChanges

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            R.id.action_done -> {
                // The presenter decides what saving leads to, such as the logout prompt or the
                // logout itself.
                presenter!!.saveBaseUrl()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (presenter != null) {
            // This key must match the one read in onRestoreInstanceState.
            outState.putBundle("presenterState", presenter!!.getState())
        }
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // getBundle returns null when no state was saved, which restoreState accepts.
        val state = savedInstanceState.getBundle("presenterState")
        presenter!!.restoreState(state)
    }

    override fun showServers(servers: List<ServerConfig.ServerEntry>, customServers: Set<String?>,
                             selectedUrl: String?, savedUrl: String?) {
        // A null or empty selection disables Done and leaves every check mark as it was.
        if (TextUtils.isEmpty(selectedUrl)) {
            doneMenuItem?.isEnabled = false
            return
        }

        for (server in servers!!) {
            updateCheckedState(server!!.url, selectedUrl!!)
        }

        for (custom in customServers!!) {
            val tag = StringUtils.withHttpsPrefix(custom)
            updateCheckedState(tag, selectedUrl!!)
        }

        // Done is enabled only while the selection differs from the saved URL, so choosing the
        // saved server again disables it.
        hasChanges = selectedUrl != savedUrl
        doneMenuItem?.isEnabled = hasChanges
    }

    /**
     * This overload builds the list once, appending rows to the container, and it decides whether
     * the send-logs option is visible.
     */
    override fun showServers(servers: List<ServerConfig.ServerEntry>, customServers: Set<String?>,
                             selectedUrl: String?, showSendLogs: Boolean) {
        showBackButton()
        setTitle(R.string.activity_select_url_title)

        binding.sendLogsTextView.visibility = if (showSendLogs) View.VISIBLE else View.GONE

        for (item in servers!!) {
            // Predefined rows show their name resource and cannot be deleted, because no
            // long-press listener is attached.
            addServerItem(false, getString(item!!.nameRes), item.url!!, selectedUrl!!)
        }

        for (next in customServers!!) {
            // Custom rows show the stored name as their label and use the https-prefixed form as
            // both their tag and their URL text.
            val tag = StringUtils.withHttpsPrefix(next!!)
            addServerItem(true, next, tag, selectedUrl!!)
        }

        binding.sendLogsTextView.setOnClickListener(this)
        binding.addButton.setOnClickListener(this)
    }

    override fun showServerAdded(name: String?) {
        // An empty selected URL makes the new row's check mark start hidden.
        addServerItem(true, name!!, StringUtils.withHttpsPrefix(name), "")
    }

    override fun showServerRemoved(name: String?) {
        // The lookup uses the same prefixed tag as addServerItem, and a row that is not found is
        // ignored.
        val v = binding.container.findViewWithTag<View>(StringUtils.withHttpsPrefix(name))
        if (v != null) {
            binding.container.removeView(v)
        }
    }

    override fun showInvalidServer() {
        showDialogWithButton(getString(R.string.custom_server_name_is_invalid), R.string.ok,
                object : Runnable {
                    override fun run() {
                        // Pressing OK on the invalid-name dialog passes control back to the
                        // presenter.
                        presenter!!.confirmInvalidName()
                    }
                })
    }

    fun setPresenter(presenter: BaseUrlPresenter?) {
        this.presenter = presenter
    }

    override fun showDuplicateError() {
        val message = getString(R.string.cannot_delete_custom_server)
        // The dialog has no action, so OK only closes it.
        showDialogWithButton(message, R.string.ok, null)
    }

    /**
     * Asks the user to confirm deleting the custom server. The dialog cannot be cancelled, so only
     * Confirm, which deletes by name, or Cancel closes it.
     */
    override fun showUrlError(name: String?) {

        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setCancelable(false)
        alertDialog.setTitle(getString(R.string.are_you_sure_you_want_to_delete_custom_server, name))
        alertDialog.setPositiveButton(R.string.confirm) { dialog, which -> presenter!!.deleteCustomServer(name) }
        alertDialog.setNegativeButton(R.string.cancel, SelectBaseUrlDeleteCancelListener)
        alertDialog.show()

    }

    private fun addServerItem(deletable: Boolean, name: String, url: String, selectedUrl: String) {
        val view = layoutInflater.inflate(R.layout.activity_select_base_url_item, null)
        // The URL tag is what selectBaseUrl receives and what findCheckedImage and
        // showServerRemoved search for.
        view.tag = url
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                presenter!!.selectBaseUrl(v.tag as String)
            }
        })

        if (deletable) {
            view.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(v: View?): Boolean {
                    presenter!!.requestDelete(name)

                    // Returning true consumes the long press, so the click listener does not
                    // also fire when the touch is released.
                    return true
                }
            })
        }

        val nameTextView = view.findViewById<View>(R.id.activitySelectBaseServerNameTextView) as TextView
        nameTextView.text = name

        val urlTextView = view.findViewById<View>(R.id.activitySettingsBaseUrlTextView) as TextView
        urlTextView.text = url

        val checkedImageView =
                view.findViewById<View>(R.id.activitySettingsBaseUrlCheckedImage)
        // INVISIBLE still takes layout space, so the row keeps its size as the mark toggles.
        checkedImageView.visibility = if (url == selectedUrl) View.VISIBLE else View.INVISIBLE

        binding.container.addView(view)
    }

    private fun findCheckedImage(url: String?): ImageView {
        // A row tagged with url must already be in the container, otherwise findViewWithTag
        // returns null.
        return binding.container.findViewWithTag<View>(url).findViewById<View>(R.id.activitySettingsBaseUrlCheckedImage) as ImageView
    }

    private fun updateCheckedState(url: String?, selectedUrl: String) {
        val checked = findCheckedImage(url)
        checked.visibility = if (url == selectedUrl) View.VISIBLE else View.INVISIBLE
    }

    @SuppressLint("CheckResult")
    override fun showContinue() {
        showProgress(getString(R.string.please_wait), getString(R.string.loading))
        // The success and error paths run the same cleanup, so a failed logout request still
        // clears the session, opens IntroActivity and closes this screen.
        AuthRepository.logOut(
                this
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            hideProgress()
                            presenter!!.clearSession()
                            IntroActivity.start(this)
                            SessionManager.logOut(this)
                            this.finish()
                        },
                        {
                            hideProgress()
                            // The error is only logged and is not shown to the user.
                            XLog.tag(TAG).d("Error processing logout", it)
                            presenter!!.clearSession()
                            IntroActivity.start(this)
                            SessionManager.logOut(this)
                            this.finish()
                        }
                )
    }

    override fun showHasServer() {
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setTitle(R.string.are_you_sure_you_want_to_log_out)
        // OK hands the logout to the presenter, while Cancel only closes the dialog.
        alertDialog.setPositiveButton(R.string.ok) { dialog, which -> presenter!!.performLogout() }
        alertDialog.setNegativeButton(R.string.item_cancel, SelectBaseUrlLogoutCancelListener)
        alertDialog.show()
    }

    override fun setSelectedUrl(url: String?) {
        // This shows the mark for url only and does not hide marks on other rows.
        findCheckedImage(url).visibility = View.VISIBLE
    }

    override fun showAddServerDialog(name: String?) {
        val alertDialog = AlertDialog.Builder(this)
        // The dialog cannot be cancelled, so setDialogVisible(false) is reached only through the
        // save or cancel button.
        alertDialog.setCancelable(false)
        alertDialog.setTitle(R.string.enter_server_name)

        val inputField = NeonInlineField(this)
        inputField.setInputType(EditorInfo.TYPE_CLASS_TEXT)
        // The field is prefilled with name, or left empty when name is null.
        inputField.inputText = name.orEmpty()
        inputField.onTextChangeListener = object : BaseInlineField.OnTextChangeListener {
            override fun onTextChange(inlineField: BaseInlineField) {
                // Every edit is passed to the presenter, which keeps the current name for
                // saveServerName.
                presenter!!.onServerNameChanged(inputField.inputText)
            }
        }
        alertDialog.setView(inputField)
        alertDialog.setPositiveButton(R.string.save) { dialog, which ->
            presenter!!.setDialogVisible(false)
            presenter!!.saveServerName()
        }
        alertDialog.setNegativeButton(R.string.cancel) { dialog, which ->
            val inputManager = getSystemService(
                    Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The keyboard is hidden before the dialog is cancelled.
            inputManager.hideSoftInputFromWindow(inputField.windowToken, 0)
            dialog.cancel()

            presenter!!.setDialogVisible(false)
        }
        alertDialog.show()

        // This runs after show(), once the dialog has attached the field, and the cast expects its
        // parent to be a FrameLayout.
        val margin = resources.getDimensionPixelOffset(R.dimen.element_medium_large_margin)
        val marginTopBottom = resources.getDimensionPixelOffset(R.dimen.margin_medium)
        val params = inputField.layoutParams as FrameLayout.LayoutParams
        params.setMargins(margin, marginTopBottom, margin, marginTopBottom)
        inputField.layoutParams = params

        // After 200 ms the field takes focus and the keyboard is shown for its text box.
        Handler().postDelayed({
            inputField.requestFocus()
            showKeyboard(inputField.inputEditText)
        }, 200)

        // The presenter is told the dialog is open only after it has been shown and set up.
        presenter!!.setDialogVisible(true)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.sendLogsTextView -> presenter!!.sendLogs()
            // The add button's id differs from its binding name, addButton.
            R.id.activitySelectBaseUrlAddButton -> presenter!!.onAddServerClicked()
        }
    }

    override fun onStart() {
        super.onStart()
        // These lifecycle hooks forward the screen's visibility to the presenter through
        // ScreenCallbacks.
        presenter!!.onShown()
    }

    override fun onStop() {
        super.onStop()
        presenter!!.onHidden()
    }

    /**
     * Gives the presenter the Activity that BaseUrlView requires.
     */
    override val activity: Activity
        get() = this
}
