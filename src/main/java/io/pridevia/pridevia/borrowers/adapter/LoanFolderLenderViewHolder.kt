/*
 * Binds one loan folder to a swipeable list row for a lender. The row shows the borrower name, the
 * status with days since the LOS date, and the amount. It also shows message and file counters or
 * an invitation prompt, a horizontal row of co-borrowers and a milestone strip. bind must run
 * before any click, because the click handlers, the computed name and the milestone count all read
 * the stored loanFolder and position. Clicks on the row's views come back through onClick, and
 * clicks in the nested borrower list come back through onBorrowersClick; both forward to the
 * optional LoanFolderClickListener. The swipe callback reads the three layouts this holder exposes
 * as back, front and item views.
 */
package io.pridevia.pridevia.borrowers.adapter

import android.graphics.Typeface
import android.text.Spannable
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.LoanFolderLenderOrgBinding
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.presentation.utils.DateFormats
import io.pridevia.pridevia.presentation.utils.loadRegularTypeface
import io.pridevia.pridevia.presentation.utils.loadSemiboldTypeface
import io.pridevia.pridevia.adapters.LoanFolderAdapter
import io.pridevia.pridevia.ui.item.SwipeCallback
import java.util.Random

class LoanFolderLenderViewHolder private constructor(
    private val binding: LoanFolderLenderOrgBinding,
    private val listener: LoanFolderAdapter.LoanFolderClickListener?
) :
    RecyclerView.ViewHolder(binding.root), SwipeCallback.SwipeViewHolder,
    View.OnClickListener, BorrowerAdapter.OnBorrowersClickListener {
    /**
     * Set by bind and null until then; the getters below and isAccepted dereference it with !!, so
     * they throw if called first.
     */
    private var loanFolder: Loan? = null
    /**
     * Adapter position captured at bind time and passed to the listener calls, including
     * onBorrowersClick, which ignores its own position argument.
     */
    private var position = 0
    /**
     * First and last name joined by a space, with each null part treated as empty. With no owner
     * the result is the empty string; with an owner lacking both names it is a single space.
     */
    private val borrowerName: String
        private get() {
            var borrowerName = ""
            val borrower = loanFolder!!.owner
            if (borrower != null) {
                borrowerName = (borrower.firstName.orEmpty()) + " " + (borrower.lastName.orEmpty())
            }
            return borrowerName
        }
    /**
     * Number of leading milestones drawn as completed: 7 times the folder's progress, rounded up.
     * For example, a progress of 0.5 gives 3.5, so 4 items are colored.
     */
    private val milestoneCount: Int
        private get() {
            val random = Random()
            return kotlin.math.ceil((7 * loanFolder!!.progress).toDouble())
                .toInt()
        }

    /**
     * Stores the folder and position first, because the borrowerName getter and isAccepted, called
     * later in this method, read them.
     */
    fun bind(loanFolder: Loan, position: Int, sortOrder: LoanFolderAdapter.SortOrder?) {
        val archived = loanFolder.archived
        val regularFont = loadRegularTypeface(itemView.context)
        val semiboldFont = loadSemiboldTypeface(itemView.context)
        this.loanFolder = loanFolder
        this.position = position
        val daysSince = DateFormats.instance.formatDaysSince(
            binding.statusTextView.context,
            loanFolder.getLosDate()
        )
        binding.statusTextView.text = binding.statusTextView.context.getString(
            R.string.status_with_value,
            loanFolder.status,
            daysSince
        )
        // Unread messages on a non-archived folder bold and darken the name. Passing the name as
        // both text and target makes the span cover it from index 0. This throws if
        // unreadMessagesCount is null.
        if (loanFolder.unreadMessagesCount!! > 0 && !archived) {
            setBoldHighlight(
                binding.borrowerNameTextView,
                borrowerName,
                borrowerName
            )
        } else {
            binding.borrowerNameTextView.text = borrowerName
        }
        // Archived state switches the name style, the swipe action label and icon between restore
        // and archive, shows the archived badge and changes the foreground color.
        if (archived) {
            binding.borrowerNameTextView.setTextAppearance(
                binding.borrowerNameTextView.context,
                R.style.textAppearanceArchivedBorrowerName
            )
        } else {
            binding.borrowerNameTextView.setTextAppearance(
                binding.borrowerNameTextView.context,
                R.style.textAppearanceUsualBorrowerName
            )
        }
        binding.actionArchiveTextView.setText(if (archived) R.string.restore else R.string.archive)
        binding.archiveImageView.setImageResource(if (archived) R.drawable.back_icon else R.drawable.archiveicon)
        binding.archivedTextView.visibility = if (archived) View.VISIBLE else View.GONE
        binding.foregroundLayout.setBackgroundColor(
            binding.foregroundLayout.context.resources.getColor(if (archived) R.color.almost_white else R.color.white)
        )
        binding.loanDescriptionTextView.text = loanFolder.getFormattedAmount(
            binding.borrowerNameTextView.context
        )
        // All four views route to onClick, which dispatches on the view id.
        binding.newMessagesTextView.setOnClickListener(this)
        binding.newDocumentsTextView.setOnClickListener(this)
        binding.origination.setOnClickListener(this)
        binding.openFolder.setOnClickListener(this)
        if (loanFolder.creator != null && loanFolder.creator!!.role != User.UserRole.REAL_ESTATE_AGENT) {
        }
        // Rows whose owner is accepted get chat and file counters; otherwise the file counter is
        // hidden and the message view becomes an invitation prompt.
        if (isAccepted()) {
            if (loanFolder.unreadMessagesCount!! <= 0 && loanFolder.newFilesCount!! > 0) {
            }
            // A count of zero or less shows the plain label in the regular font. A count of 1 to
            // 99 shows the plural for that count (for example quantity 5) in semibold. A count of
            // 100 or more shows a fixed capped string.
            if (loanFolder.unreadMessagesCount!! <= 0) {
                binding.newMessagesTextView.setTypeface(regularFont)
                binding.newMessagesTextView.setText(R.string.chats)
            } else {
                if (loanFolder.unreadMessagesCount!! < 100) {
                    binding.newMessagesTextView.setTypeface(semiboldFont)
                    binding.newMessagesTextView.text = binding.newMessagesTextView.context.resources.getQuantityString(
                        R.plurals.messages,
                        loanFolder.unreadMessagesCount!!,
                        loanFolder.unreadMessagesCount
                    )
                } else {
                    binding.newMessagesTextView.setTypeface(semiboldFont)
                    binding.newMessagesTextView.setText(R.string.more_than_99_messages)
                }
            }
            binding.newDocumentsTextView.visibility = View.VISIBLE
            // Same three-way split for new files, except that only zero selects the plain label,
            // so a negative count falls into the plural branch.
            if (loanFolder.newFilesCount != 0) {
                if (loanFolder.newFilesCount!! < 100) {
                    binding.newDocumentsTextView.setTypeface(semiboldFont)
                    binding.newDocumentsTextView.text = binding.newDocumentsTextView.context.resources.getQuantityString(
                        R.plurals.files,
                        loanFolder.newFilesCount!!,
                        loanFolder.newFilesCount
                    )
                } else {
                    binding.newDocumentsTextView.setTypeface(semiboldFont)
                    binding.newDocumentsTextView.setText(R.string.more_than_99_files)
                }
            } else {
                binding.newDocumentsTextView.setTypeface(regularFont)
                binding.newDocumentsTextView.setText(R.string.files)
            }
        } else {
            binding.newDocumentsTextView.visibility = View.GONE
            binding.newMessagesTextView.setTypeface(semiboldFont)
            // A positive invitationCounter on the owner switches the prompt to resend; a missing
            // owner or a zero count shows send.
            if (loanFolder.owner != null && loanFolder.owner!!.invitationCounter > 0) {
                binding.newMessagesTextView.setText(R.string.resend_invitation)
            } else {
                binding.newMessagesTextView.setText(R.string.send_invitation)
            }
        }
        // Collects members whose localized role string equals the borrower role's and leaves out
        // the signed-in user. members must be non-null, and the authorized user must exist once
        // any borrower member is found.
        val borrowers: MutableList<User> = ArrayList()
        val user = AuthorizedUserManager.getAuthorizedUser()
        for (member in loanFolder.members!!) {
            val role = member.role
            if (role!!.getRoleString(itemView.context) == User.UserRole.BORROWER.getRoleString(
                    itemView.context
                )
            ) {
                if (user!!.userId == member.userId) {
                    continue
                }
                borrowers.add(member)
            }
        }
        // A new horizontal layout manager and adapter are created on every bind, so a recycled row
        // never keeps the previous folder's borrowers.
        val linearLayoutManager =
            LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        binding.borrowers.layoutManager = linearLayoutManager
        val borrowerAdapter = BorrowerAdapter(borrowers)
        borrowerAdapter.setClickListener(this)
        binding.borrowers.adapter = borrowerAdapter
        // Milestone labels come from a fixed string array. milestoneCount tells MilestonesAdapter
        // how many leading entries to color as done, and suppressLayout stops layout and scroll
        // calls on that strip.
        val items =
            itemView.context.resources.getStringArray(R.array.milestones_dummy).toList()
        val milestonesAdapter = MilestonesAdapter(items, milestoneCount)
        val milestonesManager =
            LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        binding.milestones.layoutManager = milestonesManager
        binding.milestones.suppressLayout(true)
        binding.milestones.adapter = milestonesAdapter
        binding.origination.visibility = View.GONE
    }

    /**
     * The left background is given to the swipe callback as the back view, the right background as
     * the front view, and the foreground layout as the item view.
     */
    override fun getBackView(): View {
        return binding.backgroundLeftLayout
    }

    override fun getFrontView(): View {
        return binding.backgroundRightLayout
    }

    override fun getItemView(): View {
        return binding.foregroundLayout
    }

    override val isSwipeable: Boolean
        get() = true

    /**
     * Routes clicks by view id; ids that match no branch are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.newDocumentsLayout, R.id.newDocumentsTextView -> openDocuments()
            R.id.newMessagesLayout, R.id.newMessagesTextView -> onMessagesClicked()
            R.id.itemLayout, R.id.openFolder -> openLoanFolder()
            R.id.origination -> onOriginationClicked()
        }
    }

    private fun openLoanFolder() {
        if (listener != null) {
            listener.onLoanFolderDelete(loanFolder, position)
        }
    }

    private fun openDocuments() {
        if (listener != null) {
            listener.onLoanFolderEdit(loanFolder, position)
        }
    }

    /**
     * For an accepted owner the stored position goes to onSortSelected. For an invited or missing
     * owner the click goes to onLoanFolderDelete.
     */
    private fun onMessagesClicked() {
        if (listener != null) {
            if (isAccepted()) {
                listener.onSortSelected(position)
            } else {
                listener.onLoanFolderDelete(loanFolder, position)
            }
        }
    }

    /**
     * Accepted means an owner exists and its status is not INVITED, so a missing owner counts as
     * not accepted.
     */
    private fun isAccepted(): Boolean {
        val owner = loanFolder!!.owner
        return !(owner == null || owner.status === User.UserStatus.INVITED)
    }

    /**
     * Makes the text spannable, then bolds and colors the first occurrence of boldIt. The caller
     * passes the same string twice, so for a 9-character name both spans run from 0 to 9.
     */
    private fun setBoldHighlight(textView: TextView, textToHighlight: String, boldIt: String) {
        textView.setText(textToHighlight, TextView.BufferType.SPANNABLE)
        val spannable = textView.text as Spannable
        val indexStart = textToHighlight.indexOf(boldIt)
        val indexEnd = indexStart + boldIt.length
        spannable.setSpan(StyleSpan(Typeface.BOLD), indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val color: Int = ContextCompat.getColor(itemView.context, R.color.dark_text)
        spannable.setSpan(ForegroundColorSpan(color), indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun onOriginationClicked() {
        if (listener != null) {
            listener.onLoanFolderClick(loanFolder)
        }
    }

    /**
     * The tapped users are sent along with this row's stored folder and position.
     */
    override fun onBorrowersClick(users: List<User>, position: Int) {
        if (listener != null) {
            listener.onContactsSelected(users, loanFolder, this.position)
        }
    }

    companion object {
        /**
         * Inflates the row layout from the parent's context and wraps it with the given listener.
         * The listener is non-null on this path, although the holder itself accepts null.
         */
        fun create(
            parent: ViewGroup,
            onClickItemListener: LoanFolderAdapter.LoanFolderClickListener
        ): LoanFolderLenderViewHolder {
            val loanFolderOrgBinding = LoanFolderLenderOrgBinding.inflate(
                LayoutInflater.from(
                    parent.context
                )
            )
            return LoanFolderLenderViewHolder(
                loanFolderOrgBinding,
                onClickItemListener
            )
        }
    }
}
