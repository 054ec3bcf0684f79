/*
 * Reads device facts for the app: the Android ID, a readable device name, an IP address and
 * whether fingerprint login is possible. getNetworkAddress first works out whether a Wi-Fi or
 * mobile network is connected, then takes the address either from the Wi-Fi manager or from the
 * first IPv4 address on any interface. The object keeps no state, so every call reads the current
 * system values.
 */
package io.pridevia.pridevia.chats

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.text.format.Formatter
import androidx.core.content.ContextCompat
import com.elvishew.xlog.XLog
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException

object DeviceInfo {


    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order, which can belong
     * to any interface, not only the mobile one; null when none exists or when listing fails.
     */
    private val localIpAddress: String?
        get() {
            try {
                val en = NetworkInterface.getNetworkInterfaces()
                while (en.hasMoreElements()) {
                    val ni = en.nextElement()
                    val enInetAddress = ni.inetAddresses
                    while (enInetAddress.hasMoreElements()) {
                        val inetAddress = enInetAddress.nextElement()
                        if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address) {
                            return inetAddress.getHostAddress()
                        }
                    }
                }
            } catch (ex: SocketException) {
                XLog.tag("LOG_TAG").e(ex.toString())
            }

            return null
        }

    private fun getWifiIpAddress(context: Context): String {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        return Formatter.formatIpAddress(wifiInfo.ipAddress)
    }

    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    fun getNetworkAddress(context: Context): String? {
        val mConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var isMobileConnected = false
        var isWifiConnected = false

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Each connected network may set a flag, and a flag once set stays set.
            for (network in mConnectivityManager.allNetworks) {
                val networkInfo = mConnectivityManager.getNetworkInfo(network)
                if (networkInfo != null && networkInfo.isConnected) {

                    isWifiConnected = isWifiConnected || networkInfo.typeName.equals("WIFI", ignoreCase = true)
                    isMobileConnected = isMobileConnected || networkInfo.typeName.equals("MOBILE", ignoreCase = true)
                }
            }
        } else {
            // noinspection deprecation
            if (mConnectivityManager.allNetworkInfo != null)
            // noinspection deprecation
                for (networkInfo in mConnectivityManager.allNetworkInfo) {
                    if (networkInfo.isConnected) {
                        // Unlike the branch above, each connected entry overwrites both flags, so
                        // only the last connected entry counts: Wi-Fi followed by mobile leaves
                        // just isMobileConnected true.
                        isWifiConnected = networkInfo.typeName.equals("WIFI", ignoreCase = true)
                        isMobileConnected = networkInfo.typeName.equals("MOBILE", ignoreCase = true)
                    }
                }
        }

        // Wi-Fi wins when both are connected; neither gives "", while the mobile path can still
        // give null.
        return if (isWifiConnected) {
            getWifiIpAddress(context)
        } else if (isMobileConnected) {
            localIpAddress
        } else {
            ""
        }

    }

    fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // The check is case-sensitive, and only the manufacturer is capitalized in the second
        // branch: manufacturer "maker" and model "X1" give "Maker X1".
        return if (model.contains(manufacturer)) {
            capitalizeWords(model)
        } else capitalizeWords(manufacturer) + " " + model
    }

    /**
     * Uppercases the first letter at the start and after each whitespace character, leaving other
     * letters as they are; digits do not end the wait, so "my phone 2x" becomes "My Phone 2X".
     */
    private fun capitalizeWords(str: String): String {
        if (TextUtils.isEmpty(str)) {
            return str
        }

        val arr = str.toCharArray()
        var capitalizeNext = true

        var phrase = ""
        for (c in arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c)
                capitalizeNext = false
                continue
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true
            }
            phrase += c
        }
        return phrase
    }

    val sdkVersion: Int
        get() = Build.VERSION.SDK_INT


    @TargetApi(Build.VERSION_CODES.M)
    fun isFingerprintAvailable(context: Context): Boolean {
        // The fingerprint service exists only from API level M onwards, so older devices stop here
        // before it is requested.
        if (sdkVersion < Build.VERSION_CODES.M) {
            return false
        }

        val fingerprintManager = context.getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager
        // Without the granted permission the hardware is not queried; with it, both detected
        // hardware and at least one enrolled fingerprint are needed.
        return if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.USE_FINGERPRINT
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            false
        } else
            fingerprintManager.isHardwareDetected && fingerprintManager.hasEnrolledFingerprints()
    }
}
