/*
 * Contract a survey screen implements, on top of ScreenCallbacks, so survey logic can refresh it,
 * open selection or choice screens, show answers and elements per index, and hide progress.
 */
package io.pridevia.pridevia.presentation.views.elements

import android.content.Intent
import io.pridevia.pridevia.model.Address
import io.pridevia.pridevia.data.models.survey.Element
import io.pridevia.pridevia.presentation.activities.base.ScreenCallbacks
import java.util.UUID

interface SurveyView : ScreenCallbacks {
    fun refresh()
    fun openSelection(intent: Intent, element: Element, index: Int)
    fun showAnswer(address: Address, index: Int)
    fun showElement(value: String, index: Int, element: Element, visible: Boolean)
    fun openChoice(choice: String, part: Address.Part, index: Int, current: UUID)
    fun showElementById(id: String, index: Int, value: UUID)
    fun hideProgress()
}
