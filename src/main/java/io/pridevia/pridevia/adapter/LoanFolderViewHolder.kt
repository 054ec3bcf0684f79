package io.pridevia.pridevia.adapter

import android.graphics.Typeface
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.ItemViewHolder
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.domain.user.User2
import io.pridevia.pridevia.presentation.utils.DateFormats
import io.pridevia.pridevia.presentation.utils.loadRegularTypeface
import io.pridevia.pridevia.presentation.utils.loadSemiboldTypeface
import io.pridevia.pridevia.adapters.LoanFolderClickListener
import io.pridevia.pridevia.adapters.SortOrder

/**
 * Defines a view holder for each element in the list of loan folders.
 */
class LoanFolderViewHolder protected constructor() :
    RecyclerView.ViewHolder(null), View.OnClickListener {

    private lateinit var binding: ItemViewHolder

    private lateinit var loanFolder: Loan

    private var listener: LoanFolderClickListener? = null
    private var position: Int = 0

    /**
     * Gets the name of the loanFolder's borrower.
     * @return the loanFolder's borrower name.
     */
    private val borrowerName: String
        get() {
            val owner = loanFolder.owner
            return if (owner != null) {
                (owner.firstName ?: "") + " " + (owner.lastName ?: "")
            } else ""
        }

    /**
     * Indicates whether the borrower is active or not.
     * @return true if borrower is active, false otherwise.
     */
    private val isActive: Boolean
        get() = (loanFolder.owner != null) && (loanFolder.owner!!.status !== User2.UserStatus.INVITED)

    /**
     * Binds the loan folder with the given [position] to this view holder.
     * @param loanFolder the loan folder to bind.
     * @param position the position of the loan folder in the list.
     */
    fun bind(loanFolder: Loan, position: Int, sortOrder: SortOrder?) {
        val REGULAR_TYPEFACE = loadRegularTypeface(itemView.context)
        val SEMIBOLD_TYPEFACE = loadSemiboldTypeface(itemView.context)

        this.loanFolder = loanFolder
        this.position = position


        val formattedDate = DateFormats.instance.formatDaysSince(
            binding.statusTextView.context,
            loanFolder.losDate
        )

        binding.statusTextView.text =
            binding.statusTextView.context.getString(
                R.string.status_with_value,
                loanFolder.status,
                formattedDate
            )

        if (loanFolder.unreadMessagesCount!! > 0) {
            val name = borrowerName
            highlightText(binding.borrowerNameTextView, name, name)
        } else {
            binding.borrowerNameTextView.text = borrowerName
        }

        when {
            isActive -> {
                binding.newMessagesArrow.visibility = View.VISIBLE
                when {
                    loanFolder.unreadMessagesCount!! > 0 -> {
                        binding.dotImageView.visibility = View.VISIBLE
                    }
                    loanFolder.newFilesCount!! > 0 -> {
                        binding.dotImageView.visibility = View.VISIBLE
                    }
                    else -> {
                        binding.dotImageView.visibility = View.INVISIBLE
                    }
                }
                when {
                    loanFolder.unreadMessagesCount!! <= 0 -> {
                        binding.newMessagesTextView.setText(R.string.chats)
                        binding.newMessagesTextView.typeface = REGULAR_TYPEFACE
                    }
                    loanFolder.unreadMessagesCount!! < 100 -> {
                        binding.newMessagesTextView.typeface = SEMIBOLD_TYPEFACE
                        binding.newMessagesTextView.text =
                            binding.newMessagesTextView.context.resources.getQuantityString(
                                R.plurals.messages,
                                loanFolder.unreadMessagesCount!!,
                                loanFolder.unreadMessagesCount
                            )
                    }
                    else -> {
                        binding.newMessagesTextView.typeface = SEMIBOLD_TYPEFACE
                        binding.newMessagesTextView.setText(R.string.more_than_99_messages)
                    }
                }

            }
            else -> {
                binding.dotImageView.visibility = View.INVISIBLE
                binding.newMessagesArrow.visibility = View.GONE
                binding.newMessagesTextView.typeface = SEMIBOLD_TYPEFACE
                when {
                    (loanFolder.owner?.invitationCounter ?: 0) > 0 -> {
                        binding.newMessagesTextView.setText(R.string.resend_invitation)
                    }
                    else -> {
                        binding.newMessagesTextView.setText(R.string.send_invitation)
                    }
                }
            }
        }

        binding.lenderProgressBar.progress = loanFolder.progressPercent

        binding.itemLayout.setOnClickListener(this)
        binding.newMessagesLayout.setOnClickListener(this)
        binding.inviteToAppLayout.setOnClickListener(this)


    }

    /**
     * Callback used to dispatch all events about clicking on the elements present in the view's
     * layout.
     * @param v the clicked view.
     */
    override fun onClick(v: View) {
        when (v.id) {

            R.id.inviteToAppLayout -> {
                onInviteToAppClick()
            }

            R.id.itemLayout -> {
                onItemClick()
            }

            R.id.newMessagesLayout -> {
                onNewMessagesClick()
            }
        }
    }

    /**
     * Callback used when the invite to app layout is clicked.
     */
    private fun onInviteToAppClick() {
        listener?.onLoanFolderPositionClick(loanFolder, position)
    }

    /**
     * Callback used when the item layout is clicked.
     */
    private fun onItemClick() {
        listener?.onLoanFolderDelete(loanFolder, position)
    }

    /**
     * Callback used when the new messages layout is clicked.
     */
    private fun onNewMessagesClick() {
        if (isActive) {
            listener?.onSortSelected(position)
        } else {
            listener?.onLoanFolderDelete(loanFolder, position)
        }
    }

    /**
     * Highlight the [substring] in the [wholeString] for the given [view].
     * @param view the TextView.
     * @param wholeString the entire string to display.
     * @param substring the string to highlight in the entire string.
     */
    private fun highlightText(view: TextView, wholeString: String, substring: String) {
        view.setText(wholeString, TextView.BufferType.SPANNABLE)
        val spannable = view.text as Spannable
        val strStart = wholeString.indexOf(substring)
        spannable.setSpan(StyleSpan(Typeface.BOLD), strStart, strStart + substring.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(itemView.context, R.color.black)), strStart, strStart + substring.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    companion object

}
