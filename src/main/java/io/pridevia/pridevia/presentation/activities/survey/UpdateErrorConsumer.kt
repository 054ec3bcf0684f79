/*
 * Logs the failure and its throwable under the presenter's tag when a page save fails.
 */
package io.pridevia.pridevia.presentation.activities.survey

import com.elvishew.xlog.XLog
import io.reactivex.functions.Consumer

internal object UpdateErrorConsumer : Consumer<Throwable> {

    override fun accept(e: Throwable?) {
        XLog.tag(SurveyPresenter.TAG).e("updateSurveyPage error", e)
    }
}
