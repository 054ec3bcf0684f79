/*
 * Runs a paged survey screen: it picks the starting page from the editing mode, replays the stored
 * answers through the visibility triggers, and hands one page at a time to the view. Answers come
 * back through the SurveyCallbacks methods. They are written into the current page's FormGroup
 * rows, which are maps keyed by element name. Rows the view reports as invalid are kept in
 * pendingChanges. Before the user moves on, validatePage checks required, checkbox, phone and
 * regex rules, and pages are saved or submitted through BaseApiV2Manager. The task chain,
 * chainIndex and loanFolder decide whether finishing or leaving goes to the task list, the loan
 * folder or a cleared view.
 */
package io.pridevia.pridevia.presentation.activities.survey

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.google.gson.Gson
import com.elvishew.xlog.XLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.AppConfig
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.model.Address
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.data.models.survey.CheckboxControl
import io.pridevia.pridevia.data.models.survey.ChoiceElement
import io.pridevia.pridevia.data.models.survey.Element
import io.pridevia.pridevia.data.models.survey.FormGroup
import io.pridevia.pridevia.data.models.survey.Page
import io.pridevia.pridevia.data.models.survey.PhoneRule
import io.pridevia.pridevia.data.models.survey.RadioElement
import io.pridevia.pridevia.data.models.survey.Survey
import io.pridevia.pridevia.data.models.survey.SurveyShortDescription
import io.pridevia.pridevia.data.models.survey.SurveyTarget
import io.pridevia.pridevia.data.models.survey.Validator
import io.pridevia.pridevia.data.models.survey.VisibilityRule
import io.pridevia.pridevia.domain.task.SmartFormTask
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.presentation.utils.DateFormats
import io.pridevia.pridevia.presentation.utils.StringUtils
import io.pridevia.pridevia.presentation.views.elements.SurveyCallbacks
import java.util.UUID
import java.util.regex.Pattern

/**
 * Serves as both the view's presenter contract and the callback target handed to each rendered
 * group, so the view calls back into this object for every answer change.
 */
class SurveyPresenter : SurveyPresenterContract, SurveyCallbacks {

    private var view: SurveyView
    private var survey: Survey? = null
    private var editable: Boolean = false
    /**
     * Index into survey.pages of the page on screen; getPage, validatePage, trimValues and
     * updateElement all work only on this page.
     */
    private var currentPage = 0
    /**
     * When true and the chain is not empty, finishing a task shows the task list instead of the
     * loan folder. It is not stored by getState, so it is false after restoration.
     */
    private var autoAdvance: Boolean = false
    /**
     * Keys of rows the view last reported as invalid through updateElement. While any remain,
     * validatePage re-prompts them and fails without running its other checks.
     */
    private var pendingChanges: MutableList<ElementKey> = ArrayList()
    /**
     * Many methods read taskChain!![chainIndex], so the list must be set and must hold that index
     * before navigation or rendering runs.
     */
    private var taskChain: List<Task?>? = null
    private var chainIndex: Int = 0
    private var loanFolder: Loan? = null
    /**
     * Remembers which row launched an external selection, so onChoiceSelected can route the result
     * back. Both are cleared once the result is used.
     */
    private var pendingKey: ElementKey? = null
    private var pendingElement: Element? = null
    /**
     * Set from checkbox values in applyPageValues and from checkbox answers in updateElement. Any
     * answer other than "true" (any case) sets it to false.
     */
    private var confirmed: Boolean = false
    /**
     * Created in onShown and disposed in onHidden.
     */
    private var disposables: CompositeDisposable? = null

    constructor(
        view: SurveyView,
        survey: Survey,
        editable: Boolean,
        taskChain: List<Task?>?,
        chainIndex: Int,
        loan: Loan?,
        autoAdvance: Boolean
    ) {
        // The survey must be assigned before editingMode is read below, because that getter
        // dereferences survey and editable.
        XLog.tag(TAG).d("survey $survey")
        this.view = view
        this.survey = survey
        this.editable = editable
        this.currentPage =
            if (editingMode == AuthorizedUserMode) {
                survey.nextPageIndex()
            } else {
                0
            }
        this.autoAdvance = autoAdvance

        // A negative start index means there is no page to show. The view is cleared and
        // initialize is skipped, so the task chain, chain index and loan folder are left unset.
        if (currentPage < 0) {
            view.clearAnswers()
        } else {
            pendingChanges = ArrayList()
            // Copies the caller's list into a new ArrayList, so later changes to the caller's list
            // object do not affect the presenter.
            this.taskChain = ArrayList<Task?>()
            if (taskChain != null)
                (this.taskChain as ArrayList<Task?>).addAll(taskChain)
            this.chainIndex = chainIndex
            this.loanFolder = loan
            initialize()
        }
    }

    /**
     * Rebuilds the presenter from a bundle written by getState. The bundle must not be null, and
     * restoreState also renders the restored page.
     */
    constructor(view: SurveyView, savedInstanceState: Bundle?) {
        this.view = view
        restoreState(savedInstanceState!!)
    }

    // returns group by name or null if not found
    private fun findGroup(name: String?): FormGroup? {
        // Only the current page is searched, and the first group with an equal name wins.
        val page = getPage(currentPage)
        if (page != null && page.groups != null) {
            for (formGroup in page.groups!!) {
                if (name == formGroup.name) {
                    return formGroup
                }
            }
        }
        return null
    }

    /**
     * Collects the stored values of each visible element in each visible group and checks them.
     * Address answers are checked through encodedStreet. Every failing row gets a prompt, and the
     * loop keeps going instead of stopping at the first error, so all errors show at once. The
     * result is true only if no required, checkbox, phone or regex check failed.
     */
    private fun validatePage(): Boolean {
        if (pendingChanges.isNotEmpty()) {
            for (change in pendingChanges) {
                // Rows already flagged by the view are prompted again, and the page fails without
                // being checked further.
                view.showSurveyPrompt(change.groupName!!, change.index, change.elementName!!, false)
            }
            return false
        }
        var status = true
        val page = getPage(currentPage)
        // A missing page, or a page without groups, counts as valid.
        if (page == null || page.groups!!.isEmpty())
            return status
        for (group in page.groups!!) {
            if (group.isHidden)
                continue
            val elements = group.elements
            val values = group.values
            if (elements != null) {
                // multiple groups check up to `position` rows, other groups only the first one
                val size = if (group.isMultiple) group.position else 1
                for (element in elements) {
                    if (element.isHidden)
                        continue
                    val valueList = ArrayList<String?>()
                    if (values != null && values.isNotEmpty()) {
                        var i = 0
                        // Example: a multiple group with position 2 and four stored rows checks
                        // only rows 0 and 1; a single group checks only row 0.
                        while (i < values.size && i < size) {
                            val answer = values[i][element.name]
                            if (answer is Address)
                                valueList.add(answer.encodedStreet)
                            else
                                valueList.add(answer as String?)
                            i++
                        }
                    }
                    if (element.isRequired) {
                        if (valueList.isNotEmpty()) {
                            for (i in valueList.indices) {
                                val value = valueList[i]
                                // A required checkbox row must hold "1" or "true"; any other
                                // value, such as "false", fails.
                                if (value.isNullOrEmpty()) {
                                    view.showSurveyPrompt(group.name, i, element.name!!, false)
                                    status = false
                                } else if (element is CheckboxControl && !isCheckedValue(value)) {
                                    view.showSurveyPrompt(group.name, i, element.name!!, false)
                                    status = false
                                }
                            }
                        } else {
                            // A required element with no stored rows at all is reported against
                            // row 0.
                            view.showSurveyPrompt(group.name, 0, element.name!!, false)
                            status = false
                        }
                    }
                    var valid = true
                    // check regexp
                    if ((element.validators != null || element is PhoneRule) && !valueList.isEmpty()) {
                        for (i in valueList.indices) {
                            val value = valueList[i]
                            // Phone elements use the phone check only and ignore any regex
                            // validators. An empty value passes, and the prompt is sent with the
                            // row's result either way.
                            if (element is PhoneRule) {
                                val rowValid = (StringUtils.isEmpty(value) || StringUtils.isValidPhoneNumber(
                                        value
                                    ))
                                view.showSurveyPrompt(group.name, i, element.name!!, rowValid)
                                valid = valid && rowValid
                            } else if (element.validators != null) {
                                for (validator in element.validators!!) {
                                    if (validator.constraint === Validator.ConstraintType.REGEX) {
                                        val regexParams = (validator.params as Validator.RegexParams?)!!
                                        // Pattern.matches needs the whole value to match. For
                                        // example, "[0-9]{3}" accepts "123" but rejects "1234".
                                        // Empty or null values skip the regex.
                                        val pattern = regexParams.normalizePattern()
                                        if (value != null && !value.isEmpty()) {
                                            val p = Pattern.compile(pattern)
                                            val matcher = p.matcher(value)
                                            if (!matcher.matches()) {
                                                XLog.tag(TAG)
                                                    .e(
                                                        "Wrong value: " + value + " pattern: " + pattern
                                                    )
                                                valid = false
                                                view.showSurveyPrompt(
                                                    group.name,
                                                    i,
                                                    element.name!!,
                                                    false
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Only the validity of this element's rows is folded into status here;
                    // required failures were already folded in above.
                    status = status && valid
                }
            }
        }
        return status
    }

    /**
     * Checks only required checkbox elements, over every stored row of every group on the page,
     * including hidden ones. For example, rows [{agree:"true"},{agree:""}] return false. A
     * required checkbox with no rows also returns false. Other element types never affect the
     * result.
     */
    private fun isSubmitEnabled(): Boolean {
        var status = true
        val page = getPage(currentPage)
        if (page == null || page.groups!!.isEmpty()) {
            return status
        }
        for (group in page.groups!!) {
            val elements = group.elements
            val values = group.valuesAsStrings
            if (elements != null) {
                for (element in elements) {
                    if (element is CheckboxControl) {
                        val valueList =
                            ArrayList<String?>()
                        if (values != null && values.isNotEmpty()) {
                            for (value in values) {
                                valueList.add(value[element.name])
                            }
                        }
                        if (element.isRequired) {
                            if (!valueList.isEmpty()) {
                                for (d in valueList) {
                                    if (d == null || d.isEmpty() || !isCheckedValue(d)) {
                                        status = false
                                    }
                                }
                            } else {
                                status = false
                            }
                        }
                    }
                }
            }
        }
        return status
    }

    private val editingMode: Int
        get() {
            XLog.tag(TAG).d("getEditingMode: " + (survey!!.status != SurveyShortDescription.SurveyStatus.FINISHED))
            XLog.tag(TAG).d("survey_.getStatus() " + survey!!.status)
            return if (AppConfig.getUserMode() === AppConfig.UserMode.MODE_BORROWER) {
                val isEditing = editable && !survey!!.isFinished
                if (isEditing) {
                    AuthorizedUserMode
                } else {
                    ReadOnlyMode
                }
            } else {
                ManagerMode
            }
        }

    /**
     * Marks the chain task and the survey as FINISHED, then navigates. loanFolder must be set on
     * both branches: one passes it to showTasks and the other to showLoanFolder.
     */
    private fun finishCurrentTask() {
        markTaskFinished()
        survey!!.status = SurveyShortDescription.SurveyStatus.FINISHED
        if (taskChain!!.isNotEmpty() && autoAdvance) {
            XLog.tag(TAG).d("goToNextTask")
            // Redraws the current page after the status change, so editingMode and the completed
            // date are read again before the task list is shown.
            showPage(currentPage)
            val currentTask = taskChain!![chainIndex]
            if (currentTask != null) {
                view.showTasks(taskChain, currentTask.taskId!!, loanFolder!!)
            }
        } else {
            XLog.tag(TAG).d("goHome")
            view.showLoanFolder(loanFolder!!)
        }
    }

    /**
     * Triggers on every page are applied before the first render, so the hidden state of groups on
     * the shown page already reflects answers given on other pages.
     */
    private fun initialize() {
        applyAllPages()
        showPage(currentPage)
    }

    private fun isOnLastPage(): Boolean {
        return isLastPage(currentPage)
    }

    private fun applyAllPages() {
        val pages = survey!!.pages
        if (pages != null) {
            for (page in pages) {
                // Null entries in the page list are skipped.
                if (page != null)
                    applyPageValues(page)
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun submitSurvey() {
        if (editingMode != AuthorizedUserMode) {
            return
        }
        for (page in survey!!.pages!!) {
            for (group in page.groups!!) {
                for (element in group.elements) {
                    if (element.name == "applicationTakenMethodType" && element is RadioElement) {
                        if (element.defaultValue is String) {
                            group.values
                            val values = ArrayList<MutableMap<String, Any?>>()
                            val value = HashMap<String, Any?>()
                            val applicationTakenMethodType =
                                element.defaultValue!!
                            //search for value
                            for (choiceElement in element.choices!!) {
                                if (choiceElement.label == applicationTakenMethodType) {
                                    value[element.name!!] = choiceElement.value
                                    values.add(value)
                                    group.values = values
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only the current page is trimmed before the whole survey is sent with the submit flag
        // set.
        trimValues()
        view.setLoading(true)
        BaseApiV2Manager.submitSurvey(
            survey!!.label,
            survey!!.surveyId,
            survey!!,
            true,
            currentPage
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    XLog.tag(TAG).d("submit survey done")
                    // Runs on the main thread because of observeOn. After a 1000 ms delay, loading
                    // is hidden and navigation continues through finishCurrentTask. On failure,
                    // the view stays on the page and shows a message.
                    Handler().postDelayed({
                        view.setLoading(false)
                        finishCurrentTask()
                    }, 1000)
                },
                { e ->
                    XLog.tag(TAG).e("submit survey error", e)
                    view.setLoading(false)
                    view.showMessage(view.getContext().getString(R.string.internal_server_error))
                }
            )
    }

    /**
     * Trim spaces in values from current page
     */
    private fun trimValues() {
        // Every string value in every row is rewritten. Characters with a code up to and including
        // the space character are stripped from both ends. For example, "  ab \n" becomes "ab",
        // and "   " becomes "" because start passes end. Values must be non-null for the length
        // read below.
        val page = getPage(currentPage)
        if (page != null) {
            for (group in page.groups!!) {
                val values = group.valuesAsStrings
                if (values == null) {
                    break
                }
                for (value in values) {
                    for (s in value.keys) {
                        val text = value[s]
                        var start = 0
                        var end = text!!.length - 1
                        var startPassed = false
                        while (start <= end) {
                            // While the leading edge is still being skipped, the character at
                            // start is examined; after the first visible character, the check
                            // moves to the character at end.
                            val charCol = if (startPassed) end else start
                            val code = text[charCol].toInt()
                            val codeRange = code <= ' '.toInt()
                            if (!startPassed) {
                                if (codeRange) {
                                    start++
                                } else {
                                    startPassed = true
                                }
                            } else {
                                if (codeRange) {
                                    end--
                                } else {
                                    break
                                }
                            }
                        }
                        // end + 1 is needed because subSequence excludes its end index.
                        value[s] = text.subSequence(start, end + 1).toString()
                    }
                }
            }
        }
    }

    private fun markTaskFinished() {
        // In AuthorizedUserMode, both the chain entry and the task with the same id found in
        // loanFolder get their survey status set to FINISHED. Other modes leave both untouched.
        val currentTask = taskChain!![chainIndex]
        if (editingMode == AuthorizedUserMode) {
            if (currentTask is SmartFormTask) {
                currentTask.survey!!.status = SurveyShortDescription.SurveyStatus.FINISHED
            }
            val task = loanFolder!!.findTask(currentTask!!.taskId!!)
            if (task is SmartFormTask) {
                task.survey!!.status = SurveyShortDescription.SurveyStatus.FINISHED
            }
        }
    }

    private fun updateNavigationButtons(page: Int) {
        // On the last page, only AuthorizedUserMode can enable the button, and only when
        // isSubmitEnabled passes; the submit string goes to view.showError. Other pages are always
        // enabled and get the next string.
        val isAuthorizedUser = editingMode == AuthorizedUserMode
        if (isLastPage(page)) {
            if (!isAuthorizedUser) {
                view.setEnabled(false)
                view.showError(view.getContext().getString(R.string.submit))
            } else {
                view.setEnabled(isSubmitEnabled() && isAuthorizedUser)
                view.showError(view.getContext().getString(R.string.submit))
            }
        } else {
            view.setEnabled(true)
            view.showError(view.getContext().getString(R.string.next))
        }
    }

    private fun getPage(index: Int): Page? {
        // Only the upper bound is checked, so callers must pass a non-negative index; an index at
        // or past the end returns null.
        return if (survey != null && survey!!.pages != null && index < survey!!.pages!!.size) {
            survey!!.pages!![index]
        } else null
    }

    private fun isLastPage(pageIndex: Int): Boolean {
        // Whether a page is last depends only on nextPageIndexAfter returning a negative index,
        // not on the page's position in the list.
        return survey != null && survey!!.nextPageIndexAfter(pageIndex) < 0
    }

    private fun applyPageValues(page: Page) {
        // Re-runs triggers for every stored answer on the page. A group that is not multiple uses
        // one row. A multiple group uses its row count clamped to [minimum, maximum]; for example,
        // five rows with maximum 3 use rows 0 to 2. Indexes beyond the stored rows are skipped, so
        // raising the count to minimum adds no rows.
        val groups = page.groups
        if (groups != null) {
            for (group in groups) {
                val values = group.values
                var valueSize = 1
                if (group.isMultiple && values != null && !values.isEmpty()) {
                    valueSize = values!!.size
                }
                if (group.isMultiple) {
                    if (valueSize < group.minimum)
                        valueSize = group.minimum
                    if (valueSize > group.maximum)
                        valueSize = group.maximum
                }
                val elements = group.elements

                for (i in 0 until valueSize) {
                    var valueGroup: MutableMap<String, Any>? = null
                    if (values != null && values!!.size > i) {
                        valueGroup = values!![i]
                    }

                    if (valueGroup == null)
                        continue

                    for (element in elements) {
                        if (element == null)
                            continue
                        val value = valueGroup!![element.name]
                        if (element is CheckboxControl && value is String) {
                            // Overwritten by each checkbox string value found. After applyAllPages
                            // it holds the last one in page, group, row and element order;
                            // parseBoolean makes "TRUE" true and "1" false.
                            confirmed = java.lang.Boolean.parseBoolean(value)
                        }

                        if (value != null)
                            applyTriggers(value, element)
                    }
                }
            }
        }
    }

    private fun applyTriggers(value: Any, element: Element) {
        // Only input elements with triggers take part. For a ChoiceElement, the value is parsed
        // with DateFormats.parseDateTime and the element's mask, which must be non-null, before
        // matching. A null action stops this element's remaining triggers, and actions other than
        // SHOW or HIDE are skipped.
        val triggers = element.triggers
        if (element.isInputElement && triggers != null) {
            for (trigger in triggers) {
                val conditionMet = trigger.matches(
                    if (element is ChoiceElement)
                        DateFormats.parseDateTime(value.toString(), element.mask!!)
                    else value
                )
                XLog.tag("trigger").d("conditionMet $conditionMet")
                val action = trigger.getAction()
                if (action == null) {
                    XLog.tag("Group").e("action is null!")
                    return
                }
                if (action !== VisibilityRule.RuleAction.SHOW && action !== VisibilityRule.RuleAction.HIDE)
                    continue
                // The target is set visible when a SHOW trigger matches or a HIDE trigger does
                // not. For example, a matching HIDE trigger gives setChecked(target, false).
                survey!!.setChecked(
                    trigger.getTarget()!!,
                    conditionMet && action === VisibilityRule.RuleAction.SHOW || (!conditionMet && action === VisibilityRule.RuleAction.HIDE)
                )
            }
        }
    }

    private fun updateGroup(group: FormGroup?) {
        // Redraws one visible group through view.updateAnswer. The completed date is passed only
        // for a finished survey. The name passed is the task's responsible user's name, or the
        // authorized user's name when the chain entry is null.
        XLog.tag(TAG).d("updateGroup " + if (group == null) "null" else group.name)
        val mode = editingMode
        val finishedDate = if (survey!!.isFinished) survey!!.completedDate else null
        if (group != null && !group.isHidden) {
            val currentTask = taskChain!![chainIndex]

            val manager = if (currentTask != null) currentTask.responsibleUser!! else
                AuthorizedUserManager.getAuthorizedUser()!!
            view.updateAnswer(
                group, this@SurveyPresenter, mode,
                finishedDate, manager.getFullName()
            )
        }
    }

    fun goToNextPage() {
        // Saves the current page first, asking for submission when it is the last page. It then
        // moves to the next page index. When there is none and the current page is the final list
        // entry, it exits to the loan folder; otherwise it stays put.
        saveCurrentPage(true)
        if (survey!!.pages != null) {
            val nextPageIndex = survey!!.nextPageIndexAfter(currentPage)
            if (nextPageIndex >= 0) {
                currentPage = nextPageIndex
                showPage(nextPageIndex)
            } else if (currentPage == survey!!.pages!!.size - 1) {
                exitSurvey(false, true)
            }
        }
    }

    override fun onBack() {
        // Tasks whose authorization is optional leave directly, without validation or saving.
        // Other tasks save only if validatePage passes, which also shows its prompts, and then go
        // to the loan folder.
        val currentTask = taskChain!![chainIndex]!!
        if (currentTask.isAuthorizationOptional) {
            view.showLoanFolder(loanFolder!!)
        } else {
            exitSurvey(validatePage(), true)
        }
    }

    override fun onNext() {
        // Nothing happens unless the page validates. On the last page, an authorized user submits,
        // unless the task's authorization is optional and confirmed is false; in that case the
        // page is only saved and the user goes to the loan folder. Other modes finish the task
        // with no network call.
        if (validatePage()) {
            if (isOnLastPage()) {
                if (editingMode == AuthorizedUserMode) {
                    val currentTask = taskChain!![chainIndex]!!
                    if (currentTask.isAuthorizationOptional) {
                        if (!confirmed) {
                            exitSurvey(validatePage(), true)
                        } else {
                            submitSurvey()
                        }
                    } else {
                        submitSurvey()
                    }
                } else {
                    finishCurrentTask()
                }
            } else {
                goToNextPage()
            }
        }
    }

    override fun onBackPressed() {
        // For tasks whose authorization is required, the page is validated once. The result
        // decides whether the page is saved, both when stepping back a page and when leaving. On
        // the first page, leaving goes to the loan folder only when chainIndex is 0 or less;
        // otherwise the view is cleared.
        val currentTask = taskChain!![chainIndex]!!
        if (currentTask.isAuthorizationOptional) {
            view.showLoanFolder(loanFolder!!)
        } else {
            val validationResult = validatePage()

            if (survey!!.previousPageIndexBefore(currentPage) < 0) {
                XLog.tag(TAG).d("backButtonClicked $chainIndex")
                exitSurvey(validationResult, chainIndex <= 0)
            } else { // go to previous page
                goToPreviousPage(validationResult)
            }
        }
    }

    /**
     * @param save specify if need to save current page before
     */
    fun goToPreviousPage(save: Boolean) {
        // Saving here passes false, so it never triggers the final submission. If there is no
        // previous page, the current page stays shown.
        XLog.tag(TAG).d("goToPreviousPage")
        if (save) {
            XLog.tag(TAG).d("saveCurrentPageValues")
            saveCurrentPage(false)
        }
        val previousPage = survey!!.previousPageIndexBefore(currentPage)
        if (previousPage >= 0) {
            currentPage = previousPage
            XLog.tag(TAG).d("showPage $currentPage")
            showPage(currentPage)
        }
    }

    override fun onChoiceSelected(answer: String) {
        // Ignored when no selection is pending. The pending pair is cleared after use, so a second
        // result for the same selection is dropped.
        if (pendingElement != null && pendingKey != null) {
            view.showQuestion(
                pendingKey!!.groupName!!, pendingElement!!, pendingKey!!.index, answer, true
            )
            pendingElement = null
            pendingKey = null
        }
    }

    override fun onShown() {
        disposables = CompositeDisposable()
    }

    override fun onHidden() {
        disposables?.dispose()
    }

    override fun restoreState(savedInstanceState: Bundle) {
        // Reads the same keys that getState writes; initialize then replays triggers, which also
        // recomputes confirmed, and shows the restored page.
        if (savedInstanceState != null) {
            survey = savedInstanceState.getParcelable("EXTRA_SURVEY")
            currentPage = savedInstanceState.getInt("EXTRA_CURRENT_PAGE")
            editable = savedInstanceState.getBoolean("EXTRA_IS_EDITABLE")
            taskChain = savedInstanceState.getParcelableArrayList<Task>("EXTRA_TASK_CHAIN")
            chainIndex = savedInstanceState.getInt("EXTRA_CHAIN_INDEX")
            loanFolder = savedInstanceState.getParcelable("EXTRA_LOAN_FOLDER")
        }
        initialize()
    }

    override fun getState(): Bundle {
        // taskChain must be set, because it is copied into an ArrayList for the bundle.
        // pendingChanges, autoAdvance, confirmed and any pending selection are not saved.
        val bundle = Bundle()

        bundle.putParcelable("EXTRA_SURVEY", survey)
        bundle.putInt("EXTRA_CURRENT_PAGE", currentPage)
        bundle.putBoolean("EXTRA_IS_EDITABLE", editable)
        bundle.putParcelableArrayList("EXTRA_TASK_CHAIN", ArrayList(taskChain!! as List<Task>))
        bundle.putInt("EXTRA_CHAIN_INDEX", chainIndex)
        bundle.putParcelable("EXTRA_LOAN_FOLDER", loanFolder)

        return bundle
    }

    /**
     * Matching is exact and case-sensitive, so "TRUE" fails here even though parseBoolean accepts
     * it elsewhere.
     */
    private fun isCheckedValue(value: String?): Boolean {
        return value == "1" || value == "true"
    }

    /**
     * @param save submit the survey when the current page is the last one
     */
    @SuppressLint("CheckResult")
    private fun saveCurrentPage(save: Boolean) {
        // Does nothing outside AuthorizedUserMode. The submit flag is true only when save is
        // requested and the current page is last. The request runs with no loading state and no
        // main-thread observer; its outcome is only logged by the two consumer objects.
        if (editingMode != AuthorizedUserMode) {
            return
        }
        val isSubmit = isOnLastPage()
        trimValues()
        BaseApiV2Manager.submitSurvey(
            survey!!.label,
            survey!!.surveyId,
            survey!!,
            save && isSubmit,
            currentPage
        )
            .subscribe(UpdateDoneConsumer, UpdateErrorConsumer)
    }

    /**
     * @param save      specify if need to save current page before
     * @param goAnswer specify if need to go to the loan folder
     */
    fun exitSurvey(save: Boolean, goAnswer: Boolean) {
        // Saving from here passes false to saveCurrentPage, so it never triggers the final
        // submission. The user goes to the loan folder or the view is cleared.
        if (save) {
            saveCurrentPage(false)
        }
        XLog.tag(TAG).d("exitSurvey goHome $goAnswer")
        if (goAnswer)
            view.showLoanFolder(loanFolder!!)
        else
            view.clearAnswers()
    }


    override fun updateElement(
        answer: String,
        groupName: String,
        index: Int,
        elementName: String,
        valid: Boolean
    ) {
        // Any answer to a checkbox in the named group updates confirmed, whatever row it belongs
        // to.
        if (findGroup(groupName)?.elements?.any { it?.name == elementName && it is CheckboxControl } == true)
            confirmed = java.lang.Boolean.parseBoolean(answer)
        val mode = editingMode
        XLog.tag(TAG).d("Element changed: $answer $index $elementName groupName = $groupName")
        val page = getPage(currentPage)
        if (page != null && page.groups != null) {
            var formGroup: FormGroup? = null
            for (group in page.groups!!) {
                if (groupName == group.name) {
                    formGroup = group
                    break
                }
            }
            if (formGroup != null) {
                var values = formGroup.values
                // A group with no rows gets a list holding one empty row before the answer is
                // stored.
                if (values == null) {
                    values = ArrayList()
                    values.add(HashMap())
                }
                // Pads the group with rows, each holding the element set to "", until index
                // exists. For example, with one row and index 3, rows 1, 2 and 3 are added and row
                // 3 then receives the answer.
                if (index >= values.size) {
                    val size = values.size
                    for (i in size..index) {
                        val value =
                            HashMap<String?, Any?>()
                        value[elementName] = ""
                        values.add(value)
                    }
                }
                if (index < values.size) {
                    val value = values[index]
                    value[elementName] = answer
                }
                formGroup.values = values
            }
            // ElementKey compares by value, so this key matches one created in an earlier call. A
            // valid answer removes the row from pendingChanges, and an invalid one adds it once.
            val key = ElementKey(groupName, index, elementName)
            if (valid) {
                if (pendingChanges.contains(key))
                    pendingChanges.remove(key)
            } else {
                if (!pendingChanges.contains(key))
                    pendingChanges.add(key)
            }
            updateNavigationButtons(currentPage)
        }
    }

    override fun startSelection(
        intent: Intent,
        element: Element,
        groupName: String,
        index: Int
    ) {
        // Records which element and row started the selection before the intent is launched, so
        // the result can be routed back in onChoiceSelected.
        pendingKey = ElementKey(groupName, index, element!!.name)
        pendingElement = element
        view.launchIntent(intent)
    }

    override fun applyValidation(groupName: String, index: Int, element: Element) {
        // Only a required checkbox on the last page re-checks the submit state; groupName and
        // index are not used.
        if (isOnLastPage() && element is CheckboxControl) {
            if (element.isRequired) {
                view.setEnabled(isSubmitEnabled())
            }
        }
    }

    override fun markInvalid(groupName: String, index: Int) {
        val formGroup = findGroup(groupName)

        // Only multiple groups are touched. A group with no rows gets a list with one empty row;
        // otherwise the same list is assigned back.
        if (formGroup != null && formGroup.isMultiple) {
            var formGroupValues = formGroup.values
            if (formGroupValues == null) {
                formGroupValues = ArrayList()
                formGroupValues.add(HashMap())
            }
            formGroup.values = formGroupValues
        }
    }

    override fun submitAnswer(
        encodedAnswer: String,
        groupName: String,
        part: Address.Part,
        index: Int,
        id: UUID
    ) {
        // Addresses are stored under the key "address" in a row map. If the row at index holds an
        // Address with the same id, only the given part is filled in place. Otherwise a new
        // Address with this id gets the part and is placed by putAddress.
        val group = findGroup(groupName)
        if (group != null) {
            var updated = false
            var values = group.values

            if (values == null) {
                values = ArrayList()
            } else {
                if (id != null && index < values.size) {
                    val value = values[index]

                    val item = value["address"]
                    if (item is Address) {
                        if (item.id != null && item.id == id) {
                            item.fillPart(part, encodedAnswer)
                            value["address"] = (item)
                            updated = true
                        }
                    }
                }
            }
            if (!updated) {
                val item = if (id == null)
                    Address(UUID.randomUUID())
                else
                    Address(id)
                item.fillPart(part, encodedAnswer)

                putAddress(item, values, index)
            }
            group.values = values
        }
    }

    private fun putAddress(
        addressItem: Address,
        values: ArrayList<MutableMap<String, Any?>>,
        index: Int
    ) {
        val value = if (index < values.size) values[index] else null
        if (value == null) {
            val item = HashMap<String, Any?>()
            item["address"] = addressItem
            values.add(item)
        } else {
            value["address"] = addressItem
        }
    }

    override fun addAnswer(address: Address, group: String, index: Int, id: UUID) {
        // Works the same way as submitAnswer, but copies the whole given address into the stored
        // Address instead of filling one part.
        val group = findGroup(group)
        if (group != null) {
            var updated = false
            var values = group.values

            if (values == null) {
                values = ArrayList()
            } else {
                if (id != null && index < values.size) {
                    val value = values[index]
                    val item = value["address"]

                    if (item is Address) {
                        if (item.id != null && item.id == id) {
                            item.copyFrom(address!!)
                            value["address"] = (item)
                            updated = true
                        }
                    }
                }
            }
            if (!updated) {
                val item = if (id == null)
                    Address(UUID.randomUUID())
                else
                    Address(id)
                item.copyFrom(address!!)
                putAddress(item, values, index)
            }
            group.values = values
        }
    }

    override fun isAnswerValid(address: String, group: String, index: Int, id: UUID): Boolean {
        // Returns true only when the row holds an Address with the same id whose fullAddress
        // differs from the given string, and in that case clears that stored address. It returns
        // false for any other case, including an index past the stored rows. The group must
        // already have a values list.
        val formGroup = findGroup(group)
        if (formGroup != null && id != null) {
            val values = formGroup.values!!
            if (index >= values.size) {
                return false
            }
            val value = values[index]
            val item = value["address"]
            if (item is Address) {
                if (item.id != null && item.id == id && item.fullAddress != address) {
                    item.clear()
                    value["address"] = item
                    formGroup.values = values
                    return true
                }
            }
        }
        return false
    }

    override fun applyState(target: SurveyTarget, checked: Boolean) {
        // The target's checked state is always updated in the survey, but the view is touched only
        // when the target is on the current page: a group is shown or hidden directly, and an
        // element has its group redrawn. The buttons are refreshed in every case.
        survey!!.setChecked(target!!, checked)
        val index = survey!!.indexOfTarget(target)
        if (survey!!.indexOfTarget(target) == currentPage) {
            if (target.type === SurveyTarget.TargetType.GROUP) {
                view.setAnswerChecked(target.name, checked)
            } else if (target.type === SurveyTarget.TargetType.ELEMENT) {
                updateGroup(survey!!.findGroupByName(target.groupName!!))
            }
        }
        updateNavigationButtons(currentPage)
    }

    private fun showPage(index: Int) {
        // view.finishSurvey is called first. If the page is missing or has no groups, nothing else
        // happens. Otherwise the non-null page title goes to view.openUrl, each group is added
        // with the mode, the completed date and the responsible user's name, and then the buttons
        // are updated and progress is hidden.
        view.finishSurvey()
        val mode = editingMode
        val completedDate = if (survey!!.isFinished) survey!!.completedDate else null
        val page = getPage(index)
        if (page != null && page.groups != null) {
            view.openUrl(page.title!!)

            val gson =
                Gson()
            val jsonpage = gson.toJson(page)

            for (group in page.groups!!) {

                val currentTask = taskChain!![chainIndex]
                val manager = if (currentTask != null) currentTask.responsibleUser!! else
                    AuthorizedUserManager.getAuthorizedUser()!!
                view.addAnswer(
                    group, this@SurveyPresenter, mode,
                    completedDate, manager.getFullName()
                )
                // For personalInformation, declarationsMType and declarationsSectionA groups that
                // hold values, setAnswerChecked receives isHidden itself; every other group
                // receives its negation.
                if (group.name.equals("personalInformation") && group.values != null ||
                    group.name.equals("declarationsMType") && group.values != null ||
                    group.name.equals("declarationsSectionA") && group.values != null
                ) {
                    view.setAnswerChecked(group.name, group.isHidden)
                } else {
                    view.setAnswerChecked(group.name, !group.isHidden)
                }
            }
            updateNavigationButtons(index)
            view.hideProgress()
            XLog.tag(TAG).d("showPage page shown $currentPage")
        }
    }

    /**
     * Identifies one row of one element in one group. It has value equality over all three fields,
     * so pendingChanges lookups match keys built in separate calls.
     */
    class ElementKey(val groupName: String?, val index: Int, val elementName: String?) {

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is ElementKey) return false

            val that = o as ElementKey?

            return if (index != that!!.index) false else groupName == that.groupName && elementName == that.elementName

        }

        override fun hashCode(): Int {
            // Combines the fields with the usual multiplier 31 and treats null names as 0, which
            // keeps the hash consistent with equals.
            var result = groupName?.hashCode() ?: 0
            result = 31 * result + index
            result = 31 * result + (elementName?.hashCode() ?: 0)
            return result
        }
    }

    companion object {

        /**
         * Also used as the log tag by UpdateDoneConsumer and UpdateErrorConsumer.
         */
        val TAG = SurveyPresenter::class.java.simpleName

        // editing modes returned by editingMode
        private const val AuthorizedUserMode = 0
        private const val ReadOnlyMode = 1
        private const val ManagerMode = 2
    }
}
