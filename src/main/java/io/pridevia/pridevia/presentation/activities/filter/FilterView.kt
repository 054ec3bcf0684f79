/*
 * Defines the screen side of the filter dialog, which a presenter fills with the header, sort
 * options, role names and labels, selected roles, a results summary and the apply button state,
 * and which it can dismiss.
 */
package io.pridevia.pridevia.presentation.activities.filter

import android.content.Context

interface FilterView {
    /**
     * Nullable, so presenters that read text resources through it must handle a missing context.
     */
    val context: Context?

    fun setHeader(header: String)

    fun setSelectedSort(index: Int)

    fun setButtonText(text: String)

    fun setSortLabel(label: String)

    fun setSelectedRoles(selectedRoles: Set<Int>?)

    fun setRoleItems(roleItems: List<String>)

    fun setResultsText(text: String)

    fun setApplyEnabled(isEnabled: Boolean)

    fun setSortOptions(options: List<String>)

    fun dismiss()

    fun setResultsSummary(text: String)

    fun setSection1Title(title: String)

    fun setRoleState(state: Set<Int>)

    fun setRoleNames(roleNames: List<String>)
}
