/*
 * Opens the chat list screen. The static start method packs an optional message into the launching
 * Intent. onCreate reads that message back and places a ChatListFragment built from it in the
 * layout's fragmentContainer.
 */
package io.pridevia.pridevia.presentation.activities.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.elvishew.xlog.XLog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.fragments.ChatListFragment

class ChatListActivity : BaseActivity() {

    companion object {
        private val TAG: String = ChatListActivity::class.java.simpleName

        private const val ARG_MESSAGE = "ARG_MESSAGE"

        fun start(context: Context, message: String?) {
            XLog.tag(TAG).d("Start " + TAG)
            val starter = Intent(context, ChatListActivity::class.java)
            starter.putExtra(ARG_MESSAGE, message)
            context.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
        setTitle(R.string.chats)
        setContentView(R.layout.activity_chat_list)

        // The message can be null, either because start was given null or because the Activity was
        // launched without this extra. It is passed to the fragment unchanged.
        val message = this.intent.getStringExtra(ARG_MESSAGE)
        val recordFragment = ChatListFragment.newInstanceWithMessage(message)

        val fragmentTransaction = this.supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fragmentContainer, recordFragment)
        fragmentTransaction.commit()
    }
}
