/*
 * Contract through which survey element views pass user actions back to a controller: starting a
 * selection screen with an intent, adding or submitting answers tied to a request UUID, toggling
 * target visibility and validating values per index.
 */
package io.pridevia.pridevia.presentation.views.elements

import android.content.Intent
import io.pridevia.pridevia.model.Address
import io.pridevia.pridevia.data.models.survey.Element
import io.pridevia.pridevia.data.models.survey.SurveyTarget
import java.util.UUID

interface SurveyCallbacks {
    fun startSelection(intent: Intent, element: Element, value: String, index: Int)
    fun addAnswer(address: Address, value: String, index: Int, requestId: UUID)
    fun applyState(target: SurveyTarget, visible: Boolean)
    fun markInvalid(value: String, index: Int)
    fun applyValidation(value: String, index: Int, element: Element)
    fun submitAnswer(address: String, value: String, part: Address.Part, index: Int, requestId: UUID)
    fun updateElement(name: String, value: String, index: Int, source: String, visible: Boolean)
    /**
     * The only member with a result, so callers can branch on validity directly.
     */
    fun isAnswerValid(value: String, annotation: String, index: Int, elementId: UUID): Boolean
}
