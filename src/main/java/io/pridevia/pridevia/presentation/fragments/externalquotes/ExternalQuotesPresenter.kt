/*
 * Declares a screen-aware presenter that fetches an external quote from a query and a token.
 */
package io.pridevia.pridevia.presentation.fragments.externalquotes

import io.pridevia.pridevia.presentation.activities.base.ScreenCallbacks

interface ExternalQuotesPresenter : ScreenCallbacks {
    fun fetchExternalQuote(externalQuoteQuery: String?, authToken: String?)
}
