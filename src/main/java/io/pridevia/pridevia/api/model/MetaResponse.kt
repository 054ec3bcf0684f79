/*
 * Generic Gson envelope with separately typed meta and data plus an ErrorBody, all three read-only
 * from outside.
 */
package io.pridevia.pridevia.api.model

import com.google.gson.annotations.SerializedName

class MetaResponse<V, T> {
    @SerializedName("meta")
    var meta: V? = null
        private set

    @SerializedName("data")
    var data: T? = null
        private set

    @SerializedName("error")
    var error: ErrorBody? = null
        private set

}
