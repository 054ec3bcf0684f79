/*
 * Feeds a RecyclerView a flat row list made of a section-title String followed by FileItem rows,
 * and keeps a set of checked document IDs. Callers pass workspaces to setAccountsAndFiles or
 * setAccountsFilteringHidden, which gather files, map each document ID to its workspace and hand
 * the results to setItems. setFilesSectionTitle must run before that, because the title is copied
 * into the row list at that moment. onBindViewHolder chooses each file row's mode from the
 * constructor mode and the app user mode, and both the row callbacks and setFileChecked or
 * setCheckedFileIds update the same checked-ID set.
 */
package io.pridevia.pridevia.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvishew.xlog.XLog
import io.pridevia.pridevia.AppConfig
import io.pridevia.pridevia.binding.FileItemBinding
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.model.Workspace
import io.pridevia.pridevia.model.FileItem
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.adapter.FileItemViewHolder
import io.pridevia.pridevia.adapter.FileViewHolder
import io.pridevia.pridevia.adapter.SectionHeaderViewHolder

class AccountFileAdapter(private val mode: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the last non-empty file list given to setItems; an empty list leaves the previous
     * value in place.
     */
    var fileInfos: List<FileItem?>? = null
        private set
    private var filesSectionTitle: String = ""

    /**
     * Read once at construction with !!, so the adapter can only be created while an authorized
     * user exists.
     */
    private val session: User
    private var items: ArrayList<Any?>
    private var listener: Listener? = null
    /**
     * Stays null until one of the set methods runs, and binding a file row dereferences it with
     * !!, so data must be set through those methods first.
     */
    private var accountByFileId: HashMap<String, Workspace>? = null

    /**
     * Not cleared by setItems, so checked IDs survive a data refresh.
     */
    private val checkedFileIds: MutableSet<String>

    init {
        checkedFileIds = HashSet()
        items = ArrayList()
        session = AuthorizedUserManager.getAuthorizedUser()!!
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Types are 0 for Workspace, 1 for FileItem, and 2 for anything else, which here is the section
     * title String.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position] is Workspace) {
            0
        } else if (items[position] is FileItem) {
            1
        } else {
            2
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                // Lenders get view-only workspace rows; every other user mode gets editable ones.
                FileViewHolder.create(parent, if (AppConfig.getUserMode() === AppConfig.UserMode.MODE_LENDER) FileViewHolder.Mode.MODE_VIEW else FileViewHolder.Mode.MODE_EDIT)
            }

            1 -> {
                val binding = FileItemBinding.inflate(LayoutInflater.from(parent.context))
                FileItemViewHolder(binding, FileItemViewHolder.Mode.MODE_MENU, false)
            }

            else -> SectionHeaderViewHolder.Factory.create(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Computed at bind time and captured by the callbacks below, so a listener set later only
        // takes effect after the row is bound again.
        val clickable = listener != null && AppConfig.getUserMode() !== AppConfig.UserMode.MODE_REAL_ESTATE_AGENT
        if (getItemViewType(position) == 0) {
            val fileViewHolder = holder as FileViewHolder
            fileViewHolder.bind(items[position] as Workspace, position)
            fileViewHolder.setListener(object : FileViewHolder.ItemClickListener {
                override fun onItemClick(account: Workspace?, position: Int) {
                    if (clickable) {
                        listener!!.onAccountClicked(account, position)
                    }
                }
            })
        } else if (getItemViewType(position) == 1) {
            val fileItemViewHolder = holder as FileItemViewHolder
            val fileItem = items[position] as FileItem?
            var checked = false
            var modeBound = false
            // Null when the document ID was not mapped to a workspace; mode 5 below tolerates
            // that.
            val account = accountByFileId!![fileItem!!.documentId]
            var fileInfoMode = FileItemViewHolder.Mode.MODE_NONE
            if (mode == 5) {
                modeBound = true
                // Because && binds tighter than ||, the approval check only qualifies the lender
                // case. For example, a lender who neither uploaded the file nor belongs to its
                // workspace gets MODE_NONE for an APPROVED file and MODE_MENU for any other state.
                fileInfoMode = if ((account != null && account.hasMember(session)) || fileItem.isUploader(session) || AppConfig.getUserMode() === AppConfig.UserMode.MODE_LENDER && fileItem.approvalState !== FileItem.ApprovalState.APPROVED) {
                    FileItemViewHolder.Mode.MODE_MENU
                } else {
                    FileItemViewHolder.Mode.MODE_NONE
                }
            } else {
                if (mode == 6) {
                    // hasAccess is unwrapped with !!, so in mode 6 every file must carry a
                    // non-null value.
                    fileInfoMode = if (fileItem.hasAccess!!) FileItemViewHolder.Mode.MODE_MENU else FileItemViewHolder.Mode.MODE_NONE
                } else if (mode == 7) {
                    val documentId = fileItem.documentId
                    // Restores the check state from the set, so a recycled view shows the state of
                    // the file it now holds.
                    checked = checkedFileIds.contains(documentId)
                    XLog.tag("Adapter").d("fileInfo: " + fileItem.fileName + " checked: " + checked)
                    fileInfoMode = FileItemViewHolder.Mode.MODE_CHECK
                }
            }
            // Runs after the mode branches so that real-estate agents always end up with
            // MODE_NONE, whatever the adapter mode.
            if (AppConfig.getUserMode() === AppConfig.UserMode.MODE_REAL_ESTATE_AGENT) {
                fileInfoMode = FileItemViewHolder.Mode.MODE_NONE
            }
            fileItemViewHolder.bindWithMode(fileItem, checked, position, fileInfoMode, modeBound)
            fileItemViewHolder.setListener(object : FileItemViewHolder.Listener {
                override fun onCheckedChange(file: FileItem?, position: Int, checked: Boolean) {
                    if (clickable) {
                        listener!!.onFileSelectionChanged(file, checked, position)
                    }
                    // The set is updated even when no listener is called, so selections are
                    // tracked without a listener.
                    if (checked) {
                        checkedFileIds.add(file!!.documentId!!)
                    } else {
                        checkedFileIds.remove(file!!.documentId)
                    }
                }

                override fun onContentClick(file: FileItem?, position: Int) {
                    if (clickable) {
                        listener!!.onFileClicked(account, file, position)
                    }
                }

                override fun onMenuClick(file: FileItem?, position: Int) {
                    if (clickable) {
                        // Reports the file's current checked state from the shared set, not from
                        // the view.
                        listener!!.onFileCheckedChanged(account, file, checkedFileIds.contains(file!!.documentId), position)
                    }
                }
            })
        } else if (getItemViewType(position) == 2) {
            val sectionTitle = items[position] as String
            val headerViewHolder = holder as SectionHeaderViewHolder
            headerViewHolder.setTitle(sectionTitle)
        }
    }

    fun setFilesSectionTitle(filesSectionTitle: String) {
        this.filesSectionTitle = filesSectionTitle
    }

    fun setItems(accounts: List<Workspace>, fileInfos: List<FileItem?>) {
        // Rebuilt from scratch. Three files produce four rows, with the title at position 0; an
        // empty file list produces no rows at all.
        items = ArrayList()
        if (!accounts.isEmpty()) {
        }
        if (!fileInfos.isEmpty()) {
            items.add(filesSectionTitle)
            this.fileInfos = fileInfos
            items.addAll(fileInfos)
        }
        notifyDataSetChanged()
    }

    /**
     * Collects files only from workspaces flagged defaultAccount and drops those workspaces from
     * the list. With A (default, 2 files) and B (3 files), two file rows result and the list is
     * [B].
     */
    fun setAccountsFilteringHidden(accounts: List<Workspace>?) {
        val fileInfos: MutableList<FileItem?> = ArrayList()
        val list = ArrayList(accounts!!)
        accountByFileId = HashMap()
        if (!list.isEmpty()) {
            val removeAccounts = ArrayList<Workspace>()
            for (account in list) {
                if (account.defaultAccount) {
                    removeAccounts.add(account)
                    val files = account.files
                    if (files != null) {
                        fileInfos.addAll(files)
                        for (fileInfo in files) {
                            // If two workspaces hold the same document ID, the later one wins; a
                            // null file entry throws here.
                            accountByFileId!![fileInfo?.documentId!!] = account
                        }
                    }
                }
            }
            if (!removeAccounts.isEmpty()) {
                list.removeAll(removeAccounts)
            }
        }
        setItems(list, fileInfos)
    }

    /**
     * Collects files from every workspace and then drops the default ones. With the same A and B,
     * five file rows result and the list is still [B].
     */
    fun setAccountsAndFiles(accounts: List<Workspace>?) {
        val fileInfos: MutableList<FileItem?> = ArrayList()
        val list = ArrayList(accounts!!)
        accountByFileId = HashMap()
        if (!list.isEmpty()) {
            val removeables = ArrayList<Workspace>()
            for (account in list) {
                val files = account.files
                if (files != null) {
                    fileInfos.addAll(files)
                    for (fileInfo in files) {
                        accountByFileId!![fileInfo?.documentId!!] = account
                    }
                }
                if (account.defaultAccount) {
                    removeables.add(account)
                }
            }
            if (!removeables.isEmpty()) {
                list.removeAll(removeables)
            }
        }
        setItems(list, fileInfos)
    }

    fun setAccountsSectionTitle(accountsSectionTitle: String) {

    }

    /**
     * Does not notify the RecyclerView, so a visible row changes only when it is bound again.
     */
    fun setFileChecked(fileId: String, checked: Boolean) {
        if (checked) {
            checkedFileIds.add(fileId)
        } else {
            checkedFileIds.remove(fileId)
        }
    }

    /**
     * Returns the live set itself, so later changes made by the adapter show through to the
     * caller.
     */
    fun getCheckedFileIds(): Set<String> {
        return checkedFileIds
    }

    fun setCheckedFileIds(checkedFileIds: Set<String>?) {
        // Replaces rather than merges; the argument must not be null.
        this.checkedFileIds.clear()
        this.checkedFileIds.addAll(checkedFileIds!!)
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * Each callback fires only when a listener is set and the user mode is not real-estate agent.
     */
    interface Listener {
        fun onFileClicked(account: Workspace?, file: FileItem?, position: Int)
        fun onAccountClicked(account: Workspace?, position: Int)
        fun onFileSelectionChanged(file: FileItem?, checked: Boolean, position: Int)
        fun onFileCheckedChanged(account: Workspace?, file: FileItem?, checked: Boolean, position: Int)
    }
}
