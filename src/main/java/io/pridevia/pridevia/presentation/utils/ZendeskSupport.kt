package io.pridevia.pridevia.presentation.utils

import android.content.Context
import androidx.appcompat.app.AlertDialog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.domain.entities.user.User
import io.reactivex.Completable
import java.util.Collections

/**
 * Stand-in for the Zendesk support SDK, which can't be had here: it keeps the identity and the tickets it is given
 * in memory and sends nothing.
 */
object ZendeskSupport {

    /**
     * A support request: what the user wrote, who wrote it and the log file that went with it.
     */
    class Ticket(val description: String, val requesterEmail: String?, val logFilePath: String?)

    private var identity: User? = null

    private val tickets: MutableList<Ticket> = Collections.synchronizedList(ArrayList())

    fun updateIdentity(user: User?) {
        identity = user
    }

    /**
     * Keeps a ticket with the description and the path of the app's log file.
     */
    fun uploadLogAndCreateTicket(context: Context, description: String): Completable =
        Completable.fromAction {
            tickets.add(Ticket(description, identity?.email, LogHelper.getLogFile(context)?.path))
        }

    /**
     * Lists the descriptions of the tickets kept so far.
     */
    fun showRequestList(context: Context) {
        val descriptions = synchronized(tickets) { tickets.map { it.description } }
        AlertDialog.Builder(context)
            .setTitle(R.string.support)
            .setItems(descriptions.toTypedArray(), null)
            .setPositiveButton(R.string.ok, null)
            .show()
    }
}
