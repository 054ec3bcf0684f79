/*
 * Presenter contract for the credential screen, adding submit, state saving and restore, and
 * submit-button gating.
 */
package io.pridevia.pridevia.presentation.activities.los

import android.os.Bundle
import io.pridevia.pridevia.presentation.activities.base.ScreenCallbacks

interface LinkLosPresenter : ScreenCallbacks {
    fun submit()
    fun getState(): Bundle
    fun restoreState(savedState: Bundle?)
    fun updateSubmitEnabled()
    fun onStop()
}
