/*
 * Gson-mapped app descriptor in which only the Android version can be read from outside, while the
 * id and scheme stay private.
 */
package io.pridevia.pridevia.api.model

import com.google.gson.annotations.SerializedName

class AppInfo {

    @SerializedName("app_id")
    private var appId: String? = null

    @SerializedName("scheme")
    private var scheme: String? = null

    /**
     * version of android operating system
     */
    @SerializedName("android_version")
    var androidVersion: String? = null
        private set

}
