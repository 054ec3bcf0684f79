/*
 * Marks presenters for these screens, adding nothing beyond ScreenCallbacks.
 */
package io.pridevia.pridevia.presentation.fragments.application

import io.pridevia.pridevia.presentation.activities.base.ScreenCallbacks

interface PresenterBase : ScreenCallbacks
