/*
 * The screen side of the fingerprint prompt: a context and a way to close it.
 */
package io.pridevia.pridevia.presentation.activities.authorization.fingerprint_prompt

import android.content.Context

interface FingerprintPromptView {
    val context: Context
    fun finish()
}
