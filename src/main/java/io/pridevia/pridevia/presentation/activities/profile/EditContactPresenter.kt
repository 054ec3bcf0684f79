/*
 * Callbacks the edit contact screen sends its presenter: one per field edit carrying that field's
 * text, the done and delete actions, and getState, whose Bundle the activity saves and passes back
 * to rebuild the presenter.
 */
package io.pridevia.pridevia.presentation.activities.profile

import android.os.Bundle
import io.pridevia.pridevia.presentation.activities.base.ScreenCallbacks

interface EditContactPresenter : ScreenCallbacks {

    fun onAddressChanged(address: String?)

    fun onCityChanged(city: String?)

    fun onDeleteClicked()

    fun onDoneClicked()

    fun getState(): Bundle?

    fun onStateChanged(state: String?)

    fun onLastNameChanged(lastName: String?)

    fun onZipCodeChanged(zipCode: String?)

    fun onUnitChanged(unit: String?)

    fun onPhoneChanged(phone: String?)

    fun onFirstNameChanged(firstName: String?)

    fun onEmailChanged(email: String?)
}
