/*
 * Keeps one fingerprint authenticator per process that stores its on/off flag in AppPreferences
 * and checks the user through FingerprintManager. On authenticate, setup gets the AndroidKeyStore,
 * generates an AES key under a fixed alias, inits an encrypt cipher with it and wraps it in a
 * CryptoObject; until setup succeeds, each call retries it and reports an error. The success and
 * error callbacks are stored on the instance and read by AuthCallback when the system reports a
 * result, so each call replaces the callbacks of the one before. Callers get the instance through
 * getInstance and then call authenticate.
 */
package io.pridevia.pridevia.fingerprint

import android.Manifest
import android.annotation.TargetApi
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.CancellationSignal
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import com.elvishew.xlog.XLog
import io.pridevia.pridevia.chats.DeviceInfo
import io.pridevia.pridevia.config.AppPreferences
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey

class AccountPrefs private constructor(context: Context) : Authenticator {
    private var fingerprintManager: FingerprintManager? = null
    private var keyStore: KeyStore? = null
    private var cryptoObject: FingerprintManager.CryptoObject? = null
    private var cipher: Cipher? = null
    private var enabled = false
    /**
     * Set once the cipher and CryptoObject are ready; afterwards authenticate skips setup and
     * reuses the same cipher.
     */
    private var initialized = false
    private var errorCallback: Runnable? = null
    private var successCallback: Runnable? = null

    init {
        if (DeviceInfo.isFingerprintAvailable(context)) {
            // The flag is read from preferences only when the device supports fingerprints;
            // otherwise it stays false. settings!! throws if AppPreferences gave null.
            enabled = settings!!.isTouchIdOn()
        }
    }

    override var isEnabled : Boolean
        get() = enabled
        set(enabled : Boolean) {
            this.enabled = enabled
            if (settings != null){
                settings.setTouchIdOn(enabled)
            }
        }

    @TargetApi(Build.VERSION_CODES.M)
    private fun initCipher(): Boolean {
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        } catch (e: NoSuchAlgorithmException) {
            XLog.tag(TAG).e("Failed to get Cipher", e)
            return false
        } catch (e: NoSuchPaddingException) {
            XLog.tag(TAG).e("Failed to get Cipher", e)
            return false
        }

        try {
            // getKeyStore generates the key first when no key store is held yet, so the key is
            // expected under the alias by the time getKey runs.
            getKeyStore()?.let {
                it.load(null)
                val key = it.getKey("prideViaFingerprintKey", null) as SecretKey
                cipher?.init(Cipher.ENCRYPT_MODE, key)
                return true
            } ?: throw NullPointerException()
        } catch (e: KeyStoreException) {
            XLog.tag(TAG).e("Failed to init Cipher", e)
            return false
        } catch (e: CertificateException) {
            XLog.tag(TAG).e("Failed to init Cipher", e)
            return false
        } catch (e: UnrecoverableKeyException) {
            XLog.tag(TAG).e("Failed to init Cipher", e)
            return false
        } catch (e: IOException) {
            XLog.tag(TAG).e("Failed to init Cipher", e)
            return false
        } catch (e: NoSuchAlgorithmException) {
            XLog.tag(TAG).e("Failed to init Cipher", e)
            return false
        } catch (e: InvalidKeyException) {
            XLog.tag(TAG).e("Failed to init Cipher", e)
            return false
        }

    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun generateKey() {
        try {
            // Obtain a reference to the Keystore using the standard Android keystore container identifier ("AndroidKeystore")
            keyStore = KeyStore.getInstance("AndroidKeyStore")
        } catch (e: Exception) {
            XLog.tag(TAG).e("generateKey()", e)
            return
        }

        var keyGenerator: KeyGenerator
        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        } catch (e: NoSuchAlgorithmException) {
            XLog.tag(TAG).e("Failed to get KeyGenerator instance", e)
            return
        } catch (e: NoSuchProviderException) {
            XLog.tag(TAG).e("Failed to get KeyGenerator instance", e)
            return
        }

        try {
            keyStore?.let {keyStore ->

                keyStore.load(null)
                // The key needs user authentication for use, so the cipher works only through the
                // fingerprint CryptoObject; the CBC mode and PKCS7 padding here must match the
                // transformation in initCipher.
                val builder = KeyGenParameterSpec.Builder("prideViaFingerprintKey",
                        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setUserAuthenticationRequired(true)
                        .setEncryptionPaddings(
                                KeyProperties.ENCRYPTION_PADDING_PKCS7)
                keyGenerator.init(builder.build())
                keyGenerator.generateKey()
            }?: throw NullPointerException()

        } catch (e: NoSuchAlgorithmException) {
            XLog.tag(TAG).e("Failed to load keyStore", e)
            return
        } catch (e: InvalidAlgorithmParameterException) {
            XLog.tag(TAG).e("Failed to load keyStore", e)
            return
        } catch (e: CertificateException) {
            XLog.tag(TAG).e("Failed to load keyStore", e)
            return
        } catch (e: IOException) {
            XLog.tag(TAG).e("Failed to load keyStore", e)
        }

    }

    private fun getKeyStore() : KeyStore? {
        if (keyStore == null) {
            generateKey()
        }
        return keyStore
    }


    @TargetApi(Build.VERSION_CODES.M)
    override fun authenticate(context: Context, successCallback: Runnable, errorCallback: Runnable) {
        if (!initialized) {
            // getSystemService can return null where the service is missing, and the non-null cast
            // then throws.
            fingerprintManager = context.getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager
            if (initCipher()) {
                cryptoObject = FingerprintManager.CryptoObject(cipher!!)
                initialized = true
            }
        }
        this.errorCallback = errorCallback
        this.successCallback = successCallback
        // Without a ready cipher (e.g. its key was invalidated when the fingerprints changed) no
        // finger is accepted; the next call tries to set it up again.
        if (!initialized) {
            errorCallback.run()
            return
        }
        // A fresh CryptoObject around the same cipher is built on every call, including the first.
        cryptoObject = FingerprintManager.CryptoObject(cipher!!)
        // Each call creates its own AuthCallback with its own CancellationSignal.
        val callback = AuthCallback(context)
        callback.startListening(fingerprintManager, cryptoObject)
    }


    /**
     * Callback for authentication events.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private inner class AuthCallback(private val appContext: Context) : FingerprintManager.AuthenticationCallback() {
        private var cancellationSignal: CancellationSignal? = null


        /**
         * Start listening for authentication events.
         *
         * @param fingerprintManager The manager.
         * @param cryptoObject The CryptoObject.
         */
        fun startListening(fingerprintManager: FingerprintManager?,
                           cryptoObject: FingerprintManager.CryptoObject?) {
            cancellationSignal = CancellationSignal()

            // Without the USE_FINGERPRINT permission nothing is started and neither callback ever
            // runs.
            if (androidx.core.content.ContextCompat.checkSelfPermission(appContext, Manifest.permission.USE_FINGERPRINT)
                    == PackageManager.PERMISSION_GRANTED) {
                fingerprintManager!!.authenticate(cryptoObject, cancellationSignal, 0 /* flags */, this, null)
            }
        }

        /**
         * Errors from the system are only logged; they do not run errorCallback, so callers get no
         * signal for them.
         */
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            super.onAuthenticationError(errorCode, errString)
            XLog.tag(TAG).e("onAuthenticationError", RuntimeException("errorCode = $errorCode"))
        }

        /**
         * Runs errorCallback for a finger that was read but not recognized.
         */
        override fun onAuthenticationFailed() {
            super.onAuthenticationFailed()
            errorCallback!!.run()
        }

        override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            successCallback!!.run()
        }

    }

    companion object {
        private val TAG = AccountPrefs::class.java.simpleName

        /**
         * Read once when the companion is initialized.
         */
        private val settings = AppPreferences.getInstance()
        private var instance: AccountPrefs? = null

        @JvmStatic
        fun getInstance(context: Context): AccountPrefs? {
            if (instance == null) {
                instance = AccountPrefs(context.applicationContext)
            }
            return instance

        }
    }
}
