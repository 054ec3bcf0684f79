/*
 * Shows a prompt offering to turn on the fingerprint Authenticator and forwards the two button
 * taps to a FingerprintPromptPresenter, which either enables it or just closes the screen. The
 * presenter is built in onCreate with this activity as its view. The activity gives it a context
 * and finish(), and tells it when the screen starts and stops.
 */
package io.pridevia.pridevia.presentation.activities.authorization.fingerprint_prompt

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.FingerprintPromptBinding
import io.pridevia.pridevia.presentation.activities.base.BaseActivity

class FingerprintPromptActivity : BaseActivity(), FingerprintPromptView, View.OnClickListener {

    private lateinit var binding: FingerprintPromptBinding
    private lateinit var presenter: FingerprintPromptPresenter

    override val context: Context
        get() = this

    /**
     * Only stores the presenter; it must run before onStart or onClick, since both read the
     * lateinit field.
     */
    fun showAccount(presenter: FingerprintPromptPresenter) {
        this.presenter = presenter
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.activityFingerPromptNotNowButton -> presenter.skip()
            R.id.activityFingerPromptTurnOnTouchIdButton -> presenter.enableTouchId()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FingerprintPromptBinding.inflate(layoutInflater)
        makeStatusBarTransparent()
        configureActionBar()
        setContentView(binding.root)
        binding.notNowButton.setOnClickListener(this)
        binding.turnOnTouchIdButton.setOnClickListener(this)
        showAccount(FingerprintPromptPresenterImpl(this))
    }

    override fun onStart() {
        super.onStart()
        presenter.onShown()
    }

    override fun onStop() {
        super.onStop()
        presenter.onHidden()
    }

    companion object {
        fun start(activity: Activity) {
            // Request code 1 is the code the calling activity's onActivityResult receives when
            // this screen finishes.
            activity.startActivityForResult(
                Intent(activity, FingerprintPromptActivity::class.java),
                1
            )
        }
    }
}
