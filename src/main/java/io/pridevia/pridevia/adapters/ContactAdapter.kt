/*
 * Shows a list of users in a RecyclerView, either flat in the order given or grouped by role under
 * section headers, and filters them by full name. Callers set the data through updateUsers or
 * updateWithRoles, which store the users, the allowed roles and the sort mode and then call
 * loadElements. loadElements builds a list of header and contact elements with RxJava, then on the
 * main thread swaps it into elements and redraws. The view holder methods read only elements, so
 * the shown list changes only when a build completes. Role titles are read from resources once, at
 * construction.
 */
package io.pridevia.pridevia.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.elvishew.xlog.XLog
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.presentation.adapters.helpers.ContactsAdapterContactElement
import io.pridevia.pridevia.presentation.adapters.helpers.ContactsAdapterElement
import io.pridevia.pridevia.presentation.adapters.helpers.ContactsAdapterSectionHeader
import io.pridevia.pridevia.adapter.ContactUserViewHolder
import io.pridevia.pridevia.adapter.SectionHeaderViewHolder
import java.util.Locale

class ContactAdapter(
		private val showPhone: Boolean,
		private val showAvatar: Boolean,
		private val groupedByRole: Boolean,
		private val onClickItemListener: OnContactClickListener,
		private val onClickPhoneListener: OnContactClickListener,
		private val onClickInfoListener: OnContactClickListener,
		context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

	/**
	 * Filled for every role in init, so the title!! lookup in buildWithHeader finds a value for
	 * any non-null role.
	 */
	private val roleTitles = HashMap<User.UserRole, String>()
	/**
	 * Only the grouped path reads this; -1 or any value outside 0 to 2 keeps input order within a
	 * group.
	 */
	private var sortMode =  -1

	private val elements = ArrayList<ContactsAdapterElement>()
	/**
	 * Full unfiltered list; the filter searches this, not the last filtered result, so each query
	 * starts from all users.
	 */
	private val users = ArrayList<User>()
	/**
	 * Null until an update method runs; the grouped build dereferences it with !!, so an update
	 * must come before any grouped load.
	 */
	private var selectedRoles: Set<User.UserRole>? = null

	override fun getItemCount() = elements.size

	/**
	 * Any element kind other than header or contact gets -1, which onCreateViewHolder treats as a
	 * contact row.
	 */
	override fun getItemViewType(position: Int): Int {
		val element = elements[position]
		return when {
			element is ContactsAdapterSectionHeader -> {
				ViewType.HEADER.value
			}
			element is ContactsAdapterContactElement -> ViewType.USER.value
			else -> -1
		}
	}

	/**
	 * Casts by holder type, relying on getItemViewType having paired each holder with the matching
	 * element kind at this position.
	 */
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
		when {
			holder is SectionHeaderViewHolder -> {
				val element = elements[i] as ContactsAdapterSectionHeader
				holder.setTitle(element.title)
			}
			holder is ContactUserViewHolder -> {
				val element = elements[i] as ContactsAdapterContactElement
				holder.bind(element.user, i)
			}
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
		return when (type) {
			ViewType.HEADER.value -> SectionHeaderViewHolder.Factory.create(parent)
			else -> ContactUserViewHolder.create(parent, showPhone, showAvatar,
					onClickItemListener, onClickPhoneListener, onClickInfoListener)
		}
	}

	/**
	 * Skips the header that buildWithHeader puts first and takes the first contact's role; a list
	 * with no contact falls back to REAL_ESTATE_AGENT, and a null role throws.
	 */
	private fun getFirstRole(contactsElements: List<ContactsAdapterElement>) =
			contactsElements
					.firstOrNull { it is ContactsAdapterContactElement && it.user != null }
					?.let { (it as ContactsAdapterContactElement).user.role!! }
					?: User.UserRole.REAL_ESTATE_AGENT

	/**
	 * Without grouping, each user becomes one element in input order on an io thread, and sortMode
	 * and selectedRoles are not applied. The grouped build has no subscribeOn, so it runs on the
	 * subscribing thread. Either way the result lands on the main thread; an error is only logged
	 * and leaves elements as it was.
	 */
	@SuppressLint("CheckResult")
	private fun loadElements(datasource: List<User>) {
		val builder =
				if (!groupedByRole) {
					Flowable.fromIterable(datasource)
							.subscribeOn(Schedulers.io())
							.map(UserToContactElementMapper)
							.toList()
				} else {
					buildElementsAsync(datasource)
				}

		builder.observeOn(AndroidSchedulers.mainThread())
				.subscribe({ contactsAdapterElements ->
					XLog.tag(TAG).d("contactsAdapterElements ${contactsAdapterElements.size}")
					elements.clear()
					elements.addAll(contactsAdapterElements)
					notifyDataSetChanged()
				}, ContactsErrorLogger)
	}

	/**
	 * Keeps users whose role is in selectedRoles, buckets them by role, sorts each bucket with
	 * compareContacts, adds a header per bucket, orders buckets by role value and flattens. For
	 * example, with mode 0, agents "zoe" and "Ann" plus one borrower come out as borrower header,
	 * borrower, agent header, Ann, zoe, if the borrower role has the lower value.
	 */
	private fun buildElementsAsync(items: List<User>): Single<List<ContactsAdapterElement>> {
		return Flowable.fromIterable(items)
				.filter { user -> selectedRoles!!.contains(user.role) }
				.map(UserToContactMapper)
				.toList()
				.map { contactsAdapterElements ->
					val groups = HashMap<User.UserRole, MutableList<ContactsAdapterContactElement>>()

					for (element in contactsAdapterElements) {
						if (element.user == null) continue

						// A HashMap keeps no group order, which is why the groups are sorted by
						// role afterwards.
						var group: MutableList<ContactsAdapterContactElement>? = groups[element.user.role]
						if (group == null) {
							group = ArrayList()
							groups[element.user.role!!] = group
						}
						group.add(element)
					}

					// flatMap over synchronous fromIterable sources emits each group fully before
					// the next, so the sorted group order survives flattening.
					Flowable.fromIterable(groups.values)
							.map { group ->
								Flowable.fromIterable(group)
								.toSortedList { contactsAdapterContactElement, contactsAdapterContactElement2 ->
									compareContacts(contactsAdapterContactElement, contactsAdapterContactElement2)
								}.blockingGet()
							}
							.map { contactsAdapterElements -> buildWithHeader(contactsAdapterElements) }
							.toSortedList { contactsAdapterElements, contactsAdapterElements1 ->
								compareGroupsByRole(contactsAdapterElements, contactsAdapterElements1)
							}
							.flatMapPublisher(ListsFlattener)
							.flatMap(ElementsFlattener)
							.toList()
							.blockingGet()
				}
	}

	/**
	 * An empty group yields an empty list with no header; a first contact with a null role fails
	 * on title!!.
	 */
	private fun buildWithHeader(elements: List<ContactsAdapterContactElement>): List<ContactsAdapterElement> {
		val result = ArrayList<ContactsAdapterElement>()
		if (elements.isNotEmpty()) {
			val first = elements[0]
			if (first.user != null) {
				val role = first.user.role
				val title = roleTitles[role]
				result.add(ContactsAdapterSectionHeader(title!!))
			}
			result.addAll(elements)
		}
		return result
	}

	// Sort modes: 0 = first name, 1 = last name, 2 = status
	private fun compareContacts(contact1: ContactsAdapterContactElement, contact2: ContactsAdapterContactElement): Int {
		// Modes 0 and 1 compare case-insensitively, with a missing name as "". A null status
		// throws. Any other mode, such as -1, keeps the order the users came in.
		return when(sortMode) {
			0 -> {
				contact1.user.firstName.orEmpty().toLowerCase().compareTo(contact2.user.firstName.orEmpty().toLowerCase())
			}
			1 -> {
				contact1.user.lastName.orEmpty().toLowerCase().compareTo(contact2.user.lastName.orEmpty().toLowerCase())
			}
			2 -> {
				contact1.user.status!!.compareTo(contact2.user.status!!)
			}
			else -> 0
		}
	}

	/**
	 * Subtracts numeric role values, so a group whose role has value 1 sorts before one with value
	 * 3, since 1 - 3 = -2.
	 */
	private fun compareGroupsByRole(group1: List<ContactsAdapterElement>, group2: List<ContactsAdapterElement>): Int {
		return getFirstRole(group1).value - getFirstRole(group2).value
	}

	// Role to Name mapping
	private fun getRoleTitle(context: Context, userRole: User.UserRole): String {
		// As an expression the when must cover every role, so a new role does not compile until it
		// gets a title here. Lenders and lender admins get the same header text.
		return when (userRole) {
			User.UserRole.LENDER, User.UserRole.LENDER_ADMIN -> context.getString(R.string.contact_list_lending_team)
			User.UserRole.BORROWER -> context.getString(R.string.contact_list_borrowers)
			User.UserRole.REAL_ESTATE_AGENT -> context.getString(R.string.real_estate_agents)
			User.UserRole.THIRD_PARTY_PROFESSIONAL -> context.getString(R.string.contact_list_third_party_agents)
		}
	}

	/**
	 * Called only from init, so titles come from the context's resources at construction time.
	 */
	private fun loadRoleTitles(context: Context) {
		roleTitles.clear()
		for (role in User.UserRole.values()) {
			roleTitles[role] = getRoleTitle(context, role)
		}
	}

	/**
	 * Roles are copied into a new set, so later changes to the caller's set do not affect
	 * grouping.
	 */
	fun updateWithRoles(users: List<User>, selectedRoles: Set<User.UserRole>, sortMode: Int) {
		this.users.clear()
		this.users.addAll(users)
		this.selectedRoles = HashSet(selectedRoles)
		this.sortMode = sortMode

		loadElements(this.users)
	}

	/**
	 * In grouped mode every user therefore appears, and contacts keep input order within each
	 * role.
	 */
	fun updateUsers(users: List<User>) {
		this.users.clear()
		this.users.addAll(users)

		// Activate all roles
		this.selectedRoles = User.UserRole.values().toHashSet()
		this.sortMode = -1

		loadElements(this.users)
	}

	private enum class ViewType(val value: Int) {
		HEADER(0),
		USER(1)
	}

	/**
	 * Android runs performFiltering on a worker thread and publishResults on the UI thread;
	 * published users go through loadElements, so grouping, selected roles and sort mode still
	 * apply.
	 */
	override fun getFilter() = object : Filter() {
		override fun performFiltering(constraint: CharSequence): FilterResults {

			val filteredUsers =
					when {
						// Returns the users list itself, not a copy.
						constraint.isEmpty() -> users
						else -> filterUsers(constraint.toString().toLowerCase(Locale.getDefault()))
					}

			val filterResults = FilterResults()
			filterResults.values = filteredUsers

			return filterResults
		}

		override fun publishResults(constraint: CharSequence, results: FilterResults) {
			@Suppress("UNCHECKED_CAST") val filteredUsers = results.values as List<User>
			loadElements(filteredUsers)
		}
	}

	/**
	 * Case-insensitive substring match on the full name using the default locale; the caller has
	 * already lowercased the pattern, so "an" keeps names containing "an", "An" or "AN".
	 */
	private fun filterUsers(pattern: String): List<User> {
		val filteredUsers = ArrayList<User>()

		for (user in users) {
			if (user.getFullName().toLowerCase(Locale.getDefault()).contains(pattern)) {
				filteredUsers.add(user)
			}
		}

		return filteredUsers
	}


	/**
	 * Used by the grouped build; UserToContactElementMapper does the same wrapping for the flat
	 * path.
	 */
	private object UserToContactMapper : Function<User?, ContactsAdapterContactElement> {
		override fun apply(user: User) = ContactsAdapterContactElement(user!!)
	}
	private object UserToContactElementMapper : Function<User?, ContactsAdapterContactElement> {
		override fun apply(user: User) = ContactsAdapterContactElement(user!!)
	}
	/**
	 * Turns the sorted list of groups into a stream of groups, which ElementsFlattener then opens
	 * into single elements.
	 */
	private object ListsFlattener : Function<List<List<ContactsAdapterElement>>, Flowable<List<ContactsAdapterElement>>> {
		override fun apply(lists: List<List<ContactsAdapterElement>>) = Flowable.fromIterable(lists)
	}
	private object ElementsFlattener : Function<List<ContactsAdapterElement>, Flowable<ContactsAdapterElement>> {
		override fun apply(elements: List<ContactsAdapterElement>) = Flowable.fromIterable(elements)
	}
	/**
	 * Error handler for loadElements; it logs with the class tag and leaves elements unchanged.
	 */
	private object ContactsErrorLogger : Consumer<Throwable> {
		override fun accept(throwable: Throwable) {
			XLog.tag(TAG).e("Error processing contacts", throwable)
		}
	}

	companion object {
		private val TAG = ContactAdapter::class.java.simpleName
	}

	/**
	 * Three listeners of this type, for row, phone and info taps, are passed to every user view
	 * holder.
	 */
	interface OnContactClickListener {
		fun onContactClick(user: User?, position: Int)
	}

	init {
		loadRoleTitles(context)
	}

}
