/*
 * A RadioElement type that adds no fields and is parceled with RadioElement's data.
 */
package io.pridevia.pridevia.data.models.survey

import android.os.Parcel
import android.os.Parcelable

class PlainElement : RadioElement, Parcelable {
    constructor() : super()

    constructor(parcel: Parcel) : super(parcel)

    companion object
}
