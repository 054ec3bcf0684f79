/*
 * Shows a dialog with a title and subtitle taken from the arguments that newInstance stores, and
 * hands its single button press on to the host activity. The view is inflated in onCreateView and
 * wired in onViewCreated, which reads the arguments and sets the click listener, so the dialog has
 * to be built through newInstance for its texts to be set.
 */
package io.pridevia.pridevia.presentation.fragments.completedialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.FragmentCompleteAddTemplateBinding

/**
 * Tells that a template was applied. Its button closes the dialog and hands over to the host
 * activity, which implements OkListener.
 */
class CompleteDialogFragment : DialogFragment() {

    /**
     * The host activity implements this to hear that the dialog was confirmed. An activity that
     * doesn't implement it is skipped by the safe cast, with no error.
     */
    interface OkListener {
        fun onOkClicked(checked: Boolean)
    }

    /**
     * Set in onCreateView; the later uses go through !!, so they need onCreateView to have run
     * first.
     */
    private var binding: FragmentCompleteAddTemplateBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCompleteAddTemplateBinding.inflate(LayoutInflater.from(context))
        return binding!!.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Empty texts keep what the layout shows.
        val title = arguments?.getString(ARG_TITLE)
        val subtitle = arguments?.getString(ARG_SUBTITLE)
        if (!title.isNullOrEmpty()) view.findViewById<TextView>(R.id.tvCompleteTemplate).text = title
        if (!subtitle.isNullOrEmpty()) view.findViewById<TextView>(R.id.tvSubCompleteTemplate).text = subtitle
        binding!!.completeTemplateButton.setOnClickListener {
            // dismiss runs before the callback, so the listener is called with the dialog already
            // closing.
            dismiss()
            // The layout has no checkbox, so the listener always hears false.
            (activity as? OkListener)?.onOkClicked(false)
        }
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_SUBTITLE = "subtitle"

        /**
         * Either text may be null. It is stored as it is, and onViewCreated treats null like an
         * empty text.
         */
        fun newInstance(title: String?, subtitle: String?): CompleteDialogFragment {
            val fragment = CompleteDialogFragment()
            val args = Bundle()
            args.putString(ARG_TITLE, title)
            args.putString(ARG_SUBTITLE, subtitle)
            fragment.arguments = args
            return fragment
        }
    }
}
