/*
 * Models a single-answer element whose choices are an ordered list of value and label pairs read
 * from JSON. Equality, hashing and parceling each extend the inherited Element behaviour with the
 * choice list, and each Choice parcels its own two strings. The parcel constructor must read
 * fields in the order writeToParcel writes them: inherited fields first, then the typed choice
 * list. CREATOR discards one leading string before that.
 */
package io.pridevia.pridevia.data.models.survey

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * An element offering a list of choices.
 */

open class RadioElement : Element, Parcelable {

  /**
   * A list of Objects representing the available choices for a single answer field
   */

  @SerializedName("choices")
  var choices: ArrayList<Choice>? = null
    private set

  constructor() {}

  /**
   * Reads the choice list after the parent's fields, matching writeToParcel; a null list written
   * by writeTypedList comes back as null.
   */
  constructor(parcel: Parcel) : super(parcel) {
    choices = parcel.createTypedArrayList(Choice.CREATOR)
  }

  /**
   * Two elements are equal only when the parent comparison passes and the choice lists match item
   * by item through Choice.equals.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RadioElement) return false
    if (!super.equals(other)) return false

    return if (choices != other.choices) false else true

  }

  override fun hashCode(): Int {
    var result = super.hashCode()
    result = 31 * result + (choices?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "RadioElement{" +
            "choices=" + choices +
            super.toString() +
            '}'.toString()
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeTypedList(choices)
  }

  override fun describeContents(): Int {
    return 0
  }

  class Choice : Parcelable {
    /**
     * The answer's value
     */
    @SerializedName("value")
    var value: String? = null
      private set

    /**
     * The answer label
     */
    @SerializedName("label")
    var label: String? = null
      private set

    constructor() {}

    protected constructor(parcel: Parcel) {
      value = parcel.readString()
      label = parcel.readString()
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Choice) return false

      if (value != other.value) return false
      return if (label != other.label) false else true

    }

    /**
     * Combines value and label with the 31 multiplier and counts null as 0, so it agrees with
     * equals on the same two fields.
     */
    override fun hashCode(): Int {
      var result = value?.hashCode() ?: 0
      result = 31 * result + (label?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "Choice{" +
              "value=" + value +
              ", label='" + label + '\''.toString() +
              super.toString() +
              '}'.toString()
    }

    /**
     * Value is written before label, the same order the protected constructor reads them back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(value)
      dest.writeString(label)
    }

    override fun describeContents(): Int {
      return 0
    }

    companion object {

      @JvmField
      val CREATOR: Parcelable.Creator<Choice> = object : Parcelable.Creator<Choice> {
        override fun createFromParcel(parcel: Parcel): Choice {
          return Choice(parcel)
        }

        override fun newArray(size: Int): Array<Choice?> {
          return arrayOfNulls(size)
        }
      }
    }
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<RadioElement> = object : Parcelable.Creator<RadioElement> {
      override fun createFromParcel(parcel: Parcel): RadioElement {
        // The leading string is read and discarded before the element itself
        parcel.readString()
        return RadioElement(parcel)
      }

      override fun newArray(size: Int): Array<RadioElement?> {
        return arrayOfNulls(size)
      }
    }
  }

}
