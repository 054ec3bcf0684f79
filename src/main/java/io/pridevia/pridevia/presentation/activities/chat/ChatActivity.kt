/*
 * Shows one loan folder's chat. onStart loads the messages once, marks the newest one as read,
 * then starts a ten-second poll that replaces the list and marks it read again. Two lists feed the
 * adapter: `messages` holds the server's copy and `pendingMessages` holds local messages the
 * server hasn't accepted yet, and updateAdapterData hands both to ChatAdapter. A sent message is
 * added locally as PENDING; on success it moves from pendingMessages into messages with the
 * server's id and date, and on failure it becomes ERROR, which a tap can resend or delete. Every
 * request's subscription goes into compositeDisposable, and the open chat's id is published to
 * AppConfig between onStart and onStop.
 */
package io.pridevia.pridevia.presentation.activities.chat

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvishew.xlog.XLog
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.AppConfig
import io.pridevia.pridevia.binding.ActivityChatBinding
import io.pridevia.pridevia.adapters.ChatAdapter
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.chat.ChatManager
import io.pridevia.pridevia.chats.LinkManager
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.model.LoanFolder
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.model.ChatMessage
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.contacts.ContactDetailsActivity
import org.joda.time.DateTime
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Implements TextWatcher for the message box, ChatAdapter.ChatMessageListener for row taps, long
 * presses and links, and View.OnClickListener for the send button and the loan header; the
 * overridden onConnectionLost and onConnectionRestored also collapse and expand the input here.
 */
class ChatActivity() : BaseActivity(), TextWatcher, ChatAdapter.ChatMessageListener, View.OnClickListener {

    companion object {
        private val TAG: String = ChatActivity::class.java.simpleName

        /**
         * Each start overload builds its Intent through createIntent and launches it from the
         * given context; this one passes no reminder flag and no prefilled message.
         */
        fun start(context: Context, chat: LoanFolder, fromLoan: Boolean) {
            context.startActivity(createIntent(context, chat, fromLoan, false, null))
        }

        fun start(context: Context, chat: LoanFolder, fromLoan: Boolean, fromOnboarding: Boolean, fromReminder: Boolean) {
            context.startActivity(createIntent(context, chat, fromLoan, fromReminder, null))
        }

        /**
         * Prefills the input with message; onCreate only uses it when it is non-empty.
         */
        fun start(context: Context, chat: LoanFolder, fromLoan: Boolean, message: String?) {
            context.startActivity(createIntent(context, chat, fromLoan, false, message))
        }

        fun start(context: Context, chat: LoanFolder, fromLoan: Boolean, fromReminder: Boolean) {
            context.startActivity(createIntent(context, chat, fromLoan, fromReminder, null))
        }

        /**
         * The chat goes in as a Parcelable extra and comes back in onCreate as a separate object;
         * the message extra is left out when null, so getStringExtra returns null for it.
         */
        private fun createIntent(
            context: Context,
            chat: LoanFolder,
            fromLoan: Boolean,
            fromReminder: Boolean,
            message: String?
        ): Intent {
            XLog.tag(TAG).d("Start $TAG")
            val intent = Intent(context, ChatActivity::class.java)
            intent.putExtra(EXTRA_CHAT, chat)
            intent.putExtra(EXTRA_FROM_LOAN, fromLoan)
            intent.putExtra(EXTRA_FROM_REMINDER, fromReminder)
            if (message != null) {
                intent.putExtra(EXTRA_MESSAGE, message)
            }
            return intent
        }
    }

    /**
     * Set in onCreate; every later access uses !!, so any method touching views must only run
     * after onCreate.
     */
    private var binding: ActivityChatBinding? = null

    /**
     * Guards beforeTextChanged so onConnectionRestored runs only on the first edit after
     * onConnectionLost cleared it; sendMessage also sets it briefly to mute its own clearing of
     * the box.
     */
    private var isTyping = false
    private var adapter: ChatAdapter? = null
    private var chat: LoanFolder? = null
    private var fromLoan = false
    /**
     * Server copy of the chat, replaced whole by loadMessages, startPolling and
     * onRestoreInstanceState, and appended to after a successful send or resend.
     */
    private var messages: ArrayList<ChatMessage?>? = ArrayList()
    /**
     * Locally created messages not yet confirmed by the server; the adapter shows them alongside
     * messages, and a successful send or a local delete removes them.
     */
    private val pendingMessages: MutableList<ChatMessage> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityChatBinding.inflate(layoutInflater)
        setTitle(R.string.chat_title)
        setContentView(binding!!.root)
        showBackButton()
        // Later code dereferences chat with !!, so the activity must be started with EXTRA_CHAT,
        // as every start overload does.
        chat = intent.getParcelableExtra(EXTRA_CHAT)
        fromLoan = intent.getBooleanExtra(EXTRA_FROM_LOAN, false)
        val fromOnboarding = intent.getBooleanExtra(EXTRA_FROM_ONBOARDING, false)
        val fromReminder: Boolean = intent.getBooleanExtra(EXTRA_FROM_REMINDER, false)
        val message: String? = intent.getStringExtra(EXTRA_MESSAGE)

        // Requires a signed-in user; the !! throws if AuthorizedUserManager has none.
        adapter = ChatAdapter(AuthorizedUserManager.getAuthorizedUser()!!)
        adapter!!.setListener(this)

        val manager = LinearLayoutManager(this)
        binding!!.chatRecyclerView.layoutManager = manager
        binding!!.chatRecyclerView.itemAnimator = DefaultItemAnimator()
        binding!!.chatRecyclerView.setAdapter(adapter)

        binding!!.newMessageEditText.addTextChangedListener(this)
        binding!!.sendButton.setOnClickListener(this)
        binding!!.loanNameLayout.setOnClickListener(this)
        binding!!.loanNameTextView.text = if (chat!!.folderName != null) chat!!.folderName else getString(
            R.string.go_to_loan
        )

        if (message != null && message.isNotEmpty()) {
            binding!!.newMessageEditText.setText(message)
            binding!!.newMessageEditText.requestFocus()
        }
        // Runs after the prefill above, so for a lender opened from a reminder the greeting
        // replaces any EXTRA_MESSAGE text; it is skipped when the folder has no borrower.
        if (fromReminder && (AppConfig.getUserMode() === AppConfig.UserMode.MODE_LENDER)) {
            val borrower: User? = chat!!.borrower
            if (borrower != null) {
                binding!!.newMessageEditText.setText(getString(R.string.hey_message, borrower.firstName))
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.chat, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.details -> {
                // The chat's own member list is edited here, without the signed-in user
                val users = chat!!.members as ArrayList<User>
                val authorizedUser: User? = AuthorizedUserManager.getAuthorizedUser()
                // remove matches by User.equals; if no member equals the signed-in user the list
                // is passed on unchanged.
                users.remove(authorizedUser)
                ChatUsersActivity.start(this, users)
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
        return true
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Android calls this after onStart, and it doesn't refresh the adapter, so the restored
        // list appears only on the next updateAdapterData call, and loadMessages or the poll can
        // overwrite it.
        chat = savedInstanceState.getParcelable(EXTRA_CHAT)
        messages = savedInstanceState.getParcelableArrayList(EXTRA_MESSAGES)
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        savedInstanceState.putParcelable(EXTRA_CHAT, chat)
        // Copies the list so the Bundle gets an ArrayList snapshot that later poll results don't
        // change.
        savedInstanceState.putParcelableArrayList(EXTRA_MESSAGES, ArrayList(messages!!))
        super.onSaveInstanceState(savedInstanceState)
    }

    /**
     * Shows whatever is already held and scrolls to it before the network load, so the screen
     * isn't empty while the request runs.
     */
    override fun onStart() {
        super.onStart()
        updateAdapterData()
        scrollToLastMessage()
        loadMessages()
        // Cleared back to an empty string in onStop, so the id is set only while this chat is
        // visible.
        AppConfig.setCurrentChatId(chat!!.folderId.toString())
    }

    override fun onStop() {
        super.onStop()
        AppConfig.setCurrentChatId("")
    }

    // Reloads the messages every 10 seconds and retries 2 seconds after an error
    fun startPolling(chat: LoanFolder) {
        // Because retryWhen resubscribes from interval, a retry fetches again at once and then
        // resumes the 10-second spacing; flatMap doesn't cancel a slow request when the next tick
        // fires, so responses can overlap.
        val disposable = Flowable
            .interval(0, 10000, TimeUnit.MILLISECONDS, Schedulers.io())
            .flatMap { ChatManager.getChatMessages(chat.folderId) }
            .doOnError { throwable: Throwable -> XLog.tag(TAG).e("Error getting chats", throwable) }
            .retryWhen { throwableFlowable -> throwableFlowable.delay(2000, TimeUnit.MILLISECONDS) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result: List<ChatMessage?>? ->
                    messages = result as ArrayList<ChatMessage?>
                    // Every successful poll marks the newest message read again, then rebuilds the
                    // list with pendingMessages still on top of the new server list.
                    markAsRead(chat)
                    updateAdapterData()
                    scrollToLastMessage()
                    XLog.tag(TAG).d("ChatManager.getChatMessages [SUCCESS], loaded " + result.size + " messages")
                }, { throwable: Throwable ->
                    XLog.tag(TAG).e("Error getting chat messages", throwable)
                },
                { XLog.tag(TAG).d("get chat messages onCompleted") })
        compositeDisposable.add(disposable)
    }

    private fun loadMessages() {
        blockTouches()
        showProgress(getString(R.string.please_wait), getString(R.string.loading_messages))
        XLog.tag(TAG).d("ChatManager.getChatMessages...")
        if (chat == null) return
        // take(1) keeps only the first emission. When the last message has an id,
        // setLastReadMessage runs first and its result is dropped, so the original list still
        // reaches the subscriber.
        val disposable = ChatManager.getChatMessages(chat!!.folderId)
            .take(1)
            .flatMap { messages: List<ChatMessage?>? ->
                var lastMessageInChat: ChatMessage? = null
                // Example: a list of 3 messages picks messages[2]; an empty or null list, or a
                // last message without an id, skips the mark-read call.
                if (messages != null && messages.isNotEmpty()) {
                    lastMessageInChat = messages[messages.size - 1]
                }
                if (lastMessageInChat != null && lastMessageInChat.messageId != null) {
                    return@flatMap ChatManager.setLastReadMessage(chat!!.folderId, lastMessageInChat.messageId)
                        .flatMap { Flowable.just(messages) }
                } else {
                    return@flatMap Flowable.just(messages)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result: List<ChatMessage?>? ->
                    unblockTouches()
                    hideProgress()
                    this.messages = result as ArrayList<ChatMessage?>
                    updateAdapterData()
                    scrollToLastMessage()
                    XLog.tag(TAG).d("ChatManager.getChatMessages [SUCCESS], loaded " + result.size + " messages")
                    // Polling starts only after this first load ends, and it starts on failure
                    // too, so the chat keeps trying to refresh after an error.
                    startPolling(chat!!)
                },
                { e: Throwable ->
                    unblockTouches()
                    hideProgress()
                    XLog.tag(TAG).e("ChatManager.getChatMessages [FAILURE], error: ${e.message}", e)
                    showError(e)
                    startPolling(chat!!)
                }
            )
        compositeDisposable.add(disposable)
    }

    private fun updateAdapterData() {
        // Casts to a non-null element type, which the JVM doesn't check per element; ChatAdapter
        // receives both lists on every call.
        adapter!!.replaceMessages(messages as List<ChatMessage>, pendingMessages)
    }

    /**
     * Loads the folder with its tasks and files, then opens MainActivity on it; touches stay
     * blocked until either callback runs.
     */
    private fun openLoanFolder() {
        blockTouches()
        showProgress(getString(R.string.please_wait), getString(R.string.loading_messages))
        XLog.tag(TAG).d("ChatManager.getChatMessages...")
        val disposable = BaseApiV2Manager.getLoanFolderWithTasksAndFiles(chat!!.folderId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { loan: Loan? ->
                    unblockTouches()
                    hideProgress()
                    MainActivity.startWithLoanFolder(this, loan)
                },
                {
                    throwable: Throwable ->
                    unblockTouches()
                    hideProgress()
                    XLog.tag(TAG).e("error getting loan folder", throwable)
                    showError(throwable)
                },
                {
                    XLog.tag(TAG).d("onCompleted")
                })
        compositeDisposable.add(disposable)
    }

    /**
     * The adapter gets the row at once, and pendingMessages keeps it so that later
     * updateAdapterData calls, such as from the poll, don't drop it.
     */
    private fun addLocalMessage(message: ChatMessage) {
        adapter!!.addMessage(message)
        pendingMessages.add(message)
    }

    private fun sendMessage() {
        val text: String = binding!!.newMessageEditText.text.toString()
        // Clearing the box fires beforeTextChanged, which would call onConnectionRestored and
        // re-expand the input that onClick just collapsed; holding isTyping true during setText
        // prevents that, then the old value is restored.
        val wasTyping = isTyping
        isTyping = true
        binding!!.newMessageEditText.setText("")
        isTyping = wasTyping
        val message: ChatMessage = createMessage(text)

        addLocalMessage(message)
        scrollToLastMessage()
        XLog.tag(TAG).d("ChatManager.sendChatMessage...")
        // Posts the raw text; the local message object is kept and updated from the reply instead
        // of inserting the server's own object.
        val disposable = ChatManager.createChat(chat!!.folderId, text)
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result: ChatMessage? ->
                    pendingMessages.remove(message)
                    // Moved into the server list so a rebuild after leaving pendingMessages still
                    // shows it; the next poll result replaces the list with the server's version
                    // anyway.
                    messages?.add(message)
                    message.rawStatus = ChatMessage.MessageStatus.SENT
                    message.messageId = result?.messageId
                    message.sentDate = result?.sentDate
                    adapter!!.updateMessage(message)
                    XLog.tag(TAG).d("ChatManager.sendChatMessage [SUCCESS], sent message with id = " + (result?.messageId ?: null))
                },
                { e: Throwable ->
                    message.rawStatus = ChatMessage.MessageStatus.ERROR
                    adapter!!.updateMessage(message)
                    XLog.tag(TAG).e("ChatManager.sendChatMessage [FAILURE], error: ${e.message}", e)
                    // Recomputes the send button from whatever the user typed while the request
                    // was in flight.
                    updateSendButton(binding!!.newMessageEditText.getText())
                    showError(e)
                },
                {
                    // With take(1) completion follows the success callback, so the scroll and
                    // button update run after the message is marked SENT.
                    scrollToLastMessage()
                    updateSendButton(binding!!.newMessageEditText.getText())
                }
            )
        compositeDisposable.add(disposable)
    }

    /**
     * Opens the contact page of the chat member whose userId equals uuid; no match does nothing.
     */
    override fun onTextSelected(uuid: String) {
        if (uuid == null) return
        val result: User? = chat!!.members!!.firstOrNull { uuid == it.userId }
        if (result != null) {
            ContactDetailsActivity.start(this, result)
        }
    }

    /**
     * First edit after the input was collapsed expands it again through onConnectionRestored.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        if (!isTyping) {
            isTyping = true
            onConnectionRestored()
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable) {
        updateSendButton(s)
    }

    /**
     * Collapses the input to one line, hides the send button, moves focus to closeKeyboardView and
     * hides the keyboard; resetting isTyping lets the next edit expand it again.
     */
    override fun onConnectionLost() {
        binding!!.newMessageEditText.maxLines = 1
        binding!!.sendButton.visibility = View.GONE
        binding!!.closeKeyboardView.requestFocus()
        hideKeyboard()
        isTyping = false
    }

    /**
     * Re-enables the send button only when the box already holds text.
     */
    override fun onConnectionRestored() {
        binding!!.newMessageEditText.maxLines = Int.MAX_VALUE
        binding!!.sendButton.visibility = View.VISIBLE
        updateSendButton(binding!!.newMessageEditText.getText())
    }

    /**
     * Stores the link in LinkManager, then opens whatever Intent openLinkMaybe resolves; if it
     * finishes without one nothing opens, and an error is only logged.
     */
    override fun onLinkClick(link: String) {
        LinkManager.setPendingUri(Uri.parse(link))
        destroyDisposables.add(LinkManager.openLinkMaybe(this).subscribe(
            { intent: Intent -> startActivity(intent) },
            { t: Throwable? -> XLog.tag(TAG).d("Can not get screen from link") }))
    }

    /**
     * Only the signed-in user's own messages offer delete, and not while still PENDING.
     */
    override fun onMessageLongClick(message: ChatMessage, pos: Int) {
        val user: User? = AuthorizedUserManager.getAuthorizedUser()
        val senderId = message!!.senderId
        if (senderId == user!!.userId) {
            if (message.status != ChatMessage.MessageStatus.PENDING) {
                showDialogWithTwoButtons(
                    getString(R.string.delete_message),
                    R.string.delete,
                    { removeMessage(message) },
                    R.string.item_cancel,
                    { }
                )
            }
        }
    }

    /**
     * Only ERROR messages react to a tap, offering resend or delete in a dialog.
     */
    override fun onMessageClick(message: ChatMessage, pos: Int) {
        if (message!!.status === ChatMessage.MessageStatus.ERROR) {
            showDialogWithClickListeners(
                R.string.message_not_sent,
                null,
                false,
                R.string.resend, { _: DialogInterface?, _: Int -> resendMessage(message) },
                R.string.delete, { _: DialogInterface?, _: Int -> removeMessage(message) })
        }
    }

    /**
     * Send collapses the input before sending. The loan header calls finish when the chat was
     * opened from a loan, returning to it, and otherwise loads the folder and opens it.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.sendButton -> {
                onConnectionLost()
                sendMessage()
            }
            R.id.loanNameLayout -> if (fromLoan) {
                finish()
            } else {
                openLoanFolder()
            }
            else -> {
            }
        }
    }

    private fun updateSendButton(s: Editable?) {
        // Empty text disables the button; the !! requires a non-null Editable.
        binding!!.sendButton.isEnabled = s!!.isNotEmpty()
    }

    private fun resendMessage(message: ChatMessage?) {
        // Resend reuses the same ChatMessage object, so its existing row is updated in place. It
        // stays in pendingMessages until the server accepts it.
        message!!.rawStatus = ChatMessage.MessageStatus.PENDING
        adapter!!.updateMessage(message)
        scrollToLastMessage()
        XLog.tag(TAG).d("ChatManager.sendChatMessage...")
        // Sends message.messageText again; on success the same object moves from pendingMessages
        // to messages, just as in sendMessage.
        val disposable = ChatManager.createChat(chat!!.folderId, message.messageText)
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result: ChatMessage? ->
                    pendingMessages.remove(message)
                    messages?.add(message)
                    message.rawStatus = ChatMessage.MessageStatus.SENT
                    message.messageId = result?.messageId
                    message.sentDate = result?.sentDate
                    adapter!!.updateMessage(message)
                    XLog.tag(TAG).d("ChatManager.sendChatMessage [SUCCESS], sent message with id = " + result?.messageId)
                },
                { e: Throwable ->
                    message.rawStatus = ChatMessage.MessageStatus.ERROR
                    adapter!!.updateMessage(message)
                    XLog.tag(TAG).e("ChatManager.sendChatMessage [FAILURE], error: %s${e.message}", e)
                    updateSendButton(binding!!.newMessageEditText.text)
                    showError(e)
                },
                {
                    scrollToLastMessage()
                    updateSendButton(binding!!.newMessageEditText.text)
                }
            )
        compositeDisposable.add(disposable)
    }

    private fun removeMessage(message: ChatMessage?) {
        // A SENT message is deleted on the server first and dropped locally only after success;
        // any other status, such as PENDING or ERROR, exists only locally and is just removed from
        // pendingMessages.
        if (message!!.status === ChatMessage.MessageStatus.SENT) {
            blockTouches()
            showProgress(getString(R.string.please_wait), getString(R.string.loading))
            XLog.tag(TAG).d("ChatManager.deleteMessage...")
            val disposable = ChatManager.deleteChat(chat!!.folderId, message!!.messageId)
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        unblockTouches()
                        hideProgress()
                        XLog.tag(TAG).d("ChatManager.deleteMessage success")
                        // Removal matches by ChatMessage.equals; the next poll also drops it once
                        // the server no longer returns it.
                        messages!!.remove(message)
                        updateAdapterData()
                    },
                    { e: Throwable ->
                        unblockTouches()
                        hideProgress()
                        XLog.tag(TAG).e("ChatManager.deleteMessage [FAILURE], error: %s${e.message}", e)
                        showError(e)
                    }
                )
            compositeDisposable.add(disposable)
        } else {
            pendingMessages.remove(message)
            updateAdapterData()
        }
    }

    private fun scrollToLastMessage() {
        // Jumps to the adapter's last index without animation.
        binding!!.chatRecyclerView.scrollToPosition(adapter!!.getLastIndex())
    }

    /**
     * The new message has no messageId until the server replies; its local sentDate is replaced by
     * the server's on success.
     */
    private fun createMessage(text: String): ChatMessage {
        val user: User? = AuthorizedUserManager.getAuthorizedUser()
        val message = ChatMessage()
        message.messageText = text
        message.sender = user
        message.sentDate = DateTime()
        message.rawStatus = ChatMessage.MessageStatus.PENDING
        return message
    }

    /**
     * Sends the id of the last message in the list, for example the fifth of five; an empty list
     * makes no request, and errors are only logged.
     */
    fun markAsRead(chat: LoanFolder) {
        if (messages!!.size > 0) {
            val disposable = ChatManager.setLastReadMessage(
                chat.folderId,
                messages!!.get(messages!!.size - 1)!!.messageId
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { XLog.tag(TAG).d("unreadMessages reset") },
                    { t: Throwable -> XLog.tag(TAG).e("Error during reset unread messages: ", t) })
            compositeDisposable.add(disposable)
        }
    }

}

/**
 * File-private keys; EXTRA_CHAT serves both the launch Intent and the saved instance state.
 */
private const val EXTRA_CHAT = "EXTRA_CHAT"
private const val EXTRA_FROM_LOAN = "EXTRA_FROM_LOAN"
private const val EXTRA_FROM_ONBOARDING = "EXTRA_FROM_ONBOARDING"
private const val EXTRA_FROM_REMINDER = "EXTRA_FROM_REMINDER"
private const val EXTRA_MESSAGE = "EXTRA_MESSAGE"
private const val EXTRA_MESSAGES = "EXTRA_MESSAGES"
