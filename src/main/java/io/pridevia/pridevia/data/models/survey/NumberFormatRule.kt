/*
 * Describes a text input shown as a number, with an optional field formatter read from JSON under
 * "fieldFormatter". createDecimalFormat turns that formatter into a US-locale DecimalFormat
 * without grouping. getFormatter returns the stored formatter or a default. In a parcel, the
 * inherited fields come first and the formatter last, and the parcel constructor reads them in
 * that same order once CREATOR has consumed the leading class name.
 */
package io.pridevia.pridevia.data.models.survey

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

class NumberFormatRule : TextInputElement, Parcelable {
  @SerializedName("fieldFormatter")
    private var formatter: Element.FieldFormatter? = null

  constructor() {}

  constructor(parcel: Parcel) : super(parcel) {
    formatter = parcel.readParcelable(Element.FieldFormatter::class.java?.classLoader)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is NumberFormatRule) return false
    if (!super.equals(other)) return false

    return if (formatter != other.formatter) false else true

  }

  override fun hashCode(): Int {
    var result = super.hashCode()
    result = 31 * result + (formatter?.hashCode() ?: 0)
    return result
  }

  /**
   * Locale.US keeps the decimal separator a dot whatever the device locale. Each of the four digit
   * limits is copied from formatter, so a missing formatter throws NullPointerException here
   * instead of falling back to the default that getFormatter supplies.
   */
  fun createDecimalFormat(): DecimalFormat {
    val decimalFormat = NumberFormat.getNumberInstance(Locale.US) as DecimalFormat
    decimalFormat.maximumFractionDigits = formatter?.maximumFractionDigits!!
    decimalFormat.minimumFractionDigits = formatter?.minimumFractionDigits!!
    decimalFormat.maximumIntegerDigits = formatter?.maximumIntegerDigits!!
    decimalFormat.minimumIntegerDigits = formatter?.minimumIntegerDigits!!
    decimalFormat.isGroupingUsed = false
    return decimalFormat
  }

  fun getFormatter(): Element.FieldFormatter = formatter ?: Element.FieldFormatter(4,2,3,1)

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeParcelable(formatter, flags)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<NumberFormatRule> = object : Parcelable.Creator<NumberFormatRule> {
      override fun createFromParcel(source: Parcel): NumberFormatRule {
        // Skip the class name written by Element.writeToParcel
        source.readString()
        return NumberFormatRule(source)
      }

      override fun newArray(size: Int): Array<NumberFormatRule?> {
        return arrayOfNulls(size)
      }
    }
  }
}
