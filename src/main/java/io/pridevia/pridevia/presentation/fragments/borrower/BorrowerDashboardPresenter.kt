/*
 * Presenter for the borrower dashboard: it fetches the loan folder list, one folder with its tasks
 * and files, a task's survey and an external quote export through BaseApiV2Manager, and hands each
 * result to a DashboardView on the Android main thread. Every request shows the view's progress
 * indicator first and hides it on success or error. Each subscription joins a CompositeDisposable
 * that onShown creates and onHidden disposes. onShown must therefore run before any load call,
 * because the field starts null and is dereferenced with !!. loadLoanFolders selects the first
 * folder returned and chains into loadLoanFolder for it.
 */
package io.pridevia.pridevia.presentation.fragments.borrower

import android.content.Context
import android.util.Pair
import com.elvishew.xlog.XLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.AppConfig
import io.pridevia.pridevia.config.AppPreferences
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.api.model.summary.ArchiveStatus
import io.pridevia.pridevia.data.models.survey.Survey
import io.pridevia.pridevia.domain.task.SmartFormTask
import io.pridevia.pridevia.chat.BaseApiV2Manager
import java.util.Locale

/**
 * The view receives every result, loanFolders is replaced by loadLoanFolders, and the context
 * serves only to resolve error strings in loadExternalQuote.
 */
class BorrowerDashboardPresenter(private var view: DashboardView, private var loanFolders: List<Loan>?, private var context: Context?) : DashboardPresenter {
    /**
     * Null until onShown, then shared by every load method so that onHidden can cancel all pending
     * requests at once.
     */
    private var disposables: CompositeDisposable? = null
    private var selectedLoanFolder: Loan? = null
    /**
     * Read by loadSurvey to pick the folder whose loanId labels a loaded survey.
     */
    private var selectedIndex: Int = 0
    /**
     * Fetches a single folder with its tasks and files and passes it to showLoanFolder; an error
     * is only logged.
     */
    fun loadLoanFolder(loanFolderId: String?) {
        view.showProgress(true)
        val disposable: Disposable = BaseApiV2Manager.getLoanFolderWithTasksAndFiles(loanFolderId).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Loan?> {
            override fun accept(loanFolder: Loan?) {
                view.showLoanFolder(loanFolder)
                view.showProgress(false)
            }
        }, object : Consumer<Throwable?> {
            override fun accept(throwable: Throwable?) {
                view.showProgress(false)
                XLog.tag(TAG).e("onError", throwable)
            }
        })
        disposables!!.add(disposable)
    }

    public override fun onHidden() {
        disposables!!.dispose()
    }

    public override fun loadLoanFolders() {
        XLog.tag(TAG).d("requestLoanFolders")
        view.showProgress(true)
        // Non-lender users always hide archived folders, and lenders follow the stored preference.
        // For example, a borrower gets hideArchived = true, so getLoanFoldersWithoutFilter
        // receives false.
        var hideArchived: Boolean = AppConfig.getUserMode() != AppConfig.UserMode.MODE_LENDER
        if (!hideArchived) {
            hideArchived = AppPreferences.getInstance()!!.isHideArchived()
        }
        val disposable: Disposable = BaseApiV2Manager.getLoanFoldersWithoutFilter(!hideArchived).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Pair<ArchiveStatus, List<Loan>>> {
            override fun accept(loanFoldersListMetaListPair: Pair<ArchiveStatus, List<Loan>>) {
                val allLoanFolders: List<Loan>? = loanFoldersListMetaListPair.second
                // For an empty list only the progress indicator is hidden; the view and the
                // selection stay as they were.
                if (allLoanFolders!!.size > 0) {
                    loanFolders = allLoanFolders
                    selectedLoanFolder = allLoanFolders[0]
                    // With exactly one folder there is nothing to switch to; nothing here shows
                    // the switcher again.
                    if (loanFolders!!.size <= 1) {
                        view.hideFolderSwitcher()
                    }
                    // The progress indicator stays visible here because loadLoanFolder's callbacks
                    // hide it.
                    loadLoanFolder(selectedLoanFolder!!.loanId)
                } else {
                    view.showProgress(false)
                }
                XLog.tag(TAG).d(String.format(Locale.getDefault(), "onNext %d", allLoanFolders.size))
            }
        }, object : Consumer<Throwable?> {
            override fun accept(e: Throwable?) {
                view.showProgress(false)
                XLog.tag(TAG).e("onError", e)
            }
        })
        disposables!!.add(disposable)
    }

    public override fun onShown() {
        disposables = CompositeDisposable()
    }

    public override fun loadSurvey(smartFormTask: SmartFormTask?) {
        // Computed before the request, by comparing the task's responsible user id with the
        // signed-in user's id; both lookups use !! and throw on null.
        val isMyTask: Boolean = smartFormTask!!.responsibleUser!!.userId == AuthorizedUserManager.getAuthorizedUser()!!.userId
        view.showProgress(true)
        val disposable: Disposable = BaseApiV2Manager.getSurveyForTask(smartFormTask).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Survey?> {
            override fun accept(survey: Survey?) {
                view.showProgress(false)
                if (null != survey) {
                    // The label comes from loanFolders at selectedIndex, which is still the
                    // constructor list if loadLoanFolders has not delivered yet.
                    survey.label = loanFolders!!.get(selectedIndex).loanId
                }
                view.showSurvey(survey, smartFormTask, isMyTask)
            }
        }, object : Consumer<Throwable> {
            override fun accept(e: Throwable) {
                view.showProgress(false)
                XLog.tag(TAG).e("error getting survey" + e.message, e)
            }
        })
        disposables!!.add(disposable)
    }

    public override fun loadExternalQuote(url: String?, exportType: String?) {
        // An empty URL is rejected before any parsing or request.
        if (url!!.length == 0) {
            view.showError(context!!.getString(R.string.invalid_url))
            return
        }

        // Splitting the template at its "{refId}" placeholder leaves the prefix
        // "/api/private/externalquotes/progressive/" as the first element.
        val split: Array<String> = "/api/private/externalquotes/progressive/{refId}".split("\\{refId\\}".toRegex()).toTypedArray()
        val externalQuotePrefix: String = split.get(0)
        val matchArray: Array<String> = url.split(externalQuotePrefix.toRegex()).toTypedArray()
        if (matchArray.size <= 1) {
            view.showError(context!!.getString(R.string.invalid_url))
            return
        }

        // Only the text after the first occurrence of the prefix is used as the refId.
        val refId: String = url.split(externalQuotePrefix.toRegex()).toTypedArray().get(1)
        view.showProgress(true)
        // The export for that refId and exportType is shown as a string; on failure the
        // throwable's message is shown and logged.
        val disposable: Disposable = BaseApiV2Manager.getExport(refId, exportType).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<String?> {
            override fun accept(views: String?) {
                view.showProgress(false)
                view.showExternalQuote(views)
            }
        }, object : Consumer<Throwable> {
            override fun accept(throwable: Throwable) {
                view.showProgress(false)
                view.showError(throwable.message)
                XLog.tag("TAG").e("Error external quotes", throwable)
            }
        })
        disposables!!.add(disposable)
    }

    companion object {
        private val TAG: String = BorrowerDashboardPresenter::class.java.getSimpleName()
    }
}
