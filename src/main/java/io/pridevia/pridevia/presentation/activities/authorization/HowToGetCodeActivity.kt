/*
 * Shows a static screen that finishes when its close button, wired in onCreate, is tapped.
 */
package io.pridevia.pridevia.presentation.activities.authorization

import android.os.Bundle
import android.view.View
import io.pridevia.pridevia.binding.HowToGetCodeBinding
import io.pridevia.pridevia.presentation.activities.base.BaseActivity

class HowToGetCodeActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: HowToGetCodeBinding

    /**
     * Ignores which view was clicked; only closeButton is registered with this listener.
     */
    override fun onClick(view: View) {
        finish()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HowToGetCodeBinding.inflate(layoutInflater)
        configureActionBar()
        setContentView(binding.root)

        binding.closeButton.setOnClickListener(this)
    }

    companion object {
        private val tag = HowToGetCodeActivity::class.java.simpleName
    }
}
