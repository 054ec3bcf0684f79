package io.pridevia.pridevia.adapters

import android.content.Context
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import io.pridevia.colonialinternacional.R

/**
 * Spinner of names on one line each. An entry is a name and whether it has an issue; a name with
 * an issue shows the issue mark after it.
 */
class SingleLineSpinnerAdapter(context: Context, resource: Int, entries: List<Pair<String, Boolean>>) :
    ArrayAdapter<Pair<String, Boolean>>(context, resource, entries) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return bindEntry(super.getView(position, convertView, parent), position)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return bindEntry(super.getDropDownView(position, convertView, parent), position)
    }

    private fun bindEntry(view: View, position: Int): View {
        val entry = getItem(position)
        if (view is TextView && entry != null) {
            view.text = entry.first
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (entry.second == true) R.drawable.exclimation else 0, 0)
        }
        return view
    }
}
