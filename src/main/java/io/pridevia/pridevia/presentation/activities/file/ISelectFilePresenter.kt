/*
 * Presenter contract for a screen that toggles one file's selection.
 */
package io.pridevia.pridevia.presentation.activities.file

import io.pridevia.pridevia.presentation.activities.base.ScreenCallbacks

interface ISelectFilePresenter : ScreenCallbacks {
    fun toggleSelection()
}
