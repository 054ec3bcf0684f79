package io.pridevia.pridevia.presentation.fragments

import io.reactivex.Flowable
import io.pridevia.pridevia.model.Integration

/**
 * Passes the list unchanged to Flowable.fromIterable. Nothing here filters or checks it for empty.
 */
object ItemListMapper : io.reactivex.functions.Function<List<Integration>, Flowable<Integration>> { override fun apply(t: List<Integration>) = Flowable.fromIterable(t) }
