/*
 * Hosts a survey screen: it reads the survey, editable flag, task chain, chain index, loan folder
 * and chain flag from its launching intent, builds a SurveyPresenter and forwards clicks, back
 * presses, menu actions and choice results to it. The presenter calls back through SurveyView to
 * add, replace, hide and update SurveyGroupView rows inside contentLayout, each found by a tag
 * equal to its group name. Presenter state goes into a bundle on save and is handed back on
 * restore. launch and launchChain build the starting intent.
 */
package io.pridevia.pridevia.presentation.activities.survey

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.data.models.survey.ChoiceElement
import io.pridevia.pridevia.data.models.survey.Element
import io.pridevia.pridevia.data.models.survey.FormGroup
import io.pridevia.pridevia.data.models.survey.Survey
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.utils.AnalyticsTracker
import io.pridevia.pridevia.presentation.utils.TaskUIHelper
import io.pridevia.pridevia.presentation.views.elements.SurveyCallbacks
import io.pridevia.pridevia.presentation.views.elements.SurveyGroupView
import org.joda.time.DateTime
import com.elvishew.xlog.XLog

class SurveyActivity : BaseActivity(), SurveyView, View.OnClickListener, View.OnTouchListener {

    private var presenter: SurveyPresenterContract? = null
    private var contentLayout: LinearLayout? = null
    private var nextButton: Button? = null
    private var pageTitleView: TextView? = null
    private var contentScrollView: ScrollView? = null
    private var buttonLayout: LinearLayout? = null
    /**
     * Read only when the options menu is built, deciding whether the exit action is shown.
     */
    private var exitVisible = true
    private val connectionHandler = Handler()
    /**
     * Posted 100 ms after the connection drops; if the connection returns first, the post is
     * removed and the layout never appears.
     */
    private val showButtonLayout = Runnable { getButtonLayout()!!.visibility = View.VISIBLE }
    override fun getContext(): Context = this

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // Touching the scroll area hides the keyboard; returning false lets the scroll view still
        // handle the touch.
        if (view.id == R.id.contentScrollView) {
            hideKeyboard()
        }
        return false
    }

    override fun launchIntent(intent: Intent) {
        // Every intent started here uses SELECT_CHOICE, so onActivityResult treats each OK result
        // as a chosen value.
        startActivityForResult(intent, SELECT_CHOICE)
    }

    override fun showMessage(message: String) {
        showErrorDialog(message)
    }

    override fun showError(message: String) {
        // Errors appear as the next button's text instead of a dialog.
        nextButton!!.text = message
    }

    override fun setLoading(enabled: Boolean) {
        if (enabled) {
            blockTouches()
            showProgress(getString(R.string.please_wait), getString(R.string.loading))
        } else {
            unblockTouches()
            hideProgress()
        }
    }

    fun setPresenter(presenter: SurveyPresenterContract?) {
        this.presenter = presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_survey)
        contentLayout = findViewById(R.id.contentLayout)
        nextButton = findViewById(R.id.nextButton)
        pageTitleView = findViewById(R.id.pageTitleTextView)
        contentScrollView = findViewById(R.id.contentScrollView)
        buttonLayout = findViewById(R.id.buttonLinearLayout)
        contentScrollView!!.setOnTouchListener(this)
        showBackButton()
        val survey = intent.getParcelableExtra<Survey>(EXTRA_SURVEY)
        val isEditable = intent.getBooleanExtra(EXTRA_IS_EDITABLE, false)
        val taskChain: List<Task?> = intent.getParcelableArrayListExtra(EXTRA_TASK_CHAIN)
        val taskIndex = intent.getIntExtra(EXTRA_CHAIN_INDEX, -1)
        val loanFolder: Loan = intent.getParcelableExtra(EXTRA_LOAN_FOLDER)
        val isInChain = intent.getBooleanExtra(EXTRA_IS_IN_CHAIN, false)
        // The open is tracked only when the chain has an entry at taskIndex; a chain of one built
        // by launch passes with index 0 because 1 > 0.
        if (taskChain != null && taskChain.size > taskIndex) {
            val user = AuthorizedUserManager.getAuthorizedUser()
            val task = taskChain[taskIndex]
            AnalyticsTracker.trackTaskOpened(this, user!!, task!!)
        }
        // A survey in the intent means a fresh start; without one, the presenter is rebuilt from
        // saved state, and with neither it stays null.
        if (survey != null) {
            setPresenter(SurveyPresenter(this, survey, isEditable, taskChain, taskIndex, loanFolder, isInChain))
        } else if (savedInstanceState != null) {
            setPresenter(SurveyPresenter(this, savedInstanceState.getBundle(EXTRA_PRESENTER_STATE)))
        }
        nextButton!!.setOnClickListener(this)
    }

    override fun setAnswerChecked(groupName: String?, checked: Boolean) {
        // Looks the group up by the tag set when it was added; if no group has that name, nothing
        // changes.
        val groupView = contentLayout?.findViewWithTag<View>(groupName) as SurveyGroupView?
        groupView?.visibility = if (checked) View.VISIBLE else View.GONE
    }

    override fun addAnswer(group: FormGroup?, callbacks: SurveyCallbacks?, index: Int, date: DateTime?, text: String) {
        val groupView = SurveyGroupView(this, group, index, date, callbacks, text)
        val elements = group!!.elements
        for (element in elements) {
            // This is a prefix match, so every element whose name starts with this text gets the
            // placeholder. Such elements must be ChoiceElement (date) or the cast throws.
            if (element.name!!.startsWith("startedProfessionDate")) {
                (element as ChoiceElement).placeholder = "11/22/2010"
            }
        }
        // The tag lets setAnswerChecked, updateAnswer, showQuestion and showSurveyPrompt find this
        // view by group name.
        groupView.tag = group.name
        contentLayout!!.addView(groupView)
    }

    override fun updateAnswer(group: FormGroup?, callbacks: SurveyCallbacks?, index: Int, date: DateTime?, text: String) {
        val groupView = SurveyGroupView(this, group, index, date, callbacks, text)
        groupView.tag = group!!.name
        val view = contentLayout!!.findViewWithTag<View>(group.name)
        // The new view is inserted where the old one was, keeping the order: an old view at child
        // 2 is removed and the new one goes in at 2. If no view has the tag, the index is -1 and
        // addView appends at the end.
        val childIndex = contentLayout!!.indexOfChild(view)
        contentLayout!!.removeView(view)
        contentLayout!!.removeView(groupView)
        contentLayout!!.addView(groupView, childIndex)
    }

    override fun showQuestion(groupName: String, element: Element, id: Int, text: String?, loadFromFile: Boolean) {
        // Expects the group to exist; a missing group makes the cast fail, whereas
        // showSurveyPrompt tolerates it.
        val groupView: View = contentLayout!!.findViewWithTag(groupName)
        val surveyGroupView = groupView as SurveyGroupView
        surveyGroupView.onElementChanged(element!!, id, text, loadFromFile)
    }

    override fun showSurveyPrompt(groupName: String, id: Int, text: String, loadFromFile: Boolean) {
        val groupView: View? = contentLayout!!.findViewWithTag(groupName)
        val surveyGroupView = groupView as SurveyGroupView?
        surveyGroupView?.updateElementValidation(text!!, id, loadFromFile)
    }

    override fun finishSurvey() {
        contentLayout!!.removeAllViews()
    }

    override fun showTasks(tasks: List<Task?>?, currentTaskId: String, folder: Loan) {
        // Hands the remaining chain to TaskUIHelper and then closes this screen so it is not left
        // under the next task.
        TaskUIHelper.startTaskChainForLoan(this, folder, tasks as List<Task>, currentTaskId)
        finish()
    }

    override fun showLoanFolder(folder: Loan) {
        XLog.tag(TAG).d("goHome")
        // Opens the main screen on the folder; this activity is not finished here.
        MainActivity.startWithLoanFolder(this, folder)
    }

    override fun clearAnswers() {
        XLog.tag(TAG).d("closeView")
        finish()
    }

    fun scrollToTop() {
        contentScrollView!!.scrollTo(0, 0)
    }

    override fun finish() {
        super.finish()
        XLog.tag(TAG).d("finish")
    }

    override fun setEnabled(enabled: Boolean) {
        nextButton!!.isEnabled = enabled
    }

    override fun onConnectionLost() {
        super.onConnectionLost()
        // The 100 ms delay lets onConnectionRestored cancel the post if the drop is brief.
        connectionHandler.postDelayed(showButtonLayout, 100)
    }

    fun getButtonLayout(): LinearLayout? {
        return buttonLayout
    }

    override fun onConnectionRestored() {
        super.onConnectionRestored()
        connectionHandler.removeCallbacks(showButtonLayout)
        buttonLayout!!.visibility = View.GONE
    }

    override fun openUrl(url: String) {
        pageTitleView!!.text = url
        title = url
    }

    fun scrollToView(view: View?) {
        scrollTo(contentScrollView, view)
    }

    private fun scrollTo(scrollViewParent: ScrollView?, view: View?) {
        view?.let {
            // Get deepChild Offset
            val childOffset = Point()
            // Starts from the view's parent and walks upward, adding offsets until the scroll view
            // is reached.
            accumulateOffset(scrollViewParent, it.parent, it, childOffset)
            // Scroll to child.
            scrollViewParent!!.smoothScrollTo(0, childOffset.y)
        }
    }

    /**
     * Recursively sums each view's left and top within its parent until the parent is the scroll
     * view, giving the child's offset inside the scroll content. For example, a child at top 40
     * inside a group at top 300 gives y 340. Each parent on the way must be a ViewGroup or the
     * cast throws.
     */
    private fun accumulateOffset(scrollView: ScrollView?, parent: ViewParent, child: View, accumulatedOffset: Point) {
        parent as ViewGroup
        // x is accumulated as well, but only y is used for scrolling.
        accumulatedOffset.x += child.left
        accumulatedOffset.y += child.top
        if (parent != scrollView) {
            accumulateOffset(scrollView, parent.parent, parent, accumulatedOffset)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        XLog.tag(TAG).d("onActivityResult $requestCode")
        when (requestCode) {
            SELECT_CHOICE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The chosen value is read from the result intent and passed to the presenter.
                    presenter!!.onChoiceSelected(SelectChoiceActivity.getResultChoice(data)!!)
                }
            }
        }
    }

    override fun onBackPressed() {
        XLog.tag(TAG).d("onBackPressed")
        var hasAutocomplete = false
        // The first group with place predictions open has its subgroups cleared and the back press
        // stops there; only when none is open does back reach the presenter.
        for (i in 0 until contentLayout!!.childCount) {
            val child = contentLayout!!.getChildAt(i)
            if (child is SurveyGroupView) {
                if (child.isGooglePlacesShown) {
                    XLog.tag(TAG).d("isAutocompletePredictionsVisible true")
                    hasAutocomplete = true
                    child.clearSubgroups()
                    break
                }
            }
        }
        if (!hasAutocomplete) {
            presenter!!.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.survey_menu, menu)
        val mSupportMenuItem = menu.findItem(R.id.action_exit)
        // Hides or shows the exit action according to exitVisible.
        mSupportMenuItem.isVisible = exitVisible
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_exit) {
            // The exit item calls the presenter's onBack, separate from onBackPressed for the
            // system back key.
            presenter!!.onBack()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.nextButton) {
            presenter!!.onNext()
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Expects the bundle written by onSaveInstanceState and a presenter created in onCreate.
        presenter!!.restoreState(savedInstanceState.getBundle(EXTRA_PRESENTER_STATE)!!)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (presenter != null) {
            // State is saved only when a presenter exists, so a screen started without a survey or
            // saved state stores nothing.
            outState.putBundle(EXTRA_PRESENTER_STATE, presenter!!.getState())
        }
        super.onSaveInstanceState(outState)
    }

    companion object {
        val TAG: String = SurveyActivity::class.java.simpleName

        private const val EXTRA_SURVEY = "EXTRA_SURVEY"
        private const val EXTRA_IS_EDITABLE = "EXTRA_IS_EDITABLE"
        private const val EXTRA_TASK_CHAIN = "EXTRA_TASK_CHAIN"
        private const val EXTRA_CHAIN_INDEX = "EXTRA_CHAIN_INDEX"
        private const val EXTRA_LOAN_FOLDER = "EXTRA_LOAN_FOLDER"
        private const val EXTRA_IS_IN_CHAIN = "EXTRA_IS_IN_CHAIN"
        private const val EXTRA_PRESENTER_STATE = "EXTRA_PRESENTER_STATE"
        private const val SELECT_CHOICE = 2047

        /**
         * Wraps the single task in a one-item chain at index 0 and marks the screen as not part of
         * a chain.
         */
        fun launch(context: Context, survey: Survey?, task: Task, editable: Boolean, folder: Loan?) {
            XLog.tag(TAG).d("Start $TAG")
            val i: Intent = Intent(context, SurveyActivity::class.java)
            i.putExtra(EXTRA_SURVEY, survey)
            i.putExtra(EXTRA_IS_EDITABLE, editable)
            val taskChain: ArrayList<Task> = ArrayList()
            taskChain.add(task)
            i.putExtra(EXTRA_TASK_CHAIN, taskChain)
            i.putExtra(EXTRA_CHAIN_INDEX, 0)
            i.putExtra(EXTRA_LOAN_FOLDER, folder)
            i.putExtra(EXTRA_IS_IN_CHAIN, false)
            context.startActivity(i)
        }

        /**
         * Copies the chain into an ArrayList for the extra; chain must be non-null, and the screen
         * is marked as part of a chain.
         */
        fun launchChain(context: Context, survey: Survey?, editable: Boolean, chain: List<Task>?, index: Int, folder: Loan?) {
            XLog.tag(TAG).d("Start $TAG")
            val i: Intent = Intent(context, SurveyActivity::class.java)
            i.putExtra(EXTRA_SURVEY, survey)
            i.putExtra(EXTRA_IS_EDITABLE, editable)
            i.putExtra(EXTRA_TASK_CHAIN, ArrayList(chain!!))
            i.putExtra(EXTRA_CHAIN_INDEX, index)
            i.putExtra(EXTRA_LOAN_FOLDER, folder)
            i.putExtra(EXTRA_IS_IN_CHAIN, true)
            context.startActivity(i)
        }
    }
}
