package io.pridevia.pridevia.presentation.activities.survey

import e.b.a.e_2
import io.reactivex.functions.Consumer

/**
 * Failed progress saves from saveCurrentPage end here. The user is shown nothing.
 */
internal object UpdateErrorConsumer : Consumer<Throwable> {

    override fun accept(e: Throwable?) {
        e_2.b(SurveyPresenter.TAG).b("updateSurveyPage error", e)
    }
}
