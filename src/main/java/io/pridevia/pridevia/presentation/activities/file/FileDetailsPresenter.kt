/*
 * Presenter contract for the file details screen, adding nothing beyond ScreenCallbacks.
 */
package io.pridevia.pridevia.presentation.activities.file

import io.pridevia.pridevia.presentation.activities.base.ScreenCallbacks

interface FileDetailsPresenter : ScreenCallbacks
