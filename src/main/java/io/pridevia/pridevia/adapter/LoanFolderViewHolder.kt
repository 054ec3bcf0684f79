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
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.presentation.utils.DateFormats
import io.pridevia.pridevia.presentation.utils.loadRegularTypeface
import io.pridevia.pridevia.presentation.utils.loadSemiboldTypeface
import io.pridevia.pridevia.adapters.LoanFolderAdapter.LoanFolderClickListener
import io.pridevia.pridevia.adapters.LoanFolderAdapter.SortOrder

/**
 * Defines a view holder for each element in the list of loan folders.
 */
class LoanFolderViewHolder protected constructor(itemView: View) :
    RecyclerView.ViewHolder(itemView), View.OnClickListener {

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
        get() = (loanFolder.owner != null) && (loanFolder.owner!!.status !== User.UserStatus.INVITED)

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
            binding.secondaryText.context,
            loanFolder.getLosDate()
        )

        binding.secondaryText.text =
            binding.secondaryText.context.getString(
                R.string.status_with_value,
                loanFolder.status,
                formattedDate
            )

        if (loanFolder.unreadMessagesCount!! > 0) {
            val name = borrowerName
            highlightText(binding.primaryText, name, name)
        } else {
            binding.primaryText.text = borrowerName
        }

        when {
            isActive -> {
                binding.secondaryImage.visibility = View.VISIBLE
                when {
                    loanFolder.unreadMessagesCount!! > 0 -> {
                        binding.primaryImage.visibility = View.VISIBLE
                    }
                    loanFolder.newFilesCount!! > 0 -> {
                        binding.primaryImage.visibility = View.VISIBLE
                    }
                    else -> {
                        binding.primaryImage.visibility = View.INVISIBLE
                    }
                }
                when {
                    loanFolder.unreadMessagesCount!! <= 0 -> {
                        binding.tertiaryText.setText(R.string.chats)
                        binding.tertiaryText.typeface = REGULAR_TYPEFACE
                    }
                    loanFolder.unreadMessagesCount!! < 100 -> {
                        binding.tertiaryText.typeface = SEMIBOLD_TYPEFACE
                        binding.tertiaryText.text =
                            binding.tertiaryText.context.resources.getQuantityString(
                                R.plurals.messages,
                                loanFolder.unreadMessagesCount!!,
                                loanFolder.unreadMessagesCount
                            )
                    }
                    else -> {
                        binding.tertiaryText.typeface = SEMIBOLD_TYPEFACE
                        binding.tertiaryText.setText(R.string.more_than_99_messages)
                    }
                }

            }
            else -> {
                binding.primaryImage.visibility = View.INVISIBLE
                binding.secondaryImage.visibility = View.GONE
                binding.tertiaryText.typeface = SEMIBOLD_TYPEFACE
                when {
                    (loanFolder.owner?.invitationCounter ?: 0) > 0 -> {
                        binding.tertiaryText.setText(R.string.resend_invitation)
                    }
                    else -> {
                        binding.tertiaryText.setText(R.string.send_invitation)
                    }
                }
            }
        }

        binding.progressBar.progress = loanFolder.progressPercent

        binding.percentLayout.setOnClickListener(this)
        binding.secondaryLayout.setOnClickListener(this)
        binding.primaryLayout.setOnClickListener(this)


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
