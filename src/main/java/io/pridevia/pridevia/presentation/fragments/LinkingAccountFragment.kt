/*
 * Shows one linking-account page with a fun-fact text, a fun-fact image resource and a status
 * text, all passed in at creation. newInstance stores the three values in the argument bundle.
 * onCreate reads them back into fields and onViewCreated writes them into the inflated binding, so
 * the fields are set before any view uses them. The binding is cleared in onDestroyView and is
 * only valid while the view exists.
 */
package io.pridevia.pridevia.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import io.pridevia.pridevia.binding.FragmentLinkingAccountBinding

class LinkingAccountFragment : Fragment() {
    private var binding: FragmentLinkingAccountBinding? = null
    private var itemText : String? = null
    private var itemImage: Int = 0
    private var statusText : String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no bundle, or with missing keys, the texts stay null and the image id stays 0.
        val args = arguments
        if (args != null) {
            itemText = args.getString(BUNDLE_TEXT_ID)
            itemImage = args.getInt(BUNDLE_IMAGE_ID)
            statusText = args.getString(BUNDLE_STATUS_ID)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Uses an inflater from the fragment's context instead of the supplied one, and inflates
        // with no parent container.
        binding = FragmentLinkingAccountBinding.inflate(LayoutInflater.from(context))
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null texts are assigned as they are, so the text views show nothing.
        binding!!.funFactText.text = itemText
        binding!!.funFactImage.setImageResource(itemImage)
        binding!!.linkingText.text = statusText
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {

        private val TAG = LinkingAccountFragment::class.java.simpleName

        private const val BUNDLE_TEXT_ID = "item_text"
        private const val BUNDLE_IMAGE_ID = "item_image"
        private const val BUNDLE_STATUS_ID = "status_text"

        /**
         * Both strings may be null and are stored as they are; the image is a drawable resource
         * id.
         */
        fun newInstance(itemText: String?, itemImage: Int, statusText: String?) =
            LinkingAccountFragment().apply {
                arguments = Bundle()
                    .apply {
                        putString(BUNDLE_TEXT_ID, itemText)
                        putInt(BUNDLE_IMAGE_ID, itemImage)
                        putString(BUNDLE_STATUS_ID ,statusText)
                    }
            }
    }
}
