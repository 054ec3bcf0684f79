/*
 * Binds a chat message row: time, text, and pending or error indicators. The plain text is shown
 * at once. MessageLinkifier then builds a linked version through LinkManager on an IO thread, and
 * that version replaces the text on the main thread. Link taps go to the ChatAdapter listener.
 * linkifyDisposable holds this holder's one pending linkify job so that a rebind can cancel it.
 */
package io.pridevia.pridevia.adapters

import android.text.SpannableString
import android.text.util.Linkify
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.model.ChatMessage
import io.pridevia.pridevia.chats.LinkManager
import io.pridevia.pridevia.presentation.utils.DateFormats

open class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private var timeTextView: TextView = view.findViewById (R.id.timeTextView)
    var messageTextView: TextView = view.findViewById(R.id.messageTextView)

    /**
     * These are nullable so that layouts without these views still bind; the safe calls below skip
     * them.
     */
    private var messageProgressBar: ProgressBar? = view.findViewById(R.id.messageProgressBar)
    private var messageErrorImage: ImageView? = view.findViewById(R.id.messageErrorImage)
    private var linkifyDisposable: io.reactivex.disposables.Disposable? = null

    open fun bind(chatMessage: ChatMessage, listener: ChatAdapter.ChatMessageListener?) {
        timeTextView.text = DateFormats.formatChatDate(chatMessage.sentDate)
        messageTextView.text = chatMessage.messageText

        // Links are resolved off the main thread, then shown on it.
        linkifyDisposable?.dispose()
        linkifyDisposable = io.reactivex.Flowable.just(chatMessage)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(MessageLinkifier(listener))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.functions.Consumer<SpannableString> {
                    override fun accept(spannableString: SpannableString) {
                        messageTextView.text = spannableString
                    }
                }, object : io.reactivex.functions.Consumer<Throwable> {
                    override fun accept(error: Throwable) {
                        // The plain text set above stays shown.
                    }
                })

        messageTextView.autoLinkMask = Linkify.ALL
        messageTextView.linksClickable = true

        // Only PENDING shows the spinner and only ERROR shows the error image; any other status
        // hides both.
        messageProgressBar?.visibility = if (chatMessage.rawStatus == ChatMessage.MessageStatus.PENDING) View.VISIBLE else View.GONE
        messageErrorImage?.visibility = if (chatMessage.rawStatus == ChatMessage.MessageStatus.ERROR) View.VISIBLE else View.GONE
    }

    class MessageLinkifier(private val listener: ChatAdapter.ChatMessageListener?) : io.reactivex.functions.Function<ChatMessage, SpannableString> {
        override fun apply(chatMessage: ChatMessage): SpannableString {
            // A null messageText throws here; the error lands in the empty error consumer and the
            // plain text stays.
            return LinkManager.linkify(chatMessage.messageText!!, object : ChatAdapter.StringCallback {
                override fun onSelect(text: String) {
                    listener?.onLinkClick(text)
                }
            })
        }
    }
}
