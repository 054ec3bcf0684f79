/*
 * Contract for a view that renders one group of survey elements on a page, with its title, hint
 * and multiple-entry indicator.
 */
package io.pridevia.pridevia.presentation.views.elements

import android.content.Context
import io.pridevia.pridevia.data.models.survey.Element
import org.joda.time.DateTime
import java.util.UUID

interface GroupView {

    fun setPageIndex(index: Int)
    fun showElements(list: List<Element>, index: Int, name: String, state: Map<String, Any>, isMultiple: Int, timestamp: DateTime, prefix: String)
    fun focusElement(idToFocus: UUID)

    fun setGroupTitle(groupTitle: String)
    fun setGroupHint(groupHint: String?)
    fun setMultipleIndicatorCount(multipleIndicatorCount: Int)
    fun setMultipleIndicatorEnabled(multipleIndicatorEnabled: Boolean)
    /**
     * Exposes a Context so callers holding only this interface can reach resources or build
     * intents.
     */
    val ctx: Context

}
