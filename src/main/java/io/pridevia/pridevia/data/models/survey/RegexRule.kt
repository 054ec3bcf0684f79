/*
 * Implements a Condition that passes when the whole string form of a value matches a regular
 * expression, honouring the inherited caseInsensitive flag. The pattern is parceled after the
 * inherited fields.
 */
package io.pridevia.pridevia.data.models.survey

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.regex.Pattern

/**
 * Allows arbitrary verification of a value via regular expression.
 */
class RegexRule : Condition, Parcelable {

  /**
   * A regular expression pattern
   */
  @SerializedName("pattern")
  var pattern: String? = null
    private set

  constructor() {}

  constructor(parcel: Parcel) : super(parcel) {
    pattern = parcel.readString()
  }

  /**
   * The pattern is compiled again on every call, and matches() needs the whole string to fit, so
   * "[a-z]+" matches "abc" but not "abc1". When caseInsensitive is set, the value is also
   * lowercased, so "ABC" is tested as "abc". A null value becomes the text "null" through Kotlin's
   * toString.
   */
  override fun matches(o: Any?): Boolean {
    val regexp = Pattern.compile(pattern, if (caseInsensitive) Pattern.CASE_INSENSITIVE else 0)
    var rvalue = o.toString()
    if (caseInsensitive) {
      rvalue = rvalue.toLowerCase()
    }
    return regexp.matcher(rvalue).matches()
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RegexRule) return false
    if (!super.equals(other)) return false

    return if (pattern != other.pattern) false else true

  }

  override fun hashCode(): Int {
    var result = super.hashCode()
    result = 31 * result + (pattern?.hashCode() ?: 0)
    return result
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeString(pattern)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<RegexRule> = object : Parcelable.Creator<RegexRule> {
      override fun createFromParcel(source: Parcel): RegexRule {
        // Skip the class name written by Condition.writeToParcel
        source.readString()
        return RegexRule(source)
      }

      override fun newArray(size: Int): Array<RegexRule?> {
        return arrayOfNulls(size)
      }
    }
  }
}
