/*
 * Shows a list of User contacts supplied by the caller and lets the user dial a contact or open
 * its details. The list arrives as a Parcelable ArrayList extra and is read in onCreate. It is
 * kept in the contacts field across state saves and pushed into the ContactAdapter on every
 * onStart. Taps reach the activity through two listener objects given to the adapter. One stores
 * the tapped contact in selectedContact and opens the dialer; the other opens
 * ContactDetailsActivity.
 */
package io.pridevia.pridevia.presentation.activities.chat

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvishew.xlog.XLog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.ActivityContactListBinding
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.contacts.ContactDetailsActivity
import io.pridevia.pridevia.adapters.ContactAdapter

class ChatUsersActivity : BaseActivity(), ContactAdapter.OnContactClickListener {

    companion object {
        private val TAG: String = ChatUsersActivity::class.java.simpleName

        private const val EXTRA_CONTACTS = "EXTRA_CONTACTS"

        /**
         * contacts must be non-null, because it is unwrapped with !! before being copied into the
         * ArrayList that putParcelableArrayListExtra requires.
         */
        fun start(context: Context, contacts: List<User>?) {
            XLog.tag(TAG).d("Start " + TAG)
            val starter = Intent(context, ChatUsersActivity::class.java)
            starter.putParcelableArrayListExtra(EXTRA_CONTACTS, ArrayList(contacts!!))
            context.startActivity(starter)
        }
    }

    private val callListener = object : ContactAdapter.OnContactClickListener {
        override fun onContactClick(contact: User?, position: Int) {
            selectedContact = contact
            dialContact()
        }
    }

    private val detailsListener = object : ContactAdapter.OnContactClickListener {
        override fun onContactClick(contact: User?, position: Int) {
            ContactDetailsActivity.start(this@ChatUsersActivity, contact)
        }
    }

    private var binding: ActivityContactListBinding? = null
    private var contacts: List<User>? = null
    private var adapter: ContactAdapter? = null
    private var selectedContact: User? = null

    /**
     * Opens the dialer with the selected contact's number filled in rather than placing the call,
     * then clears selectedContact. selectedContact must therefore be set just before each call.
     */
    private fun dialContact() {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:" + selectedContact!!.phone)
        startActivity(intent)
        selectedContact = null
    }

    /**
     * Needs the adapter built in onCreate and a non-null contacts list. Because it runs from
     * onStart, the list is sent to the adapter again each time the screen becomes visible.
     */
    private fun loadContacts() {
        adapter!!.updateUsers(contacts!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityContactListBinding.inflate(layoutInflater)

        setTitle(R.string.contact_list_title)
        setContentView(binding!!.rootView)
        showBackButton()

        contacts = this.intent.getParcelableArrayListExtra(EXTRA_CONTACTS)
        adapter = ContactAdapter(true, false, false, this, callListener, detailsListener, this@ChatUsersActivity)

        binding!!.addContactLayout.visibility = View.GONE

        val layoutManager = LinearLayoutManager(this)
        binding!!.contactRecyclerView.layoutManager = layoutManager
        val itemAnimator = DefaultItemAnimator()
        binding!!.contactRecyclerView.itemAnimator = itemAnimator
        binding!!.contactRecyclerView.adapter = adapter
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Dial the selected contact once the requested permission has been granted
        if (requestCode == 102 && grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            dialContact()
        }
    }

    /**
     * The framework calls this after onStart, so a restored list reaches the adapter only on the
     * next onStart. Until then the list read from the intent in onCreate is shown.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        this.contacts = savedInstanceState.getParcelableArrayList(EXTRA_CONTACTS)
    }

    /**
     * Stores a copy of the list under the same key as the intent extra. contacts must be non-null
     * at this point.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        savedInstanceState.putParcelableArrayList(EXTRA_CONTACTS, ArrayList(this.contacts!!))
        super.onSaveInstanceState(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        loadContacts()
    }

    override fun onContactClick(contact: User?, position: Int) {

    }

}
