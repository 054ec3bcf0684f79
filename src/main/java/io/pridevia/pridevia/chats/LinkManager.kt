/*
 * Turns a pending app link into an Intent for the screen it points to, and marks up chat text so
 * that links the app can open become clickable. The URI is stored in the object-wide currentUri
 * through setPendingUri, and openLink or openLinkMaybe later consume it. Both run it through
 * uriMatcher, whose match code picks one get...Intent builder. Each builder returns a
 * Flowable<Intent> that either emits the intent or fails. Some builders emit directly, while
 * others first load a loan folder, account or LOS integration. The pending URI is cleared only
 * once an intent is actually produced, so a failed attempt leaves it in place for a later call.
 */
package io.pridevia.pridevia.chats

import android.content.Context
import android.content.Intent
import android.content.UriMatcher
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.view.View

import com.elvishew.xlog.XLog

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

import io.pridevia.pridevia.adapters.ChatAdapter
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.chat.LoanRepository
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.model.Integration
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.accounts.AccountFilesActivity
import io.pridevia.pridevia.presentation.activities.accounts.AccountInteractionsActivity
import io.pridevia.pridevia.presentation.activities.authorization.IntroActivity
import io.pridevia.pridevia.presentation.activities.authorization.InvitationCodeActivity
import io.pridevia.pridevia.presentation.activities.authorization.VerificationCodeActivity
import io.pridevia.pridevia.presentation.activities.calculator.CalculatorActivity
import io.pridevia.pridevia.presentation.activities.calculator.CalculatorModel
import io.pridevia.pridevia.presentation.activities.los.LOSAccountsActivity
import io.pridevia.pridevia.presentation.activities.los.LinkLOSAccountActivity
import io.pridevia.pridevia.presentation.activities.los.LosMode
import io.pridevia.pridevia.presentation.activities.tasks.TasksAccountsActivity
import io.pridevia.pridevia.presentation.utils.UrlExtractor

import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.util.Locale

object LinkManager {
    private val TAG = LinkManager::class.java.simpleName
    /**
     * Filled once in init, so linkify and getIntentToOpenLinkScreen share the same host and path
     * table; an unregistered URI yields NO_MATCH.
     */
    private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)
    /**
     * The single pending link shared by every caller; it must be set through setPendingUri before
     * openLink or openLinkMaybe can do anything.
     */
    private var currentUri: Uri? = null
    /**
     * Match codes returned by uriMatcher; each must be distinct and different from NO_MATCH,
     * because getIntentToOpenLinkScreen dispatches on them.
     */
    private val LOAN_FOLDER_TASKS = 2
    private val LOAN_FOLDERS = 1
    private val INVITATION_LINK = 3
    private val VERIFICATION_LINK = 4
    private val CALCULATOR_LINK = 5
    private val LOS_SYSTEM = 6
    private val ACCOUNT_LINK = 7
    private val LOS_ACCOUNTS = 8

    init {
        addUriPattern("/loan-folders/*/tasks/*", LOAN_FOLDER_TASKS)
        addUriPattern("/loan-folders/*", LOAN_FOLDERS)
        addUriPattern("/book-of-business/*", LOAN_FOLDERS)
        addUriPattern("/join", INVITATION_LINK)
        addUriPattern("/reset", VERIFICATION_LINK)
        addUriPattern("/calculator", CALCULATOR_LINK)
        addUriPattern("/integrations/*", LOS_SYSTEM)
        addUriPattern("/accounts/*", ACCOUNT_LINK)
        addUriPattern("/settings/los", LOS_ACCOUNTS)
    }

    /**
     * Reads currentUri at call time, not at subscription, so later changes to the pending URI do
     * not affect a Flowable that has already been built.
     */
    private fun getIntentToOpenLinkScreen(context: Context): Flowable<Intent> {
        XLog.tag(TAG).d("getIntentToOpenLinkScreen $currentUri")

        XLog.tag(TAG).d("getIntentToOpenLinkScreen ${uriMatcher.match(currentUri)}")

        // The "!!" calls rely on the caller having checked hasPendingUri; any code without a case,
        // including NO_MATCH, falls back to the intro screen.
        return when (uriMatcher.match(currentUri)) {
            LOAN_FOLDERS -> getLoanFolderIntent(currentUri!!, context)
            LOAN_FOLDER_TASKS -> getLoanFolderTaskIntent(currentUri!!, context)
            INVITATION_LINK -> getInvitationCodeIntent(currentUri!!, context)
            VERIFICATION_LINK -> getVerificationCodeIntent(currentUri!!, context)
            CALCULATOR_LINK -> getCalculatorIntent(currentUri!!, context)
            LOS_SYSTEM -> getLosIntegrationIntent(currentUri!!, context)
            ACCOUNT_LINK -> getAccountIntent(currentUri!!, context)
            LOS_ACCOUNTS -> getLosAccountsIntent(context)
            else -> getIntroIntent(context)
        }
    }

    private fun getIntroIntent(context: Context): Flowable<Intent> {
        return Flowable.just(IntroActivity.createIntent(context))
    }

    private fun getInvitationCodeIntent(data: Uri, context: Context): Flowable<Intent> {
        return Flowable.just(InvitationCodeActivity.createIntent(context, data))
    }

    private fun getVerificationCodeIntent(uri: Uri, context: Context): Flowable<Intent> {
        XLog.tag(TAG).d("dataUri $uri")

        return Flowable.just(VerificationCodeActivity.createViewIntent(context, uri))
    }

    private fun getLoanFolderTaskIntent(data: Uri, context: Context): Flowable<Intent> {
        val pathSegments = data.pathSegments

        // For "/loan-folders/42/tasks/7" the segments are [loan-folders, 42, tasks, 7], so index 0
        // + 1 = 1 gives "42", and later 2 + 1 = 3 gives "7".
        var index = pathSegments.indexOf("loan-folders") + 1

        val loanFolderId =
            if (index < pathSegments.size) {
                pathSegments[index]
            } else {
                null
            }

        index = pathSegments.indexOf("tasks") + 1

        val taskId =
            if (index < pathSegments.size) {
                pathSegments[index]
            } else {
                null
            }

        XLog.tag(TAG).d("loanFolderId = $loanFolderId taskId = $taskId")

        // The task screen needs both ids, so a missing one ends in an error instead of a partial
        // lookup.
        if (loanFolderId != null && taskId != null) {
            // take(1) keeps only the first emitted pair, so at most one intent comes out even if
            // the source keeps emitting; the task in the pair must be non-null or the map throws.
            return BaseApiV2Manager
                .getLoanFolderAndTask(loanFolderId, taskId)
                .take(1)
                .map { loanFolderTaskPair ->
                    TasksAccountsActivity.createIntent(
                        context, loanFolderTaskPair.second, null,
                        loanFolderTaskPair.second!!.responsibleUserName,
                        loanFolderTaskPair.first, false
                    )
                }
        } else {
            return Flowable.error(Exception("Wrong task parameters $loanFolderId $taskId"))
        }
    }

    /**
     * Fire-and-forget variant: it subscribes itself, and if no URI is pending it does nothing.
     */
    fun openLink(context: Context) {

        if (hasPendingUri()) {
            // The URI is cleared before startActivity on success only; on error ErrorLogConsumer
            // just logs it, and the link stays pending for a retry.
            getIntentToOpenLinkScreen(context).subscribe({ intent ->
                this.setPendingUri(null)
                context.startActivity(intent)
            }, ErrorLogConsumer)
        }
    }

    // Registers the path pattern for every supported web host.
    private fun addUriPattern(pattern: String, code: Int) {
        // Every host gets the same pattern and code, so a link matches only when its host is in
        // this list and its path fits the pattern.
        uriMatcher.addURI("applinks-preview.example", pattern, code)

        uriMatcher.addURI("dev-app.example", pattern, code)
        uriMatcher.addURI("staging-app.example", pattern, code)
        uriMatcher.addURI("app.example", pattern, code)

        uriMatcher.addURI("dev-tenant-a.example", pattern, code)
        uriMatcher.addURI("staging-tenant-a.example", pattern, code)
        uriMatcher.addURI("tenant-a.example", pattern, code)

        uriMatcher.addURI("dev-tenant-b.example", pattern, code)
        uriMatcher.addURI("staging-tenant-b.example", pattern, code)
        uriMatcher.addURI("tenant-b.example", pattern, code)

        uriMatcher.addURI("dev-tenant-c.example", pattern, code)
        uriMatcher.addURI("staging-tenant-c.example", pattern, code)
        uriMatcher.addURI("tenant-c.example", pattern, code)

        uriMatcher.addURI("dev-tenant-d.example", pattern, code)
        uriMatcher.addURI("staging-tenant-d.example", pattern, code)
        uriMatcher.addURI("tenant-d.example", pattern, code)

        uriMatcher.addURI("dev-tenant-e.example", pattern, code)
        uriMatcher.addURI("staging-tenant-e.example", pattern, code)
        uriMatcher.addURI("tenant-e.example", pattern, code)

        uriMatcher.addURI("next-tenant-f.example", pattern, code)
        uriMatcher.addURI("dev-tenant-f.example", pattern, code)
        uriMatcher.addURI("next-tenant-f.example", pattern, code)
        uriMatcher.addURI("tenant-f.example", pattern, code)

        uriMatcher.addURI("dev-tenant-g.example", pattern, code)
        uriMatcher.addURI("staging-tenant-g.example", pattern, code)
        uriMatcher.addURI("tenant-g.example", pattern, code)

        uriMatcher.addURI("dev-tenant-h.example", pattern, code)
        uriMatcher.addURI("staging-tenant-h.example", pattern, code)
        uriMatcher.addURI("tenant-h.example", pattern, code)

        uriMatcher.addURI("dev-tenant-i.example", pattern, code)
        uriMatcher.addURI("staging-tenant-i.example", pattern, code)
        uriMatcher.addURI("tenant-i.example", pattern, code)

        uriMatcher.addURI("dev-tenant-j.example", pattern, code)
        uriMatcher.addURI("staging-tenant-j.example", pattern, code)
        uriMatcher.addURI("tenant-j.example", pattern, code)

        uriMatcher.addURI("dev-tenant-k.example", pattern, code)
        uriMatcher.addURI("staging-tenant-k.example", pattern, code)
        uriMatcher.addURI("tenant-k.example", pattern, code)

        uriMatcher.addURI("dev-tenant-l.example", pattern, code)
        uriMatcher.addURI("staging-tenant-l.example", pattern, code)
        uriMatcher.addURI("tenant-l.example", pattern, code)

        uriMatcher.addURI("dev-tenant-m.example", pattern, code)
        uriMatcher.addURI("staging-tenant-m.example", pattern, code)
        uriMatcher.addURI("tenant-m.example", pattern, code)

        uriMatcher.addURI("dev-tenant-n.example", pattern, code)
        uriMatcher.addURI("staging-tenant-n.example", pattern, code)
        uriMatcher.addURI("tenant-n.example", pattern, code)

        uriMatcher.addURI("dev-tenant-o.example", pattern, code)
        uriMatcher.addURI("staging-tenant-o.example", pattern, code)
        uriMatcher.addURI("tenant-o.example", pattern, code)

        uriMatcher.addURI("dev-tenant-p.example", pattern, code)
        uriMatcher.addURI("staging-tenant-p.example", pattern, code)
        uriMatcher.addURI("tenant-p.example", pattern, code)
    }

    /**
     * The id is the segment right after "loan-folders", or after "book-of-business" when the first
     * marker is absent; for example "/book-of-business/99" gives "99".
     */
    private fun getLoanFolderIntent(data: Uri, context: Context): Flowable<Intent> {
        val pathSegments = data.pathSegments

        val loanFolderId: String?

        val startIndex = pathSegments.indexOf("loan-folders")

        if (startIndex >= 0) {

            val endIndex = startIndex + 1

            if (endIndex <= pathSegments.size) {
                loanFolderId = pathSegments[endIndex]
            } else {
                loanFolderId = null
            }
        } else {
            // The "loan-folders" lookup returned -1, so the path must be the book-of-business form
            // registered under the same code.
            val myBCIndex = pathSegments.indexOf("book-of-business") + 1

            if (myBCIndex <= pathSegments.size) {
                loanFolderId = pathSegments[myBCIndex]
            } else {
                loanFolderId = null
            }
        }

        XLog.tag(TAG).d("loanFolderId = $loanFolderId")

        if (loanFolderId != null) {
            // Loads the folder with its tasks and files and opens the main screen on it; take(1)
            // limits this to a single intent.
            return BaseApiV2Manager.getLoanFolderWithTasksAndFiles(loanFolderId)
                .take(1)
                .map { loan -> MainActivity.createIntent(context, loan, null) }
        } else {
            return Flowable.error(Exception("Wrong task parameters $loanFolderId"))
        }
    }

    private fun getLosAccountsIntent(context: Context): Flowable<Intent> {
        return Flowable.just(
            LOSAccountsActivity.createIntent(
                context,
                LosMode.MODE_SHOW_CONNECTED_IF_PRESENT
            )
        )
    }

    /**
     * Every query value is parsed before the model is built, so one bad parameter rejects the
     * whole link with a single generic error.
     */
    private fun getCalculatorIntent(data: Uri, context: Context): Flowable<Intent> {
        XLog.tag(TAG).d("getIntentForCalcScreen")

        try {
            val type = parseTypeParam(data, "t")
            val homePrice = parseDoubleParam(data, "hp")
            val monthlyMortgage = parseDoubleParam(data, "mp")
            val downPayment = parseDoubleParam(data, "dp")
            val propertyTax = parseDoubleParam(data, "pt")
            val homeownersInsurance = parseDoubleParam(data, "hoi")
            val mortgageInsurance = parseDoubleParam(data, "mi")
            // Unlike the double parameters, the term has no default: a missing or non-integer "tr"
            // throws ParseException, which the catch turns into Flowable.error.
            val loanTerm = data.getQueryParameter("tr")?.toIntOrNull() ?: throw ParseException("Wrong term value", 0)
            val interestRate = parseDoubleParam(data, "ir")

            val currentData = CalculatorModel(
                type,
                homePrice,
                monthlyMortgage,
                downPayment,
                propertyTax,
                homeownersInsurance,
                mortgageInsurance,
                loanTerm,
                interestRate
            )

            return Flowable.just(CalculatorActivity.createIntent(context, currentData, false))
        } catch (e: ParseException) {
            return Flowable.error(Exception("Wrong task parameters"))
        }
    }

    /**
     * The role check runs before the id is parsed, so a user who is signed out or lacks the role
     * gets an error without any network call.
     */
    private fun getLosIntegrationIntent(data: Uri, context: Context): Flowable<Intent> {
        val authorizedUser = AuthorizedUserManager.getAuthorizedUser()
        if (authorizedUser == null ||
            authorizedUser.role !== User.UserRole.LENDER && authorizedUser.role !== User.UserRole.LENDER_ADMIN
        ) {
            // Only lenders and lender admins may open the LOS connection screen.
            return Flowable.error<Intent>(Exception("Los systems can be connected only for borrower"))
        }

        val pathSegments = data.pathSegments

        val index = pathSegments.indexOf("integrations") + 1

        val losId =
            if (index < pathSegments.size) {
                pathSegments[index]
            } else {
                null
            }

        XLog.tag(TAG).d("losId = $losId")

        if (losId != null) {
            // The account list is flattened and filtered by id; switchIfEmpty turns "no
            // integration with this id" into an error, and the second take(1) keeps the first
            // match.
            return BaseApiV2Manager.getLosAccounts()
                .take(1)
                .flatMap(LosSystemsFlattener)
                .filter { it -> losId == it.id }
                .switchIfEmpty(Flowable.error(Exception("Wrong task parameters $losId")))
                .take(1)
                .map { losAccount ->
                    LinkLOSAccountActivity.createIntent(
                        context,
                        losAccount
                    )
                }
        } else {
            return Flowable.error(Exception("Wrong task parameters $losId"))
        }
    }

    /**
     * Maps the calculator type code to the model's int: "t=mp" gives 2, "t=hp" gives 1, and a
     * missing or other value throws ParseException.
     */
    private fun parseTypeParam(uri: Uri, paramName: String): Int {
        val typeStr = uri.getQueryParameter(paramName)

        if (typeStr != null) {
            if ("mp" == typeStr) {
                return 2
            } else if ("hp" == typeStr) {
                return 1
            }
        }

        throw ParseException("Wrong type value", 0)
    }

    /**
     * Only URLs the matcher recognises become clickable; others stay plain text.
     */
    fun linkify(text: String, listener: ChatAdapter.StringCallback?): SpannableString {
        val spannable = SpannableString(text)

        for (url in UrlExtractor.extractUrls(text)) {

            // Uri.parse is applied to the extracted string as-is, so the match depends on its host
            // and path exactly as written in the text.
            if (uriMatcher.match(Uri.parse(url)) != UriMatcher.NO_MATCH) {

                // The span is placed at the first occurrence of the URL string in the text.
                val linkStartIndex = text.indexOf(url)
                val linkEndIndex = linkStartIndex + url.length

                // A click hands the raw URL to the listener, and with a null listener the click
                // does nothing; SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of
                // the span.
                spannable.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            listener?.onSelect(url)
                        }
                    },
                    linkStartIndex,
                    linkEndIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        return spannable
    }

    /**
     * Lazy variant for callers that start the activity themselves: the URI is cleared only when
     * the intent is emitted, and nothing runs until the returned Maybe is subscribed.
     */
    fun openLinkMaybe(context: Context): Maybe<Intent> {
        if (hasPendingUri()) {
            // firstElement completes after one intent; on error the Maybe fails and the URI stays
            // pending.
            return getIntentToOpenLinkScreen(context)
                .map(ClearUriIntentMapper)
                .firstElement()

        } else {
            return Maybe.empty()
        }
    }

    /**
     * True from setPendingUri(non-null) until an intent is produced or setPendingUri(null) is
     * called.
     */
    fun hasPendingUri(): Boolean {
        return currentUri != null
    }

    fun setPendingUri(uri: Uri?) {
        currentUri = uri
    }

    /**
     * The target screen depends on the query: "/accounts/abc?mode=account" opens the files screen,
     * "mode=interaction" opens the interactions screen, and any other or missing mode is an error.
     */
    private fun getAccountIntent(data: Uri, context: Context): Flowable<Intent> {
        val mode = data.getQueryParameter("mode")

        val pathSegments = data.pathSegments
        val index = pathSegments.indexOf("accounts") + 1

        val accountId =
            if (index < pathSegments.size) {
                pathSegments[index]
            } else {
                null
            }

        if (accountId != null && mode != null) {

            // In both branches switchIfEmpty turns "no account found" into an error instead of an
            // empty stream, so callers always get either an intent or a failure.
            if (mode == "account") {
                return LoanRepository.getAccount(accountId).take(1)
                    .switchIfEmpty(Flowable.error(Exception("Wrong task parameters $accountId")))
                    .map { account -> AccountFilesActivity.createIntent(context, account) }
            } else if (mode == "interaction") {
                return LoanRepository.getAccount(accountId).take(1)
                    .switchIfEmpty(Flowable.error(Exception("Wrong task parameters $accountId")))
                    .map { account ->
                        AccountInteractionsActivity.createIntent(
                            context,
                            account,
                            false
                        )
                    }
            }
        }

        return Flowable.error(Exception("Wrong task parameters $accountId $mode"))
    }

    /**
     * Absent or empty parameters count as 0.0, so the calculator opens with zeros instead of
     * failing.
     */
    private fun parseDoubleParam(data: Uri, paramName: String): Double {
        val param = data.getQueryParameter(paramName)
        if (param != null && !param.isEmpty()) {
            // A US-locale format reads "350,000.50" as 350000.5 whatever the device locale is;
            // NumberFormat.parse throws ParseException only when the text does not begin with a
            // number.
            val format = NumberFormat.getNumberInstance(Locale.US) as DecimalFormat
            return format.parse(param).toDouble()
        }
        return 0.0
    }

    /**
     * Used with flatMap so that the single list emitted by getLosAccounts becomes one emission per
     * integration, which can then be filtered by id.
     */
    private object LosSystemsFlattener :
        Function<List<Integration>, Flowable<Integration>> {

        override fun apply(sources: List<Integration>): Flowable<Integration> {
            return Flowable.fromIterable<Integration>(sources)
        }
    }

    /**
     * Passes the intent through unchanged and clears the pending URI as a side effect at the
     * moment the intent is emitted.
     */
    private object ClearUriIntentMapper : Function<Intent, Intent> {
        internal fun clearPendingUri(intent: Intent): Intent {
            setPendingUri(null)
            return intent
        }

        override fun apply(input: Intent): Intent {
            return clearPendingUri(input)
        }
    }

    /**
     * Error handler for openLink: it only logs, so failures neither crash nor clear the pending
     * URI.
     */
    private object ErrorLogConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            XLog.tag(TAG).e("Error opening URI", throwable)
        }
    }
}
