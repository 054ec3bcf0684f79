/*
 * Handles the fingerprint prompt choices: turning it on sets isEnabled on the object AccountPrefs
 * returns for the view's context, and both choices then close the screen through view.finish().
 * The show and hide callbacks do nothing.
 */
package io.pridevia.pridevia.presentation.activities.authorization.fingerprint_prompt

import android.annotation.TargetApi
import android.os.Build
import io.pridevia.pridevia.fingerprint.AccountPrefs
import io.pridevia.pridevia.fingerprint.Authenticator

class FingerprintPromptPresenterImpl @TargetApi(Build.VERSION_CODES.M) constructor(private val view: FingerprintPromptView) : FingerprintPromptPresenter {

    private val fingerprintHelper: Authenticator? = AccountPrefs.getInstance(view.context)

    override fun enableTouchId() {
        fingerprintHelper!!.isEnabled = true
        view.finish()
    }

    override fun skip() {
        view.finish()
    }

    override fun onShown() {}

    override fun onHidden() {}
}
