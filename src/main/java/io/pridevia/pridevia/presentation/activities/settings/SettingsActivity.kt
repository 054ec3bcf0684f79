/*
 * Settings screen for the signed-in user, showing the app version, a base-server entry on
 * dev-stage tenants, an SMS authentication switch and, where the device supports it, a fingerprint
 * switch. The SMS switch writes the choice into the authorized user's isFlagged and asks for
 * confirmation before disabling. It then pushes the value with BaseApiV2Manager.updateMfaEnabled,
 * and it rolls back the switch and the stored user if the request fails. The fingerprint switch is
 * rebuilt on every onResume from AccountPrefs and is enabled only after FingerprintDialogBuilder
 * reports success; onPause closes any open fingerprint dialog.
 */
package io.pridevia.pridevia.presentation.activities.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.elvishew.xlog.XLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.AppConfig
import io.pridevia.pridevia.TenantConfig
import io.pridevia.pridevia.binding.SettingsBinding
import io.pridevia.pridevia.config.AppPreferences
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.fingerprint.AccountPrefs
import io.pridevia.pridevia.chats.DeviceInfo
import io.pridevia.pridevia.chat.ApiClient
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.chat.ServerConfig
import io.pridevia.pridevia.presentation.activities.accounts.FilesActivity
import io.pridevia.pridevia.presentation.activities.authorization.IntroActivity
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.settings.base_url.SelectBaseUrlActivity
import io.pridevia.pridevia.dialogs.FingerprintDialogBuilder

class SettingsActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: SettingsBinding
    /**
     * Holds the last fingerprint confirmation dialog so onPause can dismiss it.
     */
    private var dialog: AlertDialog? = null

    // Set while the SMS switch is reverted programmatically so its listener ignores the change
    private var isSwitchUpdating = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SettingsBinding.inflate(layoutInflater)
        showBackButton()

        setTitle(R.string.settings_title)
        setContentView(binding.root)

        setupProfileSection()

        // Attached after setupProfileSection has set the initial checked state, so that initial
        // assignment does not trigger a server update.
        binding.smsAuthenticationSwitch.setOnCheckedChangeListener { _, checked ->
            if (!isSwitchUpdating) {
                val authorizedUser = AuthorizedUserManager.getAuthorizedUser()
                if (authorizedUser != null) {
                    authorizedUser.isFlagged = checked
                    toggleSmsAuthentication()
                }
            }
        }

        // Both branches hide the financial-institutions entry, so it stays hidden in every user
        // mode.
        when (AppConfig.getUserMode()) {
            AppConfig.UserMode.MODE_BORROWER -> {
                binding.financialInstitutionsSeparatorView.visibility = View.GONE
                binding.financialInstitutionsTextView.visibility = View.GONE
            }
            else -> {
                binding.financialInstitutionsSeparatorView.visibility = View.GONE
                binding.financialInstitutionsTextView.visibility = View.GONE
            }
        }
    }

    private fun showLoading() {
        blockTouches()
        showProgress(getString(R.string.please_wait), getString(R.string.loading))
    }

    private fun hideLoading() {
        unblockTouches()
        hideProgress()
    }

    private fun setupFingerprint() {
        if (DeviceInfo.isFingerprintAvailable(this)) {
            val fingerprintManager = AccountPrefs.getInstance(this)!!
            // On the first resume no listener is attached yet, so this assignment only mirrors the
            // stored preference.
            binding.fingerprintSwitch.isChecked = fingerprintManager.isEnabled
            binding.fingerprintSwitch.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    dialog = FingerprintDialogBuilder().apply {
                        setTitle(R.string.fingerprint_dialog_confirm_title)
                        setOnSuccessAction(Runnable {
                            fingerprintManager.isEnabled = true
                        })
                        setOnCancelAction(Runnable {
                            // Unchecking runs this listener again with isChecked false, which
                            // stores isEnabled = false.
                            binding.fingerprintSwitch.isChecked = false
                        })
                    }.show(this)
                } else {
                    fingerprintManager.isEnabled = false
                }
            }
        }

        binding.fingerprintLayer.visibility = if (DeviceInfo.isFingerprintAvailable(this)) View.VISIBLE else View.GONE
    }

    private fun setupBaseServer() {
        binding.baseServerLayout.visibility = if (TenantConfig.isDevStageTenant()) View.VISIBLE else View.GONE
        if (TenantConfig.isDevStageTenant()) {
            // The server name and base URL are read here once, during onCreate through
            // setupProfileSection.
            binding.baseServerNameTextView.text = getString(ServerConfig.findServerNameRes())
            binding.baseUrlTextView.text = ApiClient.getBaseUrl()
            binding.baseServerLayout.setOnClickListener {
                SelectBaseUrlActivity.start(this)
            }
        }
    }

    private fun setupProfileSection() {
        val authorizedUser = AuthorizedUserManager.getAuthorizedUser()
        // A missing authorized user clears the session and starts IntroActivity before this screen
        // is finished.
        if (authorizedUser == null) {
            XLog.tag(TAG).e("Authorized user is lost")
            AppPreferences.getInstance()?.clearSession()
            IntroActivity.launcher.start(this)
            finish()
        } else {
            binding.smsAuthenticationSwitch.isChecked = authorizedUser.isFlagged
        }

        binding.versionTextView.text = getString(R.string.setting_version, "2.1.0", 7)

        binding.financialInstitutionsTextView.setOnClickListener(this)

        setupBaseServer()
    }

    private fun resetSmsSwitch() {
        isSwitchUpdating = true
        // Inverting the current state undoes the user's last toggle; for example, on becomes off
        // again.
        binding.smsAuthenticationSwitch.isChecked = !binding.smsAuthenticationSwitch.isChecked
        isSwitchUpdating = false
    }

    private fun toggleSmsAuthentication() {
        val authorizedUser = AuthorizedUserManager.getAuthorizedUser()
        // The listener has already copied the switch into isFlagged, so true means the user just
        // turned SMS on, and that value is sent at once; turning it off needs confirmation first.
        if (authorizedUser!!.isFlagged) {
            updateUserProfile()
        } else {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(null)
            builder.setMessage(getString(R.string.confirm_disable_sms))
            builder.setPositiveButton(R.string.yes) { _, _ ->
                updateUserProfile()
            }
            builder.setNegativeButton(R.string.no) { _, _ ->
                binding.smsAuthenticationSwitch.isChecked = true
            }
            builder.setOnCancelListener {
                binding.smsAuthenticationSwitch.isChecked = true
            }
            val alert = builder.create()
            alert.show()
        }
    }

    private fun updateUserProfile() {
        showLoading()

        val authorizedUser = AuthorizedUserManager.getAuthorizedUser()
        val userId = authorizedUser?.userId
        compositeDisposable.add(BaseApiV2Manager
                .updateMfaEnabled(userId, authorizedUser!!.isFlagged)
                .take(1).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    hideLoading()
                    XLog.tag(TAG).i("updateUserProfile [SUCCESS]")
                    AuthorizedUserManager.setAuthorizedUser(authorizedUser)
                },
                        {
                            hideLoading()
                            XLog.tag(TAG).e("updateUserProfile [FAILURE], error: " + it.message, it)
                            // Example: the user turned SMS on and the request fails. The switch
                            // flips back to off, isFlagged is then read back as false, and that
                            // user is stored again.
                            resetSmsSwitch()
                            authorizedUser.isFlagged = binding.smsAuthenticationSwitch.isChecked
                            AuthorizedUserManager.setAuthorizedUser(authorizedUser)
                            showError(it)
                        }
                ))
    }

    override fun onClick(v: View) {
        if (v.id == R.id.financialInstitutionsTextView) {
            FilesActivity.launcher.start(this)
        }
    }

    override fun onPause() {
        super.onPause()
        // If the fingerprint dialog is still open when the screen pauses, the switch is unchecked
        // first, so its listener stores isEnabled = false, and then the dialog is dismissed.
        if (dialog != null) {
            if (dialog!!.isShowing) {
                binding.fingerprintSwitch.isChecked = false
            }
            dialog!!.dismiss()
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on each resume so the fingerprint switch reflects the stored preference after
        // returning to this screen.
        setupFingerprint()
    }

    companion object {
        private val TAG = SettingsActivity::class.java.simpleName

        fun start(context: Context) {
            XLog.tag(TAG).i("Start $TAG")
            val intent = Intent(context, SettingsActivity::class.java)
            context.startActivity(intent)
        }
    }
}
