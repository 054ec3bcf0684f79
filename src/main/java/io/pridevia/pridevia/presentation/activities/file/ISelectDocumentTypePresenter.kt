/*
 * Presenter contract for picking a document type; the chosen entity may be null.
 */
package io.pridevia.pridevia.presentation.activities.file

import io.pridevia.pridevia.model.NamedEntity
import io.pridevia.pridevia.presentation.activities.base.ScreenCallbacks

interface ISelectDocumentTypePresenter : ScreenCallbacks {
    fun selectBucket(bucket: NamedEntity?)
}
