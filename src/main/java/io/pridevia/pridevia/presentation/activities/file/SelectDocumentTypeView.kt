/*
 * View contract for listing document types, showing the chosen one, loading state and errors.
 */
package io.pridevia.pridevia.presentation.activities.file

import android.content.Context
import io.pridevia.pridevia.model.NamedEntity

interface SelectDocumentTypeView {
    val context: Context?

    fun showBucket(bucket: NamedEntity?)

    fun showBuckets(buckets: List<NamedEntity>)

    fun setLoading(isLoading: Boolean)

    fun showError(errorMessage: String)
}
