/*
 * Validates a text input as a phone number, leaving the check to StringUtils.isValidPhoneNumber
 * and logging each value and its result under the "GroupView" tag.
 */
package io.pridevia.pridevia.data.models.survey

import android.os.Parcel
import android.os.Parcelable
import com.elvishew.xlog.XLog
import io.pridevia.pridevia.presentation.utils.StringUtils

class PhoneRule : TextInputElement {

  constructor(parcel: Parcel) : super(parcel) {}

  override fun isValid(elementValue: Any): Boolean {
    XLog.tag("GroupView").d("isElementValid phone $elementValue")
    // A value that is not a String passes unchecked, and so does one StringUtils.isEmpty accepts,
    // so only a non-empty string that fails the phone check is rejected.
    if (elementValue is String) {
      XLog.tag("GroupView").d("isElementValid phone ${StringUtils.isValidPhoneNumber(elementValue)}")
      if (!StringUtils.isEmpty(elementValue) && !StringUtils.isValidPhoneNumber(elementValue))
        return false
    }
    return true
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<PhoneRule> = object : Parcelable.Creator<PhoneRule> {
      override fun createFromParcel(source: Parcel): PhoneRule {
        // Skip the class name written by Element.writeToParcel
        source.readString()
        return PhoneRule(source)
      }

      override fun newArray(size: Int): Array<PhoneRule?> {
        return arrayOfNulls(size)
      }
    }
  }


}
