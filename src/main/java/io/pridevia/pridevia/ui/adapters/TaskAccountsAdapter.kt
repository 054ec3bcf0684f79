/*
 * Builds one flat list for the recycler from the accounts passed to setAccounts. The list mixes
 * String section titles, Workspace account rows and FileItem file rows, and getItemViewType picks
 * the row kind from each entry's runtime class. A map from file documentId to its account lets
 * each file row pass its account to the listener and to fileMode. The titles are copied into the
 * list only when setAccounts runs, so they must be set before it. The listener is read at click
 * time, so it can be set at any point.
 */
package io.pridevia.pridevia.ui.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.pridevia.AppConfig
import io.pridevia.pridevia.adapter.FileItemViewHolder
import io.pridevia.pridevia.adapter.FileViewHolder
import io.pridevia.pridevia.adapter.SectionHeaderViewHolder
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.model.FileItem
import io.pridevia.pridevia.model.Workspace

/**
 * The accounts linked to a task and their files, in two sections under their titles: the
 * accounts other than default accounts, then the files of every account. In mode 5 (a task's
 * accounts) a file row has a menu when the signed-in user is a member of the file's account, has
 * uploaded the file, or is a lender and the file is not approved yet; real estate agents get no
 * menu.
 */
class TaskAccountsAdapter(private val mode: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var accountsTitle: String = ""
    private var filesTitle: String = ""
    /**
     * Anything that is neither a Workspace nor a FileItem is treated as a header and cast to
     * String when bound.
     */
    private var items: MutableList<Any> = ArrayList()
    /**
     * Files with a null documentId are left out of the map, so their callbacks get a null account.
     * If two accounts list the same documentId, the later account wins.
     */
    private val accountByFileId = HashMap<String, Workspace>()
    private var listener: Listener? = null

    /**
     * The files shown, in list order; null while there are none.
     */
    var files: MutableList<FileItem>? = null
        private set

    /**
     * Takes effect only at the next setAccounts call.
     */
    fun setAccountsTitle(accountsTitle: String) {
        this.accountsTitle = accountsTitle
    }

    fun setFilesTitle(filesTitle: String) {
        this.filesTitle = filesTitle
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun setAccounts(accounts: List<Workspace>?) {
        val shownAccounts = ArrayList<Workspace>()
        val accountFiles = ArrayList<FileItem>()
        accountByFileId.clear()
        // A null list counts as empty, which leaves no rows and files null.
        for (account in accounts ?: emptyList()) {
            // Default accounts get no row of their own, but their files are still listed below.
            if (!account.defaultAccount) {
                shownAccounts.add(account)
            }
            for (file in account.files ?: emptyList()) {
                accountFiles.add(file)
                file.documentId?.let { accountByFileId[it] = account }
            }
        }
        items = ArrayList()
        // For example, a default account A with 2 files and an account B with 1 file give
        // accountsTitle, B, filesTitle, then A's two files and B's file: 6 rows. A section without
        // entries gets no title.
        if (shownAccounts.isNotEmpty()) {
            items.add(accountsTitle)
            items.addAll(shownAccounts)
        }
        if (accountFiles.isNotEmpty()) {
            items.add(filesTitle)
            items.addAll(accountFiles)
        }
        files = if (accountFiles.isEmpty()) null else accountFiles
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is Workspace -> VIEW_TYPE_ACCOUNT
            is FileItem -> VIEW_TYPE_FILE
            else -> VIEW_TYPE_HEADER
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Lenders get account rows in view mode, and everyone else gets them in edit mode.
            VIEW_TYPE_ACCOUNT -> FileViewHolder.create(parent,
                if (AppConfig.getUserMode() === AppConfig.UserMode.MODE_LENDER) FileViewHolder.Mode.MODE_VIEW else FileViewHolder.Mode.MODE_EDIT)
            // Created with no menu. The real mode is applied on every bind through fileMode.
            VIEW_TYPE_FILE -> FileItemViewHolder.Factory.create(parent, FileItemViewHolder.Mode.MODE_NONE, false)
            else -> SectionHeaderViewHolder.Factory.create(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FileViewHolder -> {
                holder.bind(items[position] as Workspace, position)
                // A fresh listener is set on each bind, so a reused holder reports its current
                // item and position.
                holder.setListener(object : FileViewHolder.ItemClickListener {
                    override fun onItemClick(file: Workspace?, position: Int) {
                        listener?.onClickAccount(file, position)
                    }
                })
            }
            is FileItemViewHolder -> {
                val file = items[position] as FileItem
                val account = file.documentId?.let { accountByFileId[it] }
                // The mode is recomputed on every bind from the user signed in at that moment. The
                // last argument is true only in mode 5.
                holder.bindWithMode(file, false, position, fileMode(file, account), mode == 5)
                holder.setListener(object : FileItemViewHolder.Listener {
                    override fun onContentClick(fileInfo: FileItem?, position: Int) {
                        listener?.onClickFileItem(account, fileInfo, false, position)
                    }

                    override fun onCheckedChange(fileInfo: FileItem?, position: Int, checked: Boolean) {
                        listener?.onCheckFile(fileInfo, checked, position)
                    }

                    override fun onMenuClick(fileInfo: FileItem?, position: Int) {
                        listener?.onClickFileOptions(account, fileInfo, position)
                    }
                })
            }
            is SectionHeaderViewHolder -> holder.setTitle(items[position] as String)
        }
    }

    private fun fileMode(file: FileItem, account: Workspace?): FileItemViewHolder.Mode {
        val user = AuthorizedUserManager.getAuthorizedUser()
        // Outside mode 5, and for real estate agents, no file row gets a menu, whatever the
        // membership.
        if (mode != 5 || AppConfig.getUserMode() === AppConfig.UserMode.MODE_REAL_ESTATE_AGENT) {
            return FileItemViewHolder.Mode.MODE_NONE
        }
        // && binds tighter than ||, so being a member or the uploader is enough on its own.
        // Lenders also need the file to be unapproved.
        return if ((account != null && account.hasMember(user)) || file.isUploader(user) ||
            AppConfig.getUserMode() === AppConfig.UserMode.MODE_LENDER && file.approvalState !== FileItem.ApprovalState.APPROVED) {
            FileItemViewHolder.Mode.MODE_MENU
        } else {
            FileItemViewHolder.Mode.MODE_NONE
        }
    }

    interface Listener {
        fun onClickAccount(account: Workspace?, position: Int)
        fun onClickFileOptions(account: Workspace?, file: FileItem?, position: Int)
        fun onClickFileItem(account: Workspace?, file: FileItem?, shouldCheckFile: Boolean, position: Int)
        fun onCheckFile(file: FileItem?, isChecked: Boolean, position: Int)
    }

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_ACCOUNT = 1
        private const val VIEW_TYPE_FILE = 2
    }
}
