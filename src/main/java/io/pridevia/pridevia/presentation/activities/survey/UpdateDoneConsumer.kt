package io.pridevia.pridevia.presentation.activities.survey

import e.b.a.e_2
import io.reactivex.functions.Consumer

/**
 * Receives successful progress saves from saveCurrentPage. The Boolean result is not inspected.
 */
internal object UpdateDoneConsumer : Consumer<Boolean> {

    override fun accept(aBoolean: Boolean?) {
        e_2.b(SurveyPresenter.TAG).a("updateSurveyPage done")
    }
}
