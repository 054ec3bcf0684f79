/*
 * Shows one intro pager page made of a background image, a logo and a text, all given as resource
 * ids. newInstance packs the three ids of an IntroPage into the argument bundle. onCreate copies
 * them into fields, onCreateView inflates the binding, and onViewCreated applies the ids to the
 * views, so the arguments must be read before the view is filled. The binding is cleared in
 * onDestroyView, so it is only usable between onCreateView and onDestroyView.
 */
package io.pridevia.pridevia.presentation.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import io.pridevia.pridevia.binding.ViewIntroPagerItemBinding
import io.pridevia.pridevia.adapters.IntroPagerAdapter.IntroPage

class IntroItemFragment : Fragment() {
    private var binding: ViewIntroPagerItemBinding? = null
    private var backgroundResId: Int = 0
    private var logoResId: Int = 0
    private var infoResId: Int = 0


    /**
     * Without an argument bundle all three ids keep their default of 0; a missing key also reads
     * back as 0 through getInt.
     */
    private fun readArguments() {
        val args = arguments
        if (args != null) {
            backgroundResId = args.getInt(BUNDLE_BACKGROUND_ID)
            logoResId = args.getInt(BUNDLE_LOGO_ID)
            infoResId = args.getInt(BUNDLE_INFO_ID)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates through an inflater taken from the fragment's context rather than the one
        // passed in, and attaches to no parent container.
        binding = ViewIntroPagerItemBinding.inflate(LayoutInflater.from(context))
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.backgroundImageView.setImageResource(backgroundResId)
        binding!!.logoImageView.setImageResource(logoResId)
        binding!!.infoTextView.setText(infoResId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {

        private const val BUNDLE_BACKGROUND_ID = "background_resource_id"
        private const val BUNDLE_INFO_ID = "info_resource_id"
        private const val BUNDLE_LOGO_ID = "logo_resource_id"

        /**
         * The context must be non-null or the !! throws; the fragment is created by class name and
         * then given a fresh bundle holding the page's background, logo and text ids.
         */
        fun newInstance(context: Context?, introItem: IntroPage) =
            (instantiate(
                context!!,
                IntroItemFragment::class.java.name
            ) as IntroItemFragment).apply {
                arguments = Bundle()
                    .apply {
                        putInt(BUNDLE_BACKGROUND_ID, introItem.background)
                        putInt(BUNDLE_LOGO_ID, introItem.logo)
                        putInt(BUNDLE_INFO_ID, introItem.text)
                    }
            }
    }
}
