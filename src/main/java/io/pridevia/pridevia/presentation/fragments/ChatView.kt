/*
 * Contract for the chat screen, adding to ScreenCallbacks ways to open loan details, show a badge
 * or notice, and update borrower and lead message counts.
 */
package io.pridevia.pridevia.presentation.fragments

import io.pridevia.pridevia.model.FileItem
import io.pridevia.pridevia.presentation.activities.base.ScreenCallbacks
import io.pridevia.pridevia.presentation.fragments.FileViewFragment.SourceType

interface ChatView : ScreenCallbacks {
    fun showLoanDetails(loan: FileItem?, sourceType: SourceType?)
    fun showBadge(userCount: Int)
    fun showNotice(message: String?)
    fun updateCounts(borrowerMessages: Int, leadMessages: Int)
}
