/*
 * Shows the quick pricer tab, where a header click folds the advanced options section open or
 * closed and the Load programs button starts QuickPricerActivity. The fragment is the click
 * listener for both views and tells them apart by view id in onClick. The open or closed state
 * lives in advancedOptionsShown, and onViewCreated applies it again, so a view created anew on the
 * same instance shows the section as it was left.
 */
package io.pridevia.pridevia.presentation.fragments.quickpricer

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.QuickPricerFragmentBinding
import io.pridevia.pridevia.presentation.activities.quick_pricer.QuickPricerActivity
import io.pridevia.pridevia.presentation.fragments.BaseFragment

/**
 * The quick pricer tab. The advanced options fold open and closed; "Load programs" opens the quick
 * pricer form, which prices the loan and lists the programs.
 */
class QuickPricerFragment : BaseFragment(), View.OnClickListener {

    private var binding: QuickPricerFragmentBinding? = null
    /**
     * Starts false, so the options are hidden on first display.
     */
    private var advancedOptionsShown = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = QuickPricerFragmentBinding.inflate(LayoutInflater.from(context))
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.clShowAdvancedOptions.setOnClickListener(this)
        binding!!.loadPrograms.setOnClickListener(this)
        showAdvancedOptions(advancedOptionsShown)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Each click flips the current state. For example, a hidden section becomes shown and
            // gets the up arrow.
            R.id.clShowAdvancedOptions -> showAdvancedOptions(!advancedOptionsShown)
            R.id.loadPrograms -> startActivity(Intent(context, QuickPricerActivity::class.java))
        }
    }

    /**
     * Keeps the flag, the section's visibility and the arrow icon in step. GONE also frees the
     * space the section takes in the layout.
     */
    private fun showAdvancedOptions(show: Boolean) {
        advancedOptionsShown = show
        binding!!.clAdvancedOptions.visibility = if (show) View.VISIBLE else View.GONE
        binding!!.advancedIcon.setImageResource(if (show) R.drawable.up_arrow else R.drawable.down_arrow)
    }

    companion object {
        fun newInstance(): QuickPricerFragment {
            return QuickPricerFragment()
        }
    }
}
