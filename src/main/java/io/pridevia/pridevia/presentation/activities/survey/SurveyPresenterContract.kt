/*
 * Actions SurveyActivity forwards to its presenter, including saving and restoring presenter state
 * as a Bundle when the activity is recreated.
 */
package io.pridevia.pridevia.presentation.activities.survey

import android.os.Bundle
import io.pridevia.pridevia.presentation.activities.base.ScreenCallbacks

interface SurveyPresenterContract : ScreenCallbacks {
    fun getState(): Bundle
    fun restoreState(state: Bundle)
    fun onNext()
    fun onBackPressed()
    fun onChoiceSelected(result: String)
    fun onBack()
}
