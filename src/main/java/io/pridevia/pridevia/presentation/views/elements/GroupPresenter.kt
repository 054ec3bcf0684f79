/*
 * Drives one survey form group on screen. It decides how many repeated items to show, adds or
 * removes items, builds their labels and forwards each answer change to the survey callbacks,
 * tagged with the group name. The group's position field is the shared state: onShown seeds it,
 * addNextItem and refreshIfLast raise it, and removeItemsDownTo and hideProgress lower it. In
 * CONDITION mode, items grow through triggers, because applyElementValue answers ADD rules aimed
 * at this group by adding or removing items. Methods that read the group throw when it is null.
 */
package io.pridevia.pridevia.presentation.views.elements

import android.content.Intent
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.data.models.survey.ChoiceElement
import io.pridevia.pridevia.data.models.survey.Element
import io.pridevia.pridevia.data.models.survey.FormGroup
import io.pridevia.pridevia.data.models.survey.RegexRule
import io.pridevia.pridevia.data.models.survey.SurveyTarget
import io.pridevia.pridevia.data.models.survey.VisibilityRule
import io.pridevia.pridevia.model.Address
import io.pridevia.pridevia.presentation.utils.DateFormats
import org.joda.time.DateTime
import java.util.UUID

/**
 * An internal [SurveyView] implementation for [GroupView].
 */
internal class GroupPresenter(private val view: GroupView,
                             private val group: FormGroup?,
                             private val groupIndex: Int,
                             private val completedDate: DateTime,
                             private val listener: SurveyCallbacks?,
                             private val username: String): SurveyView {

    /**
     * Does nothing without a listener. Otherwise it stores the value, then runs the element's
     * triggers, and requests validation only for required elements.
     */
    override fun showElement(value: String, index: Int, element: Element, isValid: Boolean) {
        listener?.let {
            it.updateElement(value, group!!.name, index, element.name!!, isValid)
            applyElementValue(value, index, element)
            if (element.isRequired) {
                it.applyValidation(value, index, element)
            }
        }
    }

    override fun showElementById(headerText: String, index: Int, id: UUID) {
        listener?.let {
            if (it.isAnswerValid(headerText, group!!.name, index, id)) {
                view.focusElement(id)
            }
        }
    }

    override fun openChoice(headerText: String, type: Address.Part, index: Int, questionId: UUID) {
        listener?.submitAnswer(headerText, group!!.name, type, index, questionId)
    }

    override fun showAnswer(address: Address, openUntil: Int) {
        listener?.addAnswer(address, group!!.name, openUntil, address.id!!)
    }

    /**
     * Triggers run only for input elements that have them. An ADD rule aimed at this same multiple
     * CONDITION group adds the next item on a match and removes every item after index on a miss.
     * Any other ADD rule sets its target's state from whether the value fully matches the first
     * condition's regex.
     */
    fun applyElementValue(value: String?, index: Int, element: Element) {
        // apply conditional visibility of target elements/groups
        val triggers = element.triggers
        if (element.isInputElement && triggers != null) {
            triggers
                    .forEach {
                        // ChoiceElement values must be non-null and are parsed as date-times
                        // before matching. Non-ADD actions pass true when a SHOW rule matches or a
                        // HIDE rule does not; for example, an unmatched HIDE rule passes true and
                        // a matched one passes false.
                        val matched = it.matches(if (element is ChoiceElement) DateFormats.parseDateTime(value!!, "yyyy-MM-dd HH:mm:ss")
                                                 else value)
                        // A trigger without an action is skipped, and later triggers are still
                        // evaluated.
                        when(it.getAction() ?: return@forEach) {
                            VisibilityRule.RuleAction.ADD -> {
                                val target = it.getTarget()!!
                                if (target.type == SurveyTarget.TargetType.GROUP
                                    && target.name!!.equals(group!!.name)) {
                                    if (group.isMultiple
                                            && group.elementsHandlingMode == FormGroup.ElementsHandlingMode.CONDITION) {

                                        if (matched) {
                                            refreshIfLast(index)
                                        } else {
                                            removeItemsDownTo(index + 1)
                                        }
                                        return@forEach
                                    }
                                }

                                // Needs a non-null condition list whose first entry is a
                                // RegexRule; otherwise the cast throws.
                                listener?.applyState(it.getTarget()!!, value?.matches(Regex((it.getConditions()?.get(0) as RegexRule).pattern!!)) == true)
                            }
                            else -> listener?.applyState(it.getTarget()!!, matched && it.getAction() == VisibilityRule.RuleAction.SHOW
                                                               || !matched && it.getAction() == VisibilityRule.RuleAction.HIDE)
                        }
                    }
        }
    }

    /**
     * True when any non-null element is not hidden, and false for a null group. Without such an
     * element, onShown renders no items.
     */
    private fun hasIncompleteElement() = group?.elements?.any { it != null && !it.isHidden }
            ?: false

    /**
     * MANUAL items are labeled with the subheader, or with the answer string when the subheader is
     * empty, plus the 1-based number, so position 2 gives the subheader followed by 3. CONDITION
     * items after the first get the group label, and every other case gets an empty label.
     */
    private fun buildLabel(position: Int): String {
        if (group != null && group.isMultiple) {
            return if (group.elementsHandlingMode == FormGroup.ElementsHandlingMode.MANUAL) {
                "${group.subheader.let {
                    if (it.isNullOrEmpty()) view.ctx.getString(R.string.answer) else it}} ${position + 1}"
            } else if (group.elementsHandlingMode == FormGroup.ElementsHandlingMode.CONDITION && position > 0) {
                group.label
            } else ""
        }
        return ""
    }

    override fun openSelection(intent: Intent, element: Element, index: Int) {
        listener?.startSelection(intent, element, group!!.name, index)
    }

    override fun refresh() {
        addNextItem()
    }

    /**
     * Adds one item while position is below maximum. The new item's zero-based index is the old
     * position: position 2 with maximum 5 shows item 2, using values[2] when at least 3 value sets
     * exist, and then position becomes 3.
     */
    fun addNextItem() {
        val state = group!!
        var currentValues: Map<String, Any>? = null
        if (state.position < state.maximum) {
            var newPos = state.position + 1

            val valueShift = newPos - 1
            if (state.values?.isNotEmpty() ?: false
                    && state.values!!.size >= newPos) {
                currentValues = state.values!![valueShift]
            }
            view.showElements(state.elements, valueShift, buildLabel(valueShift), currentValues ?: emptyMap(), groupIndex, completedDate, username)

            view.setMultipleIndicatorCount(newPos)
            // Position is raised before replaying triggers because they may call refreshIfLast or
            // removeItemsDownTo, which read it. Matching triggers can chain further additions up
            // to maximum.
            state.position = newPos
            currentValues?.let { values ->
                state.elements.forEach { element ->
                    applyElementValue(values[element.name]?.toString() ?: "", newPos, element)
                }
            }
        }
    }

    /**
     * Clamps the target to minimum, then steps pages back one at a time: position 4, minIndex 2
     * and minimum 1 call setPageIndex(3) and then setPageIndex(2). When position is already at or
     * below the target, no page moves, but the count update and markInvalid still run.
     */
    fun removeItemsDownTo(minIndex: Int) {
        val state = group!!
        var newPos = minIndex

        if (newPos < state.minimum) {
            newPos = state.minimum
        }
        var position = state.position
        while (position > newPos) {
            view.setPageIndex(--position)
        }
        state.position = position
        view.setMultipleIndicatorCount(position)
        listener!!.markInvalid(state.name, position)
    }

    /**
     * Adds an item only when the trigger's index is at least position - 1. With position 3, index
     * 2 or more adds one and index 1 does not.
     */
    fun refreshIfLast(targetIndex: Int) {
        val state = group!!
        if (targetIndex >= state.position - 1) {
            addNextItem()
        }
    }

    /**
     * The item count is the number of stored value sets for a multiple group that has them, and
     * otherwise 1. Multiple groups then raise it to minimum and cap it at maximum, so no stored
     * sets with minimum 2 give 2 items.
     */
    override fun  onShown() {
        val state = group!!
        val groupValues = state.values
        var displayedItems = if (state.isMultiple
                && groupValues != null
                && groupValues.isNotEmpty())  groupValues.size
        else 1

        if (state.isMultiple) {
            if (displayedItems < state.minimum) {
                displayedItems = state.minimum
            }
            if (displayedItems > state.maximum) {
                displayedItems = state.maximum
            }
        }

        state.position = displayedItems

        if (hasIncompleteElement()) {
            view.setGroupTitle(state.label)
            view.setGroupHint(state.hint)
            view.setMultipleIndicatorEnabled(state.isMultiple
                    && state.elementsHandlingMode == FormGroup.ElementsHandlingMode.MANUAL)
            view.setMultipleIndicatorCount(displayedItems)

            // Conditional groups render only the first item, with position 1, then replay its
            // stored answers using displayedItems as the index. That index is never below position
            // - 1, so matching ADD triggers add further items through refreshIfLast.
            if (state.isMultiple && state.elementsHandlingMode == FormGroup.ElementsHandlingMode.CONDITION) {
                if (displayedItems > 0) {
                    state.position = 1
                    var currentValues: Map<String, Any>? = null
                    if (groupValues != null && groupValues.isNotEmpty()) {
                        currentValues = groupValues[0]
                    }
                    view.showElements(state.elements, 0, buildLabel(0), currentValues ?: emptyMap(), groupIndex, completedDate, username)
                    currentValues?.let { values ->
                        state.elements.forEach { element ->
                            applyElementValue(values[element.name]?.toString() ?: "", displayedItems, element)
                        }
                    }
                }
            } else {
                for (i in 0 until displayedItems) {
                    val currentValues = if (groupValues != null && groupValues.size > i) groupValues[i] else null
                    view.showElements(state.elements, i, buildLabel(i), currentValues ?: emptyMap(), groupIndex, completedDate, username)
                }
            }
        } else {
            view.setGroupTitle("")
            view.setGroupHint("")
        }
    }

    /**
     * Drops the last item only while position is above minimum, moving the page back and marking
     * the new position invalid.
     */
    override fun hideProgress() {
        val state = group!!
        if (state.position > state.minimum) {
            state.position -= 1
            view.setPageIndex(state.position)
            view.setMultipleIndicatorCount(state.position)
            listener!!.markInvalid(state.name, state.position)
        }
    }

    override fun onHidden() {
        //dummy method
    }
}
