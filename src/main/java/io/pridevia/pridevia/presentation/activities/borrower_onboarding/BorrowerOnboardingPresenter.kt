/*
 * Presenter for the onboarding task list; openSmartForm is called when a smart-form task is
 * tapped.
 */
package io.pridevia.pridevia.presentation.activities.borrower_onboarding

import io.pridevia.pridevia.domain.task.SmartFormTask
import io.pridevia.pridevia.presentation.activities.base.ScreenCallbacks

interface BorrowerOnboardingPresenter : ScreenCallbacks {
    fun openSmartForm(task: SmartFormTask)
}
