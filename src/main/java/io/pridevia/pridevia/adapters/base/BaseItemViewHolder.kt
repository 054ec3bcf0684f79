package io.pridevia.pridevia.adapters.base

import android.view.View
import io.pridevia.pridevia.adapters.FilterableAdapter

/**
 * A row that shows one item of a list.
 */
abstract class BaseItemViewHolder<T>(itemView: View) : FilterableAdapter.BaseItemViewHolder<T>(itemView)
