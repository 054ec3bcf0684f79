/*
 * Shows two tappable entries, privacy policy and terms of use. onClick routes each tap to
 * InfoActivity with a fixed web address and a localized title.
 */
package io.pridevia.pridevia.presentation.activities.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.elvishew.xlog.XLog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.LegalBinding
import io.pridevia.pridevia.presentation.activities.authorization.InfoActivity
import io.pridevia.pridevia.presentation.activities.base.BaseActivity

class LegalActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: LegalBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = LegalBinding.inflate(layoutInflater)
        showBackButton()

        setTitle(R.string.legal)
        setContentView(binding.root)

        binding.privacyPolicyLayout.setOnClickListener(this)
        binding.termsOfUseLayout.setOnClickListener(this)
    }

    companion object{
        private val TAG = LegalActivity::class.java.simpleName

        /**
         * Starts the screen with no extras, because onCreate reads none.
         */
        fun start(context: Context) {
            XLog.tag(TAG).i("Start $TAG")
            val intent = Intent(context, LegalActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * The activity is the click listener for both layouts, so the view id selects which document
     * opens; a click from any other view matches no branch and does nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.termsOfUseLayout -> {
                InfoActivity.launcher.start(this, "https://www.company.example/terms-of-service", getString(R.string.terms_of_use_title))
            }

            R.id.privacyPolicyLayout -> {

                InfoActivity.launcher.start(this, "https://www.company.example/privacy-policy", getString(R.string.privacy_policy_title))
            }
        }
    }
}
