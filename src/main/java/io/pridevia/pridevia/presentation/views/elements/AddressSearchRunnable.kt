/*
 * Runs one place-prediction lookup for the given text through PlacesManager, so the lookup can be
 * posted to a Handler with a delay.
 */
package io.pridevia.pridevia.presentation.views.elements

import io.pridevia.pridevia.places.PlacesManager
import io.pridevia.pridevia.presentation.activities.base.BaseActivity

internal class AddressSearchRunnable(private val activity: BaseActivity?, private val text: String) : Runnable {

    override fun run() {
        PlacesManager.getOrCreate(activity)!!.fetchPredictions(text)
    }

}
