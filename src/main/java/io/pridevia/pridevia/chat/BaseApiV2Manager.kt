/*
 * Wraps one lazily created PrideViaApi service from ApiClient in RxJava Flowable calls for loan
 * folders, milestones, tasks, surveys, users, leads, files and pricing. Each call gathers the
 * current user token and device id, mostly from RequestUtils and sometimes from AppPreferences
 * with the current lender position id. It builds plain-text or JSON request bodies and composes a
 * RequestUtils transformer that yields the data, a Boolean or an ArchiveStatus pair. The nested
 * Function objects are chained with flatMap and map to enrich a fetched Loan with its sorted
 * milestones, then its files or a single task. They mutate the Loan they receive, so the Loan
 * emitted at the end is the same instance that was fetched.
 */
package io.pridevia.pridevia.chat

import android.text.TextUtils
import android.util.Pair
import com.google.gson.Gson
import com.elvishew.xlog.XLog
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import java.util.Comparator
import io.reactivex.functions.Function
import io.pridevia.pridevia.chats.ApiException
import io.pridevia.pridevia.api.PrideViaApi
import io.pridevia.pridevia.model.Address
import io.pridevia.pridevia.model.NamedEntity
import io.pridevia.pridevia.model.FileItem
import io.pridevia.pridevia.model.Notification
import io.pridevia.pridevia.model.Integration
import io.pridevia.pridevia.model.LeadInfo
import io.pridevia.pridevia.model.Borrower
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.model.LoanDetails
import io.pridevia.pridevia.model.FileRef
import io.pridevia.pridevia.model.loan.detail.PricingCatalog
import io.pridevia.pridevia.model.loan.detail.QuickPricingId
import io.pridevia.pridevia.model.loan.detail.QuickPricingRequest
import io.pridevia.pridevia.api.model.MetaResponse
import io.pridevia.pridevia.api.model.summary.ArchiveStatus
import io.pridevia.pridevia.api.model.pricing.QuickPricingResponse
import io.pridevia.pridevia.data.models.survey.Page
import io.pridevia.pridevia.data.models.survey.PhoneRule
import io.pridevia.pridevia.data.models.survey.Survey
import io.pridevia.pridevia.data.models.survey.SurveyShortDescription
import io.pridevia.pridevia.domain.task.DocumentTask
import io.pridevia.pridevia.domain.task.TaskSection
import io.pridevia.pridevia.domain.task.SmartFormTask
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.loan.model.Templates
import io.pridevia.pridevia.loan.model.Workflow
import io.pridevia.pridevia.domain.user.InvitationType
import io.pridevia.pridevia.domain.user.InviteUserModel
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.config.AppPreferences
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.presentation.utils.DateFormats
import io.pridevia.pridevia.presentation.utils.StringUtils
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.joda.time.DateTime
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

object BaseApiV2Manager {

    /**
     * Maps a created user to the follow-up stream: the user itself, once the invitation for that
     * user's id is sent when one is needed.
     */
    class UserCreationMapper(private val invitationType: InvitationType) : Function<User, Flowable<*>> {

        /**
         * InvitationType.NONE is checked first, so with no invitation the user is emitted as is,
         * even without an id, and no request is made. Otherwise a missing user or userId becomes
         * an error stream. A present id triggers inviteUserResponse, and each Boolean that call
         * emits is replaced by the same user.
         */
        @Throws(Exception::class)
        override fun apply(user: User): Flowable<*> {
            val userId = user?.userId
            return if (invitationType === InvitationType.NONE) {
                Flowable.just(user)
            } else if (user == null || userId == null) {
                Flowable.error<Any>(Throwable("Error during user creation"))
            } else {
                BaseApiV2Manager.inviteUserResponse(userId, invitationType).map { user }
            }
        }
    }

    /**
     * Used by getLoanFolderAndTask. It fetches the loan's milestones, emits them one by one, sorts
     * them by getOrder ascending, gathers them back into one list and stores it on the loan. The
     * loan must be non-null.
     */
    object MilestonesLoader : Function<Loan, Flowable<Loan>> {

        @Throws(Exception::class)
        override fun apply(loan: Loan): Flowable<Loan> {
            // take(1) completes the stream after the first milestone list. sorted and toList emit
            // only on completion, so without it the result would wait for the source stream to
            // finish.
            return BaseApiV2Manager.getMilestones(loan!!.loanId)
                    .take(1)
                    .flatMap(MilestoneListMapper)
                    .map(MilestoneValidator)
                    .sorted(MilestoneComparator)
                    .toList()
                    .map(MilestoneAttacher(loan))
                    .toFlowable()
        }

        object MilestoneListMapper : Function<List<TaskSection>, Flowable<TaskSection>> {

            @Throws(Exception::class)
            override fun apply(list: List<TaskSection>): Flowable<TaskSection> {
                return Flowable.fromIterable(list)
            }
        }

        // Passes each milestone through unchanged.
        object MilestoneValidator : Function<TaskSection, TaskSection> {

            @Throws(Exception::class)
            override fun apply(milestone: TaskSection): TaskSection {
                return milestone
            }
        }

        /**
         * Sorts ascending by order: orders 3 and 1 give 3 - 1 = 2, a positive value, so the
         * milestone with order 1 comes first.
         */
        object MilestoneComparator : Comparator<TaskSection> {
            override fun compare(milestone1: TaskSection, milestone2: TaskSection): Int {
                return milestone1.getOrder() - milestone2.getOrder()
            }
        }

        /**
         * Writes the sorted list into the given loan's milestones and returns that same instance,
         * so the caller's Loan object is changed in place.
         */
        class MilestoneAttacher(private val loan: Loan) : Function<List<TaskSection>, Loan> {

            @Throws(Exception::class)
            override fun apply(list: List<TaskSection>): Loan {
                loan.milestones = list
                return loan
            }
        }

    }

    /**
     * Second step of getLoanFolderAndTask: fetches task taskId within the loan's folder and pairs
     * it with the loan. Only the first task emitted is used.
     */
    class PairedMilestoneLoader(private val taskId: String?) : Function<Loan, Flowable<Pair<Loan, Task>>> {

        @Throws(Exception::class)
        override fun apply(loan: Loan): Flowable<Pair<Loan, Task>> {
            return BaseApiV2Manager.getTask(loan!!.loanId, taskId)
                    .take(1)
                    .map(MilestonePairer(loan))
        }

        class MilestonePairer(private val loan: Loan) : Function<Task, Pair<Loan, Task>> {

            @Throws(Exception::class)
            override fun apply(task: Task): Pair<Loan, Task> {
                return Pair(loan, task)
            }
        }

    }

    /**
     * Same chain as MilestonesLoader, built from its own helper objects, and used by
     * getLoanFolderByIdWithTasks. Both replace loan.milestones with the sorted list from the first
     * milestone response.
     */
    object MilestonesReloader : Function<Loan, Flowable<Loan>> {

        @Throws(Exception::class)
        override fun apply(loan: Loan): Flowable<Loan> {
            return BaseApiV2Manager.getMilestones(loan!!.loanId)
                    .take(1)
                    .flatMap(MilestoneReloadListMapper)
                    .map(MilestoneReloadValidator)
                    .sorted(MilestoneReloadComparator)
                    .toList()
                    .map(MilestoneReloadAttacher(loan))
                    .toFlowable()
        }

        object MilestoneReloadListMapper : Function<List<TaskSection>, Flowable<TaskSection>> {

            @Throws(Exception::class)
            override fun apply(list: List<TaskSection>): Flowable<TaskSection> {
                return Flowable.fromIterable(list)
            }
        }

        // Passes each milestone through unchanged.
        object MilestoneReloadValidator : Function<TaskSection, TaskSection> {

            @Throws(Exception::class)
            override fun apply(milestone: TaskSection): TaskSection {
                return milestone
            }
        }

        /**
         * Ascending by order, as in MilestoneComparator: orders 2 and 5 give -3, so the milestone
         * with order 2 sorts first.
         */
        object MilestoneReloadComparator : Comparator<TaskSection> {
            override fun compare(milestone1: TaskSection, milestone2: TaskSection): Int {
                return milestone1.getOrder() - milestone2.getOrder()
            }
        }

        class MilestoneReloadAttacher(private val loan: Loan) : Function<List<TaskSection>, Loan> {

            @Throws(Exception::class)
            override fun apply(list: List<TaskSection>): Loan {
                loan.milestones = list
                return loan
            }
        }

    }

    /**
     * Used by getLoanFolderWithTasksAndFiles. It loads items through LoanRepository.getAgents for
     * the loan id and stores them as the loan's files. Any error is replaced by the loan as it
     * was, so the chain still emits the loan and completes instead of failing.
     */
    object FileListLoader : Function<Loan, Flowable<Loan>> {

        @Throws(Exception::class)
        override fun apply(loan: Loan): Flowable<Loan> {
            return LoanRepository.getAgents(loan!!.loanId)
                    .map(FileListAttacher(loan))
                    .onErrorReturn(LoanFallback(loan))
        }

        private class FileListAttacher(private val loan: Loan) : Function<ArrayList<FileItem>, Loan> {

            @Throws(Exception::class)
            override fun apply(list: ArrayList<FileItem>): Loan {
                // The list is stored as given and not copied, so later changes to that ArrayList
                // show through loan.files.
                loan.files = list as List<FileItem>
                return loan
            }
        }

        private class LoanFallback(private val loan: Loan) : Function<Throwable, Loan> {

            @Throws(Exception::class)
            override fun apply(throwable: Throwable): Loan {
                return loan
            }
        }

    }

    private val TAG = BaseApiV2Manager::class.java.simpleName

    /**
     * Shared cache for getService and getServiceInstance; initService overwrites it.
     */
    private var baseApiV2Service: PrideViaApi? = null

    /**
     * Creates the service on first use and caches it; later calls return the cached instance.
     * Every caller applies !! to the result.
     */
    fun getService(): PrideViaApi? {
        return this.baseApiV2Service ?: ApiClient.createService(PrideViaApi::class.java).also {
            baseApiV2Service = it
        }
    }

    fun getLoanFoldersWithoutFilter(userPosition: Boolean): Flowable<Pair<ArchiveStatus, List<Loan>>> {
        return getService()!!
                .getArchivedLoanFolders(
                        RequestUtils.currentUserToken,
                        null,
                        RequestUtils.deviceId)!!
                .compose(RequestUtils.pairTransformer())
    }

    /**
     * Reads the token from AppPreferences rather than RequestUtils. A missing preferences instance
     * or token throws NullPointerException before any request is built.
     */
    fun getTemplates(loanFolderId: String?): Flowable<List<Workflow>> {
        val appPreferences: AppPreferences =
                AppPreferences.getInstance()!!
        val user_token: String = appPreferences.getToken()!!
        // The lender position id may be null and is passed on as is.
        val lenderPositionId: String? = AuthorizedUserManager.getCurrentLenderPositionId()
        return getService()!!.getTaskTemplates(loanFolderId, user_token, lenderPositionId)!!
                .compose(RequestUtils.dataTransformer())
    }

    fun getMilestonesFromTemplate(loanFolderId: String?, template: Templates?): Flowable<List<TaskSection>> {
        val appPreferences: AppPreferences =
                AppPreferences.getInstance()!!
        val user_token: String = appPreferences.getToken()!!
        val lenderPositionId: String? = AuthorizedUserManager.getCurrentLenderPositionId()
        val gson: Gson = Gson()
        // The template is serialized with Gson and sent as the JSON body; the response carries the
        // resulting milestones.
        val jsonRequestBody: RequestBody = StringUtils.toJsonRequestBody(gson.toJson(template))
        return getService()!!
                .applyTaskTemplates(loanFolderId, user_token, lenderPositionId, jsonRequestBody)!!
                .compose(RequestUtils.dataTransformer())
    }

    /**
     * Emits milestones in server order; MilestonesLoader and MilestonesReloader do the sorting.
     */
    fun getMilestones(loanFolderId: String?): Flowable<List<TaskSection>> {
        return getService()!!
                .getMilestones(loanFolderId, RequestUtils.currentUserToken, RequestUtils.deviceId)!!
                .compose(RequestUtils.dataTransformer())
    }

    fun getTask(loanFolderId: String?, taskId: String?): Flowable<Task> {
        return getService()!!
                .getTask(loanFolderId, taskId, RequestUtils.currentUserToken, RequestUtils.deviceId)!!
                .compose(RequestUtils.dataTransformer())
    }

    /**
     * Sends the adresss value with the folder id; locationTransformer turns the Void-bodied
     * response into a nullable String.
     */
    fun getExport(loanFolderId: String?, adresss: String?): Flowable<String?> {
        return getService()!!
                .getExternalQuoteProgress(loanFolderId, RequestUtils.currentUserToken, adresss)!!
                .compose(RequestUtils.locationTransformer<Void>())
    }

    fun getTasks(loanFolderId: String?): Flowable<List<Task>> {
        return getService()!!
                .getTasks(loanFolderId, RequestUtils.currentUserToken, RequestUtils.deviceId)!!
                .compose(RequestUtils.dataTransformer())
    }

    /**
     * isArchived true passes null as the filter and false passes the string "false"; for example,
     * getAllLoanFolders(false) sends "false". pairTransformer emits the ArchiveStatus together
     * with the folder list.
     */
    fun getAllLoanFolders(isArchived: Boolean): Flowable<Pair<ArchiveStatus, List<Loan>>> {
        RequestUtils.currentUserToken
        return getService()!!
                .getLoanFolderPermissions(
                        RequestUtils.currentUserToken,
                        if (isArchived) null else java.lang.Boolean.toString(false),
                        RequestUtils.deviceId)!!
                .compose(RequestUtils.pairTransformer())
    }


    /**
     * Same filter rule as getAllLoanFolders, but sent to getLoanFolderSummaries.
     */
    fun getLoanFolders(isArchived: Boolean): Flowable<Pair<ArchiveStatus, List<Loan>>> {
        return getService()!!
                .getLoanFolderSummaries(RequestUtils.currentUserToken,
                        if (isArchived) null else java.lang.Boolean.toString(false),
                        RequestUtils.deviceId)!!
                .compose(RequestUtils.pairTransformer())
    }

    /**
     * Takes only the first folder emitted, then replaces its milestones with the sorted list from
     * MilestonesReloader.
     */
    fun getLoanFolderByIdWithTasks(loanFolderId: String?): Flowable<Loan> {
        return getLoanFolderById(loanFolderId)
                .take(1L)
                .flatMap(MilestonesReloader)

    }

    /**
     * Requests the same folder as getLoanFolderById but composes passThroughTransformer, so only a
     * Boolean is emitted, not the Loan.
     */
    fun getLoanFolderWithSubmitted(loanFolderId: String?): Flowable<Boolean> {
        return getService()!!
                .getLoanFolder(loanFolderId, RequestUtils.currentUserToken, RequestUtils.deviceId)!!
                .compose(RequestUtils.passThroughTransformer())
    }

    /**
     * Adds files after milestones. A file-loading error still yields the loan with its milestones,
     * since FileListLoader falls back to that loan.
     */
    fun getLoanFolderWithTasksAndFiles(loanFolderId: String?): Flowable<Loan> {
        return getLoanFolderByIdWithTasks(loanFolderId)
                .flatMap(FileListLoader)
    }


    /**
     * Base fetch for the folder chains above; dataTransformer unwraps the Loan.
     */
    fun getLoanFolderById(loanFolderID: String?): Flowable<Loan> {
        return getService()!!
                .getLoanFolder(loanFolderID, RequestUtils.currentUserToken, RequestUtils.deviceId)!!
                .compose(RequestUtils.dataTransformer())
    }

    /**
     * Chain: the first folder, then its milestones attached (first result only), then task
     * taskIdParam paired with that loan. An error in the folder, milestone or task request ends
     * the stream with that error.
     */
    fun getLoanFolderAndTask(loanFolderId: String?, taskIdParam: String?): Flowable<Pair<Loan, Task>> {
        return getLoanFolderById(loanFolderId)
                .take(1)
                .flatMap(MilestonesLoader)
                .take(1)
                .flatMap(PairedMilestoneLoader(taskIdParam))
    }

    fun setLoanFolderVisibility(loanFolder: Loan): Flowable<Loan> {
        // The viewed flag is the inverse of isUnviewed: an unviewed folder sends "false" and a
        // viewed one sends "true".
        val viewedValue: RequestBody = StringUtils.toPlainRequestBody(if (loanFolder.isUnviewed) "false" else "true")
        return getService()!!
                .updateLoanFolderViewed(loanFolder.loanId, RequestUtils.currentUserToken, RequestUtils.deviceId, viewedValue)!!
                .compose(RequestUtils.dataTransformer())
    }

    /**
     * errorCheckTransformer must come first. It unwraps the Retrofit Response into MetaResponse,
     * which is the input dataTransformer expects. Reversing the two breaks the types.
     */
    fun getCompanyUsers(): Flowable<List<User>> {
        // Here the token may be null and is passed on as is, without !!.
        val appPreferences: AppPreferences =
                AppPreferences.getInstance()!!
        val user_token: String? = appPreferences.getToken()
        val lenderPositionId: String? = AuthorizedUserManager.getCurrentLenderPositionId()
        return getService()!!
                .getContacts(user_token, lenderPositionId)!!
                .compose(RequestUtils.errorCheckTransformer())
                .compose(RequestUtils.dataTransformer())
    }

    fun getLenderPositions(): Flowable<List<Borrower>> {
        return getService()!!
                .getUserPositions(RequestUtils.currentUserToken, RequestUtils.deviceId)!!
                .compose(RequestUtils.dataTransformer())
    }

    fun getUsers(searchText: String?): Flowable<List<User>> {
        // A null device id becomes an empty string.
        val deviceId: String = RequestUtils.deviceId.orEmpty()
        return getService()!!
                .searchUsers(RequestUtils.currentUserToken, deviceId, searchText)!!
                .compose(RequestUtils.errorCheckTransformer())
                .compose(RequestUtils.dataTransformer())
    }

    fun getDocumentTypes(loanFolderId: String?, isBorrower: Boolean): Flowable<List<NamedEntity>> {
        val appPreferences: AppPreferences =
                AppPreferences.getInstance()!!
        val token: String? = appPreferences.getToken()
        val lenderPositionId: String? = AuthorizedUserManager.getCurrentLenderPositionId()
        // isBorrower true asks for "borrower" document types; false asks for "coBorrower".
        return getService()!!
                .getDocumentTypes(lenderPositionId, token, loanFolderId, if (isBorrower) "borrower" else "coBorrower")!!
                .compose(RequestUtils.dataTransformer())
    }

    fun getLosAccounts(): Flowable<List<Integration>> {
        return getService()!!
                .getLossSystems(RequestUtils.currentUserToken, RequestUtils.deviceId)!!
                .compose(RequestUtils.dataTransformer())
    }

    /**
     * Sends login and password as plain-text parts to updateLossSystemConnection for the existing
     * connectionId under losId, and emits the resulting Connection.
     */
    fun getLoanFolderStub(losId: String?, connectionId: String?, login: String?, password: String?): Flowable<Integration.Connection> {
        val loginBody: RequestBody = StringUtils.toPlainRequestBody(login)
        val passwordBody: RequestBody = StringUtils.toPlainRequestBody(password)
        return getService()!!
                .updateLossSystemConnection(losId, connectionId, RequestUtils.currentUserToken,
                        RequestUtils.deviceId, loginBody, passwordBody)!!
                .compose(RequestUtils.dataTransformer())
    }

    /**
     * Creates a new connection for losId with the given login and password, where
     * getLoanFolderStub updates an existing one.
     */
    fun loginLosAccount(losId: String?, login: String?, password: String?): Flowable<Integration.Connection> {
        val loginBody: RequestBody = StringUtils.toPlainRequestBody(login)
        val passwordBody: RequestBody = StringUtils.toPlainRequestBody(password)
        return getService()!!
                .createLossSystemConnection(losId, RequestUtils.currentUserToken, RequestUtils.deviceId, loginBody, passwordBody)!!
                .compose(RequestUtils.dataTransformer())
    }

    fun editLoanFolder(loanFolder: Loan): Flowable<Loan> {
        // The Loan's archived flag is sent as "true" or "false", and the server's updated Loan is
        // emitted.
        val archivedValue: RequestBody = StringUtils.toPlainRequestBody(if (loanFolder.archived) "true" else "false")
        return getService()!!
                .setLoanFolderArchived(loanFolder.loanId, RequestUtils.currentUserToken, RequestUtils.deviceId, archivedValue)!!
                .compose(RequestUtils.dataTransformer())
    }

    /**
     * Builds the parts for a new task. The due date, files and document type parts stay null when
     * they do not apply, and which of files and documentTypes is set depends on the task type.
     */
    fun createTask(task: Task, loanFolderId: String?, responsibleUser: User, draft: Boolean): Flowable<Task> {
        val titleBody: RequestBody = StringUtils.toPlainRequestBody(task.title)
        // taskType must be non-null, or this throws before any request is made.
        val taskTypeBody: RequestBody = StringUtils.toPlainRequestBody(task.taskType!!.typeString)
        val milestoneBody: RequestBody = StringUtils.toPlainRequestBody(task.milestoneId)
        var dueDateBody: RequestBody? = null
        val dueDate: DateTime? = task.dueDate
        if (dueDate != null) {
            dueDateBody = StringUtils.toPlainRequestBody(DateFormats.formatDate(dueDate))
        }
        val responsibleBody: RequestBody = StringUtils.toPlainRequestBody(responsibleUser.userId)
        var filesBody: RequestBody? = null
        var documentTypesBody: RequestBody? = null
        // A DOCUMENT task must be a DocumentTask with a non-null document, and its files-needed
        // value is sent as text. Every other type is cast to SmartFormTask, so another class
        // throws ClassCastException. For those tasks only a survey's templateId is sent, in the
        // documentTypes part.
        if (task.taskType == Task.TaskType.DOCUMENT) {
            filesBody = StringUtils.toPlainRequestBody((task as DocumentTask).getDocument()!!.getFilesNeeded().toString())
        } else {
            if ((task as SmartFormTask).survey != null) {
                documentTypesBody = StringUtils.toPlainRequestBody(task.survey!!.templateId)
            }
        }
        // draft true marks the task "draft"; false marks it "public".
        val draftBody: RequestBody = StringUtils.toPlainRequestBody(if (draft) "draft" else "public")
        return getService()!!
                .createTask(loanFolderId, RequestUtils.currentUserToken, RequestUtils.deviceId, titleBody, filesBody, taskTypeBody,
                        milestoneBody, documentTypesBody, responsibleBody, dueDateBody, draftBody)!!
                .compose(RequestUtils.dataTransformer())
    }

    fun editTaskApprovalDetails(loanFolderId: String?, taskId: String?,
                                comment: String?, approvalState: Task.ApprovalState,
                                weight: Int, milestoneId: String?,
                                description: String?, name: String?,
                                dueDate: DateTime?, draft: Boolean):
            Flowable<Task?> {
        // comment is required, and a null comment throws here. description and dueDate are
        // optional and become null parts; name is always sent.
        val commentBody = RequestBody.create("text/plain".toMediaTypeOrNull(), comment!!)
        val weightBody: RequestBody = StringUtils.toPlainRequestBody(weight.toString())
        val approvalBody: RequestBody = StringUtils.toPlainRequestBody(approvalState.stringValue)
        val titleBody: RequestBody = StringUtils.toPlainRequestBody(milestoneId)
        val descriptionBody: RequestBody? = if (description == null) null else StringUtils.toPlainRequestBody(description)
        val nameBody: RequestBody = StringUtils.toPlainRequestBody(name)
        val dueDateBody: RequestBody? = if (dueDate == null) null else StringUtils.toPlainRequestBody(DateFormats.formatDate(dueDate))
        val draftBody: RequestBody = StringUtils.toPlainRequestBody(if (draft) "draft" else "public")
        return getService()!!
                .updateTaskDetails(loanFolderId, taskId, RequestUtils.currentUserToken, RequestUtils.deviceId,
                        commentBody, weightBody, approvalBody, titleBody, descriptionBody, nameBody, dueDateBody, draftBody)!!
                .compose(RequestUtils.dataTransformer())
    }

    /**
     * First step of quick pricing. The request is serialized with Gson (null becomes JSON null),
     * and the server returns the id that getQuickPricingResponse takes.
     */
    fun submitQuickPricing(request: QuickPricingRequest?): Flowable<QuickPricingId> {
        val jsonRequestBody: RequestBody = StringUtils.toJsonRequestBody(Gson().toJson(request))
        return getServiceInstance()!!
                .createQuickPricing(RequestUtils.currentUserToken,
                        RequestUtils.deviceId, jsonRequestBody)!!
                .compose(RequestUtils.errorCheckTransformer())
                .compose(RequestUtils.dataTransformer())
    }

    /**
     * Second step: fetches the pricing result for the id emitted by submitQuickPricing.
     */
    fun getQuickPricingResponse(quickPricingIdObj: QuickPricingId): Flowable<QuickPricingResponse> {
        return getServiceInstance()!!
                .verifyQuickPricing(quickPricingIdObj.id, RequestUtils.currentUserToken,
                        RequestUtils.deviceId)!!
                .compose(RequestUtils.errorCheckTransformer())
                .compose(RequestUtils.dataTransformer())
    }

    fun getPricingCatalogs(): Flowable<List<PricingCatalog>> {
        return BaseApiV2Manager.getServiceInstance()!!
                .getCatalogs(RequestUtils.currentUserToken, RequestUtils.deviceId)!!
                .compose(RequestUtils.dataTransformer())
    }

    /**
     * Flattens the visible survey answers into a form map keyed "group[<group
     * name>][<instance>][<key>]". Hidden pages and hidden groups are skipped. Only String and
     * Address values are sent; empty strings, empty addresses and values of any other type are
     * dropped. If isDraft is true, the call goes to submitSurvey with templateId; if false, it
     * goes to updateSurvey, which carries no templateId.
     */
    @JvmStatic
    fun submitSurvey(templateId: String?, loanFolderId: String?, survey: Survey,
                     isDraft: Boolean, weight: Int): Flowable<Boolean> {
        // Form fields keyed by their bracketed path. Keys repeat only if two groups share a name,
        // and then the later value wins.
        val results: MutableMap<String, String> = HashMap()
        // Computed before any null check below. It requires non-null pages and groups, so a survey
        // without pages throws here.
        val phonePairs: ArrayList<Pair<String, String>> = extractGroupPairs(survey)
        if (survey.pages != null) {
            val pages: ArrayList<Page> = survey.pages!!
            for (page in pages) {
                if (page != null && page.groups != null && !page.hidden) {
                    val groups = page.groups!!
                    for (group in groups) {
                        if (group.isHidden) {
                            continue
                        }
                        val values: List<Map<String, Any>>? = group.values
                        // Multiple groups send up to position instances and single groups only the
                        // first. For example, values.size 3 with position 2 gives imax 2, so
                        // instances 0 and 1 are sent.
                        val count = if (group.isMultiple) group.position else 1
                        if (values != null) {
                            val imax = values.size.coerceAtMost(count)
                            for (i in 0..imax - 1) {
                                val instanceMap = values[i]
                                for (key in instanceMap.keys) {
                                    val element = group.findElement(key)
                                    // Hidden elements are skipped, except those whose name
                                    // contains "applicationTakenMethodType", which are sent even
                                    // when hidden. Keys with no matching element are sent as well.
                                    if (element != null && element.isHidden && !element.name!!.contains("applicationTakenMethodType")) {
                                        continue
                                    }
                                    // For example, group "borrower", instance 0 and key "phone"
                                    // give group[borrower][0][phone].
                                    val fullvalue = "group[" + group.name + "][" + i + "][" + key + "]"
                                    val value: Any? = instanceMap[key]
                                    if (value != null) {
                                        if (value is String) {
                                            // Phone answers are sent in formatted form
                                            if (containsPair(phonePairs, group.name, key)) {
                                                // Phone keys send formatUsPhone's output and are
                                                // dropped when that output is null or empty. Other
                                                // strings are sent as typed unless empty.
                                                if (!StringUtils.formatUsPhone(value).isNullOrEmpty()) {
                                                    results[fullvalue] = StringUtils.formatUsPhone(value)
                                                }
                                            } else if (value.isNotEmpty()) {
                                                results[fullvalue] = value
                                            }
                                        } else if (value is Address) {
                                            val floor: Address = value
                                            if (!floor.isEmpty) {
                                                // Non-empty addresses are sent as their escapedJson
                                                // string.
                                                results[fullvalue] = floor.escapedJson
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Draft saves go to updateSurvey and include templateId; final submissions go to
        // replaceSurvey without it. Both send weight as a string and emit a Boolean.
        if (isDraft) {
            return getService()!!.updateSurvey(loanFolderId, RequestUtils.currentUserToken, templateId, weight.toString(), results, RequestUtils.deviceId)!!
                    .compose(RequestUtils.passThroughTransformer())
        } else {
            return getService()!!
                    .replaceSurvey(loanFolderId, RequestUtils.currentUserToken, weight.toString(), results, RequestUtils.deviceId)!!
                    .compose(RequestUtils.passThroughTransformer())
        }
    }

    /**
     * True when some pair matches both the group name and the element key exactly, found by a
     * linear scan over all phone pairs.
     */
    private fun containsPair(phonePairs: ArrayList<Pair<String, String>>, name: String, name2: String): Boolean {
        for (p in phonePairs) {
            if (p.first != null && p.first == name && p.second != null && p.second == name2) {
                return true
            }
        }
        return false
    }

    // Collects (group name, element name) of every phone element of the survey
    private fun extractGroupPairs(survey: Survey): ArrayList<Pair<String, String>> {
        // Unlike the loop in submitSurvey, this includes hidden pages and groups. Each PhoneRule
        // must have a name, or the !! below throws.
        val pairs = ArrayList<Pair<String, String>>()
        val pages: ArrayList<Page> = survey.pages!!
        for (page in pages) {
            for (group in page.groups!!) {
                val elements = group.elements
                if (elements != null) {
                    for (element in elements) {
                        if (element is PhoneRule) {
                            pairs.add(Pair(group.name, element.name!!))
                        }
                    }
                }
            }
        }

        return pairs
    }

    /**
     * Calls deleteTask for taskId in the folder and emits the Boolean from passThroughTransformer.
     */
    fun approveLoanFolder(loanFolderId: String?, taskId: String?): Flowable<Boolean> {
        return getService()!!
                .deleteTask(loanFolderId, taskId, RequestUtils.currentUserToken, RequestUtils.deviceId)!!
                .compose(RequestUtils.passThroughTransformer())
    }

    /**
     * Shorter form of editTaskApprovalDetails that sends only the comment and the approval state;
     * comment must be non-null.
     */
    fun editTaskApproval(loanFolderId: String?, taskId: String?,
                         comment: String?, approvalState: Task.ApprovalState):
            Flowable<Task?> {
        val commentBody = RequestBody.create("text/plain".toMediaTypeOrNull(), comment!!)
        val approvalBody: RequestBody = StringUtils.toPlainRequestBody(approvalState.stringValue)
        return getService()!!
                .updateTaskStatus(loanFolderId, taskId, RequestUtils.currentUserToken,
                        RequestUtils.deviceId, commentBody, approvalBody)!!
                .compose(RequestUtils.dataTransformer())
    }

    /**
     * Adds publicLoanOfficerId to the lead's JSON. If that put fails, the error is logged and the
     * lead is sent without it. The call carries the token but no device id.
     */
    fun assignLoanOfficer(leadInfo: LeadInfo, publicLoanOfficerId: String?): Flowable<Loan> {
        val leadObject: JSONObject = leadInfo.toJson()
        try {
            leadObject.put("publicLoanOfficerId", publicLoanOfficerId)
        } catch (e: JSONException) {
            XLog.tag(BaseApiV2Manager.TAG).e("Error creationg JSON", e)
        }
        val leadJson: RequestBody = StringUtils.toJsonRequestBody(leadObject.toString())
        return getService()!!
                .createPublicLead(RequestUtils.currentUserToken, leadJson)!!
                .compose(RequestUtils.errorCheckTransformer())
                .compose(RequestUtils.dataTransformer())
    }

    /**
     * Same as addLeadInfo with the current device id.
     */
    fun addLeadInfoDefault(leadInfo: LeadInfo): Flowable<Loan> {
        return this.addLeadInfo(leadInfo, RequestUtils.deviceId)
    }

    /**
     * A null deviceId is sent as an empty string.
     */
    fun addLeadInfo(leadInfo: LeadInfo, deviceId: String?): Flowable<Loan> {
        val leadJson: RequestBody = StringUtils.toJsonRequestBody(leadInfo.toJson().toString())
        return getService()!!
                .createPrivateLead(RequestUtils.currentUserToken, deviceId.orEmpty(), leadJson)!!
                .compose(RequestUtils.errorCheckTransformer())
                .compose(RequestUtils.dataTransformer())
    }

    /**
     * Always replaces the cached service with a new instance, whereas getService keeps an existing
     * one.
     */
    fun initService() {
        baseApiV2Service = ApiClient.createService(PrideViaApi::class.java)
    }

    /**
     * Same lazy cache as getService; the quick-pricing calls use this one.
     */
    private fun getServiceInstance(): PrideViaApi? {
        return this.baseApiV2Service ?: ApiClient.createService(PrideViaApi::class.java).also {
            this.baseApiV2Service = it
        }
    }

    fun removeLoanFolder(loanFolderId: String?): Flowable<Boolean> {
        return getService()!!
                .deleteLoanFolder(loanFolderId, RequestUtils.currentUserToken, RequestUtils.deviceId)!!
                .compose(RequestUtils.passThroughTransformer())
    }

    /**
     * Emits an error when the task or its survey is missing; otherwise it loads the survey by its
     * surveyId.
     */
    fun getSurveyForTask(task: SmartFormTask?): Flowable<Survey> {
        if (task != null && task.survey != null) {
            // task.survey is read once into a local, so the null check applies to the exact value
            // that is used.
            val survey = task.survey
            if (survey != null) {
                return this.getSurvey(survey.surveyId)
            }
        }
        return Flowable.error(Throwable("Wrong survey task data"))
    }

    @JvmStatic
    fun getSurvey(surveyId: String?): Flowable<Survey> {
        return getService()!!.getSurvey(surveyId, RequestUtils.currentUserToken,
                        RequestUtils.deviceId)!!
                        .compose(RequestUtils.dataTransformer())
    }

    /**
     * Requests the public loan officers without any token or device id.
     */
    fun getLenderInfos(): Flowable<List<LoanDetails.LoanOfficer>> {
        return getService()!!
                .getPublicLoanOfficers()!!
                .compose(RequestUtils.dataTransformer())
    }

    fun getInternalNotifications(): Flowable<List<Notification>> {
        return getService()!!
                .getNotifications(RequestUtils.currentUserToken, RequestUtils.deviceId)!!
                .compose(RequestUtils.dataTransformer())
    }

    /**
     * Sends {"email": email} as JSON. If the put fails, the error is logged and the empty object
     * is sent.
     */
    fun updateEmail(userId: String?, email: String?): Flowable<Boolean> {
        val deviceId: String = RequestUtils.deviceId.orEmpty()
        val userObject: JSONObject = JSONObject()
        try {
            userObject.put("email", email)
        } catch (e: JSONException) {
            XLog.tag(BaseApiV2Manager.TAG).e("Error creationg email JSON")
        }
        val userJson: RequestBody = StringUtils.toJsonRequestBody(userObject.toString())
        return getService()!!
                .updateUser(userId, RequestUtils.currentUserToken, deviceId, userJson)!!
                .compose(RequestUtils.errorCheckTransformer())
                .compose(RequestUtils.passThroughTransformer())
    }

    /**
     * Same pattern as updateEmail, with the single field phone.
     */
    fun updatePhone(userId: String?, phone: String?): Flowable<Boolean> {
        val deviceId: String = RequestUtils.deviceId.orEmpty()
        val userObject: JSONObject = JSONObject()
        try {
            userObject.put("phone", phone)
        } catch (e: JSONException) {
            XLog.tag(BaseApiV2Manager.TAG).e("Error creationg phone JSON")
        }
        val userJson: RequestBody = StringUtils
                .toJsonRequestBody(userObject.toString())
        return getService()!!
                .updateUser(userId, RequestUtils.currentUserToken, deviceId, userJson)!!
                .compose(RequestUtils.errorCheckTransformer())
                .compose(RequestUtils.passThroughTransformer())
    }

    /**
     * Same pattern, with the Boolean field mfaEnabled.
     */
    fun updateMfaEnabled(userId: String?, isMfaEnable: Boolean): Flowable<Boolean> {
        val deviceId: String = RequestUtils.deviceId.orEmpty()
        val userObject: JSONObject = JSONObject()
        try {
            userObject.put("mfaEnabled", isMfaEnable)
        } catch (e: JSONException) {
            XLog.tag(BaseApiV2Manager.TAG).e("Error creationg email JSON")
        }
        val userJson: RequestBody = StringUtils.toJsonRequestBody(userObject.toString())
        return getService()!!
                .updateUser(userId, RequestUtils.currentUserToken, deviceId, userJson)!!
                .compose(RequestUtils.errorCheckTransformer())
                .compose(RequestUtils.passThroughTransformer())
    }

    /**
     * Builds a JSON object of editable profile fields and emits the updated User. title is added
     * only for LENDER users, and avatar only when sas is neither null nor empty. mfaEnabled is
     * taken from isFlagged. A JSONException stops the puts at that field, and the fields added so
     * far are sent.
     */
    fun updateUser(user: User, sas: String?): Flowable<User> {
        val userId: String? = user.userId
        val deviceId: String = RequestUtils.deviceId.orEmpty()
        val userObject: JSONObject = JSONObject()
        try {
            userObject.put("firstName", user.firstName)
            userObject.put("lastName", user.lastName)
            if (user.role == User.UserRole.LENDER) {
                userObject.put("title", user.title)
            }
            userObject.put("address", user.address)
            userObject.put("city", user.city)
            userObject.put("state", user.state)
            userObject.put("countryCode", user.countryCode)
            userObject.put("zipCode", user.zipCode)
            if (!TextUtils.isEmpty(sas)) {
                userObject.put("avatar", sas)
            }
            userObject.put("mfaEnabled", user.isFlagged)
        } catch (e: JSONException) {
            XLog.tag(BaseApiV2Manager.TAG).e("Error creationg email JSON")
        }
        val userJson: RequestBody = StringUtils.toJsonRequestBody(userObject.toString())
        return BaseApiV2Manager.getService()!!
                .updateUser(userId, RequestUtils.currentUserToken, deviceId, userJson)!!
                .compose(RequestUtils.errorCheckTransformer())
                .compose(RequestUtils.dataTransformer())
    }

    /**
     * Creates the user, then UserCreationMapper sends the invitation unless notificationType is
     * NONE. The cast holds because each branch of that mapper emits only the User or an error.
     */
    fun inviteUser(inviteUserModel: InviteUserModel, notificationType: InvitationType): Flowable<User> {
        val deviceId: String = RequestUtils.deviceId.orEmpty()
        val strJson: RequestBody = StringUtils.toJsonRequestBody(inviteUserModel.toJson().toString())
        inviteUserModel.toJson().toString()
        return getService()!!
                .createUser(RequestUtils.currentUserToken, deviceId, strJson)!!
                .compose(RequestUtils.errorCheckTransformer())
                .compose(RequestUtils.dataTransformer())
                .flatMap(UserCreationMapper(notificationType)) as Flowable<User>
    }

    /**
     * Sends the invitation type's JSON form for userId and emits the passThrough Boolean.
     */
    fun inviteUserResponse(userId: String?, notificationType: InvitationType): Flowable<Boolean> {
        val deviceId: String = RequestUtils.deviceId.orEmpty()
        val strJson: RequestBody = StringUtils.toJsonRequestBody(notificationType.jSONImplementation.toString())
        return getService()!!
                .inviteUser(userId, RequestUtils.currentUserToken, deviceId, strJson)!!
                .compose(RequestUtils.errorCheckTransformer())
                .compose(RequestUtils.passThroughTransformer())
    }

    /**
     * Sends all files in one request and links each one under the first file's taskId.
     */
    fun updateFilesStatuses(loanFolderId: String?, files: List<FileItem>): Flowable<Boolean> {
        val appPreferences: AppPreferences = AppPreferences.getInstance()!!
        val userToken: String? = appPreferences.getToken()
        val lenderPositionId: String? = AuthorizedUserManager.getCurrentLenderPositionId()
        // An empty list throws ApiException at call time, not as an error inside the returned
        // Flowable.
        if (files.isEmpty()) {
            throw ApiException("update files statuses for empty list")
        }
        val taskId: String? = files[0].taskId
        val fileObject: JSONArray = JSONArray()
        try {
            val size = files.size
            for (i in 0 until size) {
                val el = JSONObject()
                val docFile: FileItem = files[i]
                // approvalState must be set. documentTypeId is added only for APPROVED files,
                // which then need a documentType. A null comment is sent as an empty string and
                // isNew as "true" or "false".
                el.put("approvalState", docFile.approvalState!!.getStringValue())
                el.put("fileId", docFile.documentId)
                el.put("isNew", docFile.isNew.toString())
                el.put("taskAccountId", docFile.accountId)
                el.put("comment", if (docFile.comment == null) "" else docFile.comment)
                if (docFile.approvalState == FileItem.ApprovalState.APPROVED) {
                    el.put("documentTypeId", docFile.documentType!!.entityId)
                }
                fileObject.put(el)
            }
        } catch (e: JSONException) {
            // A failing put ends the loop, and the array is still sent with the files added before
            // it.
            XLog.tag(BaseApiV2Manager.TAG).e("Error creationg files JSON")
        }
        val fileJson: RequestBody = StringUtils.toJsonRequestBody(fileObject.toString())
        return getService()!!
                .createTaskFileLinks(lenderPositionId, loanFolderId, taskId, userToken, fileJson)!!
                .compose(RequestUtils.passThroughTransformer())
    }

    /**
     * Single-file form of updateFilesStatuses with the same fields, but the JSON object itself is
     * the body and the request goes to createTaskFileLink.
     */
    fun updateFileStatus(loanFolderId: String?, file: FileItem): Flowable<Boolean> {
        val appPreferences: AppPreferences = AppPreferences.getInstance()!!
        val userToken: String? = appPreferences.getToken()
        val lenderPositionId: String? = AuthorizedUserManager.getCurrentLenderPositionId()
        val taskId: String? = file.taskId
        val fileObject: JSONObject = JSONObject()
        try {
            fileObject.put("approvalState", file.approvalState!!.getStringValue())
            fileObject.put("fileId", file.documentId)
            fileObject.put("isNew", file.isNew.toString())
            fileObject.put("taskAccountId", file.accountId)
            fileObject.put("comment", if (file.comment == null) "" else file.comment)
            if (file.approvalState == FileItem.ApprovalState.APPROVED) {
                fileObject.put("documentTypeId", file.documentType!!.entityId)
            }
        } catch (e: JSONException) {
            XLog.tag(BaseApiV2Manager.TAG).e("Error creationg file JSON")
        }
        val files: JSONArray = JSONArray()
        files.put(fileObject)
        val fileJson: RequestBody = StringUtils.toJsonRequestBody(fileObject.toString())
        return getService()!!
                .createTaskFileLink(lenderPositionId, loanFolderId, taskId,
                        userToken, fileJson)!!
                .compose(RequestUtils.passThroughTransformer())
    }

    /**
     * Sends each editable folder field as a plain-text part. defaultImage goes in the description
     * part, a missing customPropertyImage sends an empty id, and viewed is the inverse of
     * isUnviewed.
     */
    fun saveLoanFolder(loanFolder: Loan): Flowable<Loan> {
        val nameBody: RequestBody = StringUtils.toPlainRequestBody(loanFolder.name)
        val descriptionBody: RequestBody = StringUtils.toPlainRequestBody(loanFolder.defaultImage)
        val customPropId: String? = if (loanFolder.customPropertyImage != null) loanFolder.customPropertyImage!!.id else ""
        val customPropIdBody: RequestBody = StringUtils.toPlainRequestBody(customPropId)
        val addressBody: RequestBody = StringUtils.toPlainRequestBody(loanFolder.address)
        val unitBody: RequestBody = StringUtils.toPlainRequestBody(loanFolder.unit)
        val cityBody: RequestBody = StringUtils.toPlainRequestBody(loanFolder.city)
        val stateBody: RequestBody = StringUtils.toPlainRequestBody(loanFolder.state)
        val zipCodeBody: RequestBody = StringUtils.toPlainRequestBody(loanFolder.zipCode)
        val viewedBody: RequestBody = StringUtils.toPlainRequestBody(if (loanFolder.isUnviewed) "false" else "true")
        return getService()!!
                .updateLoanFolder(loanFolder.loanId, RequestUtils.currentUserToken,
                        RequestUtils.deviceId, nameBody, descriptionBody, customPropIdBody,
                        addressBody, unitBody, cityBody, stateBody, zipCodeBody, viewedBody)!!
                .compose(RequestUtils.dataTransformer())
    }

    fun uploadImage(file: File?): Flowable<FileRef> {
        // file must be non-null. It is sent as image/jpeg whatever its actual format, and the
        // emitted FileRef describes the upload.
        val fileBody: RequestBody = RequestBody.create("image/jpeg".toMediaTypeOrNull(), file!!)
        return getService()!!
                .uploadImage(fileBody, RequestUtils.currentUserToken)!!
                .compose(RequestUtils.dataTransformer())
    }

    /**
     * Lists the survey templates as short descriptions for the current user.
     */
    fun getSurveyShortDescriptions(): Flowable<List<SurveyShortDescription>> {
        return getService()!!.getSurveyTemplates(RequestUtils.currentUserToken, RequestUtils.deviceId)!!
                        .compose(RequestUtils.dataTransformer())
    }
}
