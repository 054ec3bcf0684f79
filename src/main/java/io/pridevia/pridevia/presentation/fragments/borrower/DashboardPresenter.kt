/*
 * Dashboard operations a view can trigger, added on top of the screen show/hide callbacks from
 * ScreenCallbacks.
 */
package io.pridevia.pridevia.presentation.fragments.borrower

import io.pridevia.pridevia.domain.task.SmartFormTask
import io.pridevia.pridevia.presentation.activities.base.ScreenCallbacks

interface DashboardPresenter : ScreenCallbacks {
    fun loadLoanFolders()
    fun loadSurvey(smartFormTask: SmartFormTask?)
    fun loadExternalQuote(url: String?, exportType: String?)
}
