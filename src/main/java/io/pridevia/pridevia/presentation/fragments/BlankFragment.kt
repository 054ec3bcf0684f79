/*
 * Shows one text label holding the name given to newInstance. The factory stores the name in the
 * arguments bundle under "name", onCreate reads it back, and onViewCreated writes it into the
 * fragmentLabel view once the view exists.
 */
package io.pridevia.pridevia.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import io.pridevia.colonialinternacional.R

class BlankFragment : Fragment() {
    private var name: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        name = arguments?.getString("name")
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_blank, container, false)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.findViewById<View>(R.id.fragmentLabel) as TextView).text = name
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
    companion object Factory {
        /**
         * The name goes into arguments rather than a field, so a fragment recreated from its
         * arguments still shows it.
         */
        fun newInstance(name: String?): BlankFragment {
            val fragment = BlankFragment()
            val b = Bundle()
            b.putString("name", name)
            fragment.arguments = b
            return fragment
        }
    }
}
