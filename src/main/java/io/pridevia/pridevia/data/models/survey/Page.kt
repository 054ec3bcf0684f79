package io.pridevia.pridevia.data.models.survey

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A survey page, containing one or more groups.
 */

class Page : Parcelable {

  /**
   * Machine Name for this Page
   */
  @SerializedName("name")
  var pageName: String? = null
    private set

  /**
   * This page title as it should display to user
   */
  @SerializedName("title")
  var title: String? = null
    private set

  /**
   * An ordered list of the groups that belong to this page
   */
  @SerializedName("groups")
  var groups: ArrayList<FormGroup>? = null
    private set

  /**
   * Should this page appear to the end-user?
   */
  @SerializedName("isHidden")
  var hidden: Boolean = false

  constructor() {}

  /**
   * Reads pageName, title, groups, then the hidden byte. This must stay in the same order as
   * writeToParcel, or every later field is read from the wrong bytes.
   */
  protected constructor(parcel: Parcel) {
    pageName = parcel.readString()
    title = parcel.readString()
    groups = parcel.createTypedArrayList(FormGroup.CREATOR)
    // hidden travels as a single byte; any nonzero value reads back as true.
    hidden = parcel.readByte().toInt() != 0
  }

  /**
   * Only title and groups take part in equality, so pages that differ only in pageName or hidden
   * compare equal. Keep hashCode on the same fields.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Page) return false

    if (title != other.title) return false
    return if (groups != other.groups) false else true

  }

  override fun hashCode(): Int {
    var result = title?.hashCode() ?: 0
    result = 31 * result + (groups?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "Page{" +
            "title='" + title + '\''.toString() +
            ", groups=" + groups +
            '}'.toString()
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(pageName)
    dest.writeString(title)
    dest.writeTypedList(groups)
    dest.writeByte((if (hidden) 1 else 0).toByte())
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<Page> = object : Parcelable.Creator<Page> {
      override fun createFromParcel(parcel: Parcel): Page {
        return Page(parcel)
      }

      override fun newArray(size: Int): Array<Page?> {
        return arrayOfNulls(size)
      }
    }
  }
}
