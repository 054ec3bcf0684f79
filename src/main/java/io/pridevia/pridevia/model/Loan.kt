/*
 * Holds a loan as Gson reads it from JSON (keys come from @SerializedName) and passes it between
 * Android components as a Parcelable. Derived properties built on the raw fields give the display
 * status, the task completion, the last activity date and a short amount label. The nested
 * Permissions, LoanProduct and LoanPurpose types are parcelled as parts of the loan. Each Parcel
 * constructor must read its fields in exactly the order its writeToParcel writes them. Task and
 * milestone lookups walk the milestones list, which may be null.
 */
package io.pridevia.pridevia.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.domain.task.TaskSection
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.domain.user.LenderSummary
import io.pridevia.pridevia.domain.entities.user.User
import org.joda.time.DateTime

class Loan : Parcelable {

  @SerializedName("id")
  var loanId: String? = null
    private set

  @SerializedName("name")
  var name: String? = null

  @SerializedName("sum")
  private var loanSum: Long? = null

  @SerializedName("loanPurpose")
  private var purpose: LoanPurpose? = null

  @SerializedName("loanProgress")
  var progress: Double = 0.0
    private set

  @SerializedName("loanProduct")
  var product: LoanProduct? = null
    private set

  @SerializedName("closeDate")
  var closeDate: DateTime? = null
    private set

  @SerializedName("createdDate")
  var createdDate: DateTime? = null
    private set

  @SerializedName("source")
  var source: String? = null
    private set

  @SerializedName("internalStatus")
  private var internalStatus: String? = null

  @SerializedName("defaultImage")
  var defaultImage: String? = null
    private set

  @SerializedName("customPropertyImage")
  var customPropertyImage: FileRef? = null

  @SerializedName("address")
  var address: String? = null

  @SerializedName("unit")
  var unit: String? = null

  @SerializedName("city")
  var city: String? = null

  @SerializedName("state")
  var state: String? = null

  @SerializedName("zipCode")
  var zipCode: String? = null

  @SerializedName("fileUploadedDate")
  private var fileUploadedDate: DateTime? = null

  @SerializedName("lastChatMessageDate")
  private var lastChatMessageDate: DateTime? = null

  @SerializedName("los")
  var los: LoanSummary? = null
    private set

  @SerializedName("newFilesCount")
  var newFilesCount: Int? = null
    private set

  @SerializedName("unreadMessagesCount")
  var unreadMessagesCount: Int? = null

  @SerializedName("permissions")
  var permissions: Permissions? = null
    private set

  @SerializedName("owner")
  var owner: User? = null
    private set

  @SerializedName("creator")
  var creator: User? = null
    private set

  var milestones: List<TaskSection>? = null

  /**
   * The getter returns a new empty list while the field is null, so callers never get null here.
   * The backing field stays null until it is set.
   */
  @SerializedName("members")
  var members: List<User>? = null
    get() = if (field == null) ArrayList() else field

  /**
   * Because writeToParcel reads this through the getter, a null list is parcelled as empty and
   * comes back as an empty list rather than null.
   */
  @SerializedName("loanOfficers")
  var loanOfficers: List<LenderSummary>? = null
    get() = if (field == null) ArrayList() else field
    private set

  var files: List<FileItem>? = null

  @SerializedName("isArchived")
  var archived: Boolean = false

  @SerializedName("viewedByUser")
  private var viewedByUser: Boolean = false

  constructor()

  // The primary loan officer, or the first one when none is marked primary
  val primaryLoanOfficer: LenderSummary?
    get() {
      val lenderSummaries = loanOfficers ?: return null

      // The first officer flagged primary wins. If none is flagged, the first in the list is used,
      // and an empty list gives null.
      for (lO in lenderSummaries) {
        if (lO.isPrimary) return lO
      }

      return if (lenderSummaries.isEmpty()) null else lenderSummaries[0]
    }


  /**
   * With no usable LOS status the internal status is shown, and a missing internal status becomes
   * "". For example, los with losStatus "" and internalStatus "Open" gives "Open".
   */
  val status: String?
    get() = if (isWithoutLos) internalStatus ?: "" else los?.losStatus

  val sum: Long
    get() = loanSum ?: 0L

  val isWithoutLos: Boolean
    get() {
      // A LOS summary whose status is null or empty counts the same as having no LOS at all.
      return if (los != null) {
        los?.losStatus == null || TextUtils.isEmpty(los?.losStatus)
      } else true
    }

  val isUnviewed: Boolean
    get() = !viewedByUser

  val isPrideViaSource: Boolean
    get() = "PrideVia" == source

  val taskCompletionPercent: Int
    get() {
      var countAllTasks = 0
      var countDoneTasks = 0
      milestones?.forEach { milestone ->
        countAllTasks += milestone?.getTasks()?.size ?: 0
        milestone?.getTasks()?.forEach { countDoneTasks += if (it?.isCompleted == true) 1 else 0 }
      }
      // Counts tasks across all milestones and uses integer division, which truncates. For
      // example, 3 done of 7 gives 300 / 7 = 42. With no tasks the result is 0, which also avoids
      // dividing by zero.
      return if (countAllTasks != 0) countDoneTasks * 100 / countAllTasks else 0
    }

  /**
   * Reads fields in the exact order writeToParcel writes them. Any change to one side must be
   * mirrored in the other, or every later field is read from the wrong bytes.
   */
  protected constructor(`in`: Parcel) {
    this.loanId = `in`.readString()
    this.name = `in`.readString()
    // readValue pairs with writeValue, so a null sum survives the round trip instead of becoming
    // 0.
    this.loanSum = `in`.readValue(Long::class.java.classLoader) as Long?
    val tmpPurpose = `in`.readInt()
    // -1 marks a null purpose. Any other number that matches no constant falls back to PURCHASE in
    // findByValue.
    this.purpose = if (tmpPurpose == -1) null else LoanPurpose.findByValue(tmpPurpose)
    this.progress = `in`.readDouble()
    this.product = `in`.readParcelable(LoanProduct::class.java.classLoader)
    this.closeDate = `in`.readSerializable() as DateTime?
    this.createdDate = `in`.readSerializable() as DateTime?
    this.source = `in`.readString()
    this.internalStatus = `in`.readString()
    this.defaultImage = `in`.readString()
    this.customPropertyImage = `in`.readParcelable(FileRef::class.java.classLoader)
    this.address = `in`.readString()
    this.unit = `in`.readString()
    this.city = `in`.readString()
    this.state = `in`.readString()
    this.zipCode = `in`.readString()
    this.fileUploadedDate = `in`.readSerializable() as DateTime?
    this.lastChatMessageDate = `in`.readSerializable() as DateTime?
    this.los = `in`.readParcelable(LoanSummary::class.java.classLoader)
    this.newFilesCount = `in`.readValue(Int::class.java.classLoader) as Int?
    this.unreadMessagesCount = `in`.readValue(Int::class.java.classLoader) as Int?
    this.permissions = `in`.readParcelable(Permissions::class.java.classLoader)
    this.owner = `in`.readParcelable(User::class.java.classLoader)
    this.creator = `in`.readParcelable(User::class.java.classLoader)
    // createTypedArrayList returns null when writeTypedList was given a null list, so milestones
    // and files can come back null.
    this.milestones = `in`.createTypedArrayList(TaskSection.CREATOR)
    this.members = `in`.createTypedArrayList(User.CREATOR)
    this.loanOfficers = `in`.createTypedArrayList(LenderSummary.CREATOR)
    this.files = `in`.createTypedArrayList(FileItem.CREATOR)
    // Booleans travel as one byte each, with 1 for true and 0 for false.
    this.archived = `in`.readByte().toInt() != 0
    this.viewedByUser = `in`.readByte().toInt() != 0
  }

  // The flag is kept inverted
  fun setViewedByUser(viewedByLender: Boolean) {
    // Passing true stores false, so a later isUnviewed returns true.
    this.viewedByUser = !viewedByLender
  }

  // Latest of the creation, LOS status, file upload and chat message dates
  fun getLastActivityDate(): DateTime {
    // Starts at the epoch and keeps whichever date is later. Null dates are skipped, and if all of
    // them are null the epoch itself is returned.
    var result = DateTime(0L)
    createdDate?.let { if (result.compareTo(it) < 0) result = it }
    los?.let { los -> los.statusChangeDate?.let { if (result.compareTo(it) < 0) result = it } }
    fileUploadedDate?.let { if (result.compareTo(it) < 0) result = it }
    lastChatMessageDate?.let { if (result.compareTo(it) < 0) result = it }
    return result
  }

  fun getLosDate() = los?.statusChangeDate

  fun getProductRate(): Float {
    // Gives 0f when there is no product.
    return if (product == null) 0f else product!!.rate
  }

  /**
   * progress is a fraction. For example, 0.456 * 100 = 45.6 rounds to 46.
   */
  val progressPercent: Int
    get() = Math.round(progress * 100).toInt()

  /**
   * Returns the LOS summary's loanPurpose value, or "" when there is no LOS summary.
   */
  val losId: String
    get() = los?.loanPurpose ?: ""

  val customPropertyImageUrl: String?
    get() = customPropertyImage?.path

  fun getFormattedAmount(context: Context): String {
    val amount = this.loanSum!!
    // Amounts of 1000 or more are shown in thousands and rounded. For example, 250000 gives
    // "$250K", 1500 gives "$2K" and 999 gives "$999". The loan number text is appended after the
    // amount.
    return String.format(
      "$%s%s",
      if (amount >= 1000) "" + Math.round(amount / 1000f) + "K" else "" + loanSum,
      formatLoanNumber(context)
    )
  }

  private fun formatLoanNumber(context: Context): String {
    val losId = los?.losId
    // Uses the na string in place of the LOS id when that id is null or empty.
    return context.getString(
      R.string.loan_number_string, if (losId == null || losId.isEmpty()) context.getString(R.string.na_string) else losId
    )
  }

  fun getLosStatusLabel(context: Context): String {
    // Only a null LOS status falls back to the resource label.
    return los?.losStatus ?: context.getString(R.string.without_los_status)
  }

  /**
   * search an posible string assigned to a milestone or return null when it no exists.
   */
  fun getMilestoneDateForTask(task: Task): String? {
    val milestoneId = task.milestoneId
    // Returns the name of the first milestone whose id equals the task's milestoneId. A task
    // without a milestoneId, or a loan without milestones, gives null.
    if (milestoneId != null
      && milestones != null
    ) {
      milestones?.forEach { milestone ->
        if (milestoneId == milestone.getId()) return milestone.getName()
      }
    }
    return null
  }

  fun findTask(taskId: String): Task? {
    // Searches milestones in list order and returns the first task with the same taskId, skipping
    // null milestones and null tasks.
    milestones?.forEach { milestone ->
      milestone?.getTasks()?.forEach { task ->
        if (task != null && taskId == task.taskId) return task
      }
    }
    return null
  }

  /**
   * The write order here defines the parcel layout that the Parcel constructor reads back.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(this.loanId)
    dest.writeString(this.name)
    dest.writeValue(this.loanSum)
    // A null purpose is written as -1, which no constant uses as its value.
    dest.writeInt(if (this.purpose == null) -1 else this.purpose!!.value)
    dest.writeDouble(this.progress)
    dest.writeParcelable(this.product, flags)
    dest.writeSerializable(this.closeDate)
    dest.writeSerializable(this.createdDate)
    dest.writeString(this.source)
    dest.writeString(this.internalStatus)
    dest.writeString(this.defaultImage)
    dest.writeParcelable(this.customPropertyImage, flags)
    dest.writeString(this.address)
    dest.writeString(this.unit)
    dest.writeString(this.city)
    dest.writeString(this.state)
    dest.writeString(this.zipCode)
    dest.writeSerializable(this.fileUploadedDate)
    dest.writeSerializable(this.lastChatMessageDate)
    dest.writeParcelable(this.los, flags)
    dest.writeValue(this.newFilesCount)
    dest.writeValue(this.unreadMessagesCount)
    dest.writeParcelable(this.permissions, flags)
    dest.writeParcelable(this.owner, flags)
    dest.writeParcelable(this.creator, flags)
    // writeTypedList accepts a null list. milestones and files can therefore be null after
    // unparcelling, while members and loanOfficers are written through their getters and are never
    // null.
    dest.writeTypedList(this.milestones)
    dest.writeTypedList(this.members)
    dest.writeTypedList(this.loanOfficers)
    dest.writeTypedList(this.files)
    // Written as single bytes to match the readByte calls in the Parcel constructor.
    dest.writeByte((if (this.archived) 1 else 0).toByte())
    dest.writeByte((if (this.viewedByUser) 1 else 0).toByte())
  }

  /**
   * Holds the two permission flags from JSON. The parcel layout is fileUpload first, then
   * invitation, one byte each.
   */
  class Permissions : Parcelable {
    @SerializedName("fileUpload")
    private var fileUpload: Boolean = false

    @SerializedName("invitation")
    private var invitation: Boolean = false

    val isInvitation: Boolean
      get() = invitation

    constructor()

    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeByte((if (this.fileUpload) 1 else 0).toByte())
      dest.writeByte((if (this.invitation) 1 else 0).toByte())
    }

    protected constructor(`in`: Parcel) {
      this.fileUpload = `in`.readByte().toInt() != 0
      this.invitation = `in`.readByte().toInt() != 0
    }

    companion object {

      @JvmField
      val CREATOR: Parcelable.Creator<Permissions> = object : Parcelable.Creator<Permissions> {
        override fun createFromParcel(source: Parcel): Permissions {
          return Permissions(source)
        }

        override fun newArray(size: Int): Array<Permissions?> {
          return arrayOfNulls(size)
        }
      }
    }
  }

  /**
   * Product terms for the loan. Its nine fields are parcelled in declaration order, and the Parcel
   * constructor reads them back in that same order.
   */
  class LoanProduct : Parcelable {


    @SerializedName("product")
    private var product: String? = null

    @SerializedName("type")
    var type: String? = null
      private set

    @SerializedName("amortization")
    private var amortization: String? = null

    @SerializedName("term")
    private var term: Int = 0

    @SerializedName("rate")
    var rate: Float = 0.toFloat()
      private set

    @SerializedName("apr")
    private var apr: Float = 0.toFloat()

    @SerializedName("amount")
    var amount: Float = 0.toFloat()
      private set

    @SerializedName("downPayment")
    var downPayment: Float = 0.toFloat()
      private set

    @SerializedName("monthlyPayment")
    var monthlyPayment: Float = 0.toFloat()
      private set

    constructor()

    override fun describeContents(): Int {
      return 0
    }

    /**
     * Order must match the Parcel constructor: three strings, one int, then five floats.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(product)
      dest.writeString(type)
      dest.writeString(amortization)
      dest.writeInt(term)
      dest.writeFloat(rate)
      dest.writeFloat(apr)
      dest.writeFloat(amount)
      dest.writeFloat(downPayment)
      dest.writeFloat(monthlyPayment)
    }

    protected constructor(`in`: Parcel) {
      this.product = `in`.readString()
      this.type = `in`.readString()
      this.amortization = `in`.readString()
      this.term = `in`.readInt()
      this.rate = `in`.readFloat()
      this.apr = `in`.readFloat()
      this.amount = `in`.readFloat()
      this.downPayment = `in`.readFloat()
      this.monthlyPayment = `in`.readFloat()
    }

    companion object {

      @JvmField
      val CREATOR: Parcelable.Creator<LoanProduct> = object : Parcelable.Creator<LoanProduct> {
        override fun createFromParcel(source: Parcel): LoanProduct {
          return LoanProduct(source)
        }

        override fun newArray(size: Int): Array<LoanProduct?> {
          return arrayOfNulls(size)
        }
      }
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<Loan> = object : Parcelable.Creator<Loan> {
      override fun createFromParcel(source: Parcel): Loan {
        return Loan(source)
      }

      override fun newArray(size: Int): Array<Loan?> {
        return arrayOfNulls(size)
      }
    }
  }

  enum class LoanPurpose constructor(val value: Int) {

    /**
     * Gson reads either "New Loan" or "Purchase" as PURCHASE, but writes "New Loan".
     */
    @SerializedName(value = "New Loan", alternate = ["Purchase"])
    PURCHASE(0),
    @SerializedName("Refinance")
    REFINANCE(1),
    @SerializedName("Construct")
    CONSTRUCTION(2),
    @SerializedName("Construct Permanent")
    CONSTRUCTION_PERMANENT(3),
    @SerializedName("Home Equity")
    HOME_EQUITY(4),
    @SerializedName("Other")
    OTHER(5),
    @SerializedName("Refinance Cashout")
    REFINANCE_CASHOUT(6),
    @SerializedName("FHA Streamlined Refinance")
    FHA_STREAMLINED_REFINANCE(7),
    @SerializedName("VA IRRRL")
    VA_IRRRL(8);

    /**
     * Gives the label string for this purpose. Any constant without its own branch gets the
     * Purchase label.
     */
    fun getPurposeString(): String {
      return when (this) {
        PURCHASE -> PURCHASE_STRING_PARAMETER
        REFINANCE -> REFINANCE_STRING_PARAMETER
        CONSTRUCTION -> CONSTRUCTION_STRING_PARAMETER
        CONSTRUCTION_PERMANENT -> CONSTRUCTION_PERMANENT_STRING_PARAMETER
        HOME_EQUITY -> HOME_EQUITY_STRING_PARAMETER
        OTHER -> OTHER_STRING_PARAMETER
        FHA_STREAMLINED_REFINANCE -> FHA_STREAMLINED_REFINANCE_STRING_PARAMETER
        VA_IRRRL -> VA_IRRRL_STRING_PARAMETER
        else -> PURCHASE_STRING_PARAMETER
      }
    }

    companion object {

      private const val PURCHASE_STRING_PARAMETER = "Purchase"
      private const val REFINANCE_STRING_PARAMETER = "Refinance"
      private const val CONSTRUCTION_STRING_PARAMETER = "Construct"
      private const val CONSTRUCTION_PERMANENT_STRING_PARAMETER = "Construct Permanent"
      private const val HOME_EQUITY_STRING_PARAMETER = "Home Equity"
      private const val OTHER_STRING_PARAMETER = "Other"
      private const val HELOC_STRING_PARAMETER = "HELOC"
      private const val FHA_STREAMLINED_REFINANCE_STRING_PARAMETER = "FHA Streamlined Refinance"
      private const val VA_IRRRL_STRING_PARAMETER = "VA IRRRL"

      /**
       * Walks the constants in declaration order and returns the first one whose value matches.
       * Unknown numbers give PURCHASE.
       */
      fun findByValue(value: Int): LoanPurpose {
        for (applicantInfo in values()) {
          if (applicantInfo.value == value) {
            return applicantInfo
          }
        }
        return PURCHASE
      }

      /**
       * Maps a label back to a purpose. "HELOC" also maps to HOME_EQUITY, and a null or
       * unrecognised label gives PURCHASE.
       */
      fun findByLabel(value: String?): LoanPurpose {
        return when (value) {
          PURCHASE_STRING_PARAMETER -> PURCHASE
          REFINANCE_STRING_PARAMETER -> REFINANCE
          CONSTRUCTION_STRING_PARAMETER -> CONSTRUCTION
          CONSTRUCTION_PERMANENT_STRING_PARAMETER -> CONSTRUCTION_PERMANENT
          OTHER_STRING_PARAMETER -> OTHER
          HOME_EQUITY_STRING_PARAMETER -> HOME_EQUITY
          HELOC_STRING_PARAMETER -> HOME_EQUITY
          FHA_STREAMLINED_REFINANCE_STRING_PARAMETER -> FHA_STREAMLINED_REFINANCE
          VA_IRRRL_STRING_PARAMETER -> VA_IRRRL;
          else -> PURCHASE
        }
      }

      @JvmStatic
      fun fromValue(value: Int): LoanPurpose {
        return findByValue(value)
      }
    }
  }

}
