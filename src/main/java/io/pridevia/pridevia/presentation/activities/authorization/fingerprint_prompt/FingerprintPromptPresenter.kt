/*
 * Actions the fingerprint prompt screen can request, plus the screen show and hide callbacks.
 */
package io.pridevia.pridevia.presentation.activities.authorization.fingerprint_prompt

import io.pridevia.pridevia.presentation.activities.base.ScreenCallbacks

interface FingerprintPromptPresenter : ScreenCallbacks {
    fun skip()
    fun enableTouchId()
}
