/*
 * Logs a debug line under the presenter's tag when a page save completes successfully.
 */
package io.pridevia.pridevia.presentation.activities.survey

import com.elvishew.xlog.XLog
import io.reactivex.functions.Consumer

internal object UpdateDoneConsumer : Consumer<Boolean> {

    override fun accept(aBoolean: Boolean?) {
        XLog.tag(SurveyPresenter.TAG).d("updateSurveyPage done")
    }
}
