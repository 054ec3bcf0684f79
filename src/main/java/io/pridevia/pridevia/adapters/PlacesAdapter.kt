/*
 * Shows Places autocomplete predictions followed by plain text options in a single RecyclerView.
 * setPredictions wraps each input in PredictionElement or OptionElement. getItemViewType and
 * onCreateViewHolder tell the two apart by wrapper class. Clicks go to the single Listener set
 * through setClickListener: a prediction reports the AutocompletePrediction, and an option reports
 * its title.
 */
package io.pridevia.pridevia.adapters

import android.graphics.Typeface
import android.text.style.CharacterStyle
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.libraries.places.api.model.AutocompletePrediction
import io.pridevia.pridevia.binding.AddressPredictionItemBinding
import io.pridevia.pridevia.adapter.TextViewHolder
import java.util.ArrayList

class PlacesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface Listener {
        fun onPredictionSelected(prediction: AutocompletePrediction?)
        fun onOptionSelected(option: String?)
    }

    /**
     * Predictions always come before options, each group keeping its input order.
     */
    private var items: MutableList<Any?> = ArrayList()
    private var clickListener: Listener? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Anything that is not a PredictionElement is treated as an option. That matches the only
        // two wrapper types setPredictions adds.
        return if (items[position] is PredictionElement) ItemType.PREDICTION.value else ItemType.OPTION.value
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PredictionViewHolder) {
            val item = items[position] as PredictionElement?
            holder.bind(item!!.prediction)
        } else {
            val item = items[position] as OptionElement?
            val textHolder = holder as TextViewHolder
            textHolder.bind(item!!.title,position)
            // A new click listener is attached on each bind. It captures this row's item, so a
            // recycled holder reports the title it is currently showing.
            textHolder.setTextClickListener(object : TextViewHolder.OnTextClickListener {
                override fun onTextClick(position: Int) {
                    clickListener?.onOptionSelected(item.title)
                }
            })
        }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder? = null
        if (viewType == ItemType.PREDICTION.value) {
            val binding = AddressPredictionItemBinding.inflate(
                LayoutInflater.from(
                    viewGroup.context
                )
            )
            viewHolder = PredictionViewHolder(binding)
        } else {
            viewHolder = TextViewHolder.create(viewGroup)
        }
        return viewHolder
    }

    fun setClickListener(listener: Listener?) {
        clickListener = listener
    }

    fun setPredictions(
        predictions: List<AutocompletePrediction>?,
        options: List<String>?
    ) {
        // A new list replaces the old one rather than clearing it. Null inputs simply add nothing,
        // so passing both as null empties the view.
        items = ArrayList()
        if (predictions != null) {
            for (prediction in predictions) {
                items.add(PredictionElement(prediction))
            }
        }
        if (options != null) {
            for (option in options) {
                items.add(OptionElement(option))
            }
        }
        notifyDataSetChanged()
    }

    private enum class ItemType(val value: Int) {
        PREDICTION(0), OPTION(1)
    }

    inner class PredictionViewHolder(private val binding: AddressPredictionItemBinding) :
        RecyclerView.ViewHolder(
            binding.root
        ) {
        /**
         * One bold style object per holder is passed to both calls. The Places API uses it to mark
         * the parts of the text that match the query.
         */
        private val boldSpan: CharacterStyle = StyleSpan(Typeface.BOLD)
        fun bind(item: AutocompletePrediction?) {
            binding.bigTextView.text = item!!.getPrimaryText(boldSpan)
            binding.smallTextView.text = item.getSecondaryText(boldSpan)

            // clickListener is read when the click happens, not when bind runs, so a listener set
            // after binding still receives the event.
            binding.predictionItemLayout.setOnClickListener( {
                if (clickListener != null) {
                    clickListener!!.onPredictionSelected(item)
                }
            })
        }
    }

    /**
     * Wrapping lets one item list hold both kinds and be split by class, with no separate
     * view-type array.
     */
    private class PredictionElement(item: AutocompletePrediction) {
        var prediction: AutocompletePrediction?

        init {
            prediction = item
        }
    }

    private class OptionElement(title: String) {
        var title: String?

        init {
            this.title = title
        }
    }
}
