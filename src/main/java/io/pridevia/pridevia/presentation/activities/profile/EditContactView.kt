/*
 * Screen operations the presenter calls: enabling each field, setting the Pattern each field
 * validates against, filling the fields from a User, toggling the done action and ending the
 * screen with a result code and an optional user. EditContactActivity implements it, showing
 * enabled fields at full opacity and fading disabled ones with their labels.
 */
package io.pridevia.pridevia.presentation.activities.profile

import android.content.Context
import io.pridevia.pridevia.domain.entities.user.User
import java.util.regex.Pattern

interface EditContactView {

    fun setEmailEnabled(enabled: Boolean)

    fun setPhoneEnabled(enabled: Boolean)

    fun setUnitEnabled(enabled: Boolean)

    fun setZipCodePattern(pattern: Pattern)

    fun isEmailValid(): Boolean

    fun setZipCodeEnabled(enabled: Boolean)

    /**
     * The user may be null; the code and user are handed back to the activity that started this
     * screen.
     */
    fun finishWithResult(resultCode: Int, user: User?)

    fun setFieldText(text: String?)

    fun setLoading(loading: Boolean)

    fun setCityPattern(pattern: Pattern)

    fun setStatePattern(pattern: Pattern)

    fun setEmailText(text: String)

    fun setLastNamePattern(pattern: Pattern)

    fun setEmailPattern(pattern: Pattern)

    fun setDoneEnabled(enabled: Boolean)

    /**
     * Fills every field from the contact, showing null values as empty text.
     */
    fun showContact(contact: User)

    fun setFirstNamePattern(pattern: Pattern)

    fun setAddressPattern(pattern: Pattern)

    fun setAddressEnabled(enabled: Boolean)

    fun setStateEnabled(enabled: Boolean)

    fun setLastNameEnabled(enabled: Boolean)

    fun setCityEnabled(enabled: Boolean)

    fun setFirstNameEnabled(enabled: Boolean)

    fun getCtx(): Context

    fun setResult(resultCode: Int)

}
