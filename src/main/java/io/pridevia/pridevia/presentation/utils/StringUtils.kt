/*
 * Provides string helpers for the UI layer: building OkHttp request bodies, formatting and parsing
 * money, percentages, phone numbers and addresses, and turning thrown errors into user-facing
 * messages. The private constructor and the single companion instance mean callers go through the
 * companion functions, which forward to the matching instance methods. The phone helpers follow
 * one flow: trim, parse with libphonenumber using US as the default region, check validity, then
 * build text from the country code and national number, logging parse failures at debug level.
 * Many helpers route input through isEmpty or nullToEmpty, so null or empty input gives an empty
 * result instead of an exception.
 */
package io.pridevia.pridevia.presentation.utils

import android.content.Context
import android.util.Base64

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import com.elvishew.xlog.XLog
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.chats.ApiException
import retrofit2.HttpException

import java.io.IOException
import java.nio.charset.Charset
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.util.Locale

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class StringUtils private constructor() {

    /**
     * Delegates every call to the shared instance.
     */
    companion object {
        /**
         * Log tag used by the phone helpers when libphonenumber rejects input.
         */
        private val tag: String = StringUtils::class.java.simpleName
        /**
         * The constructor is private, so this is the only instance and every companion function
         * forwards to it.
         */
        private val instance = StringUtils()

        fun toPlainRequestBody(text: String?): RequestBody = instance.toPlainRequestBody(text)
        fun sanitizeFilename(filename: String) = instance.sanitizeFilename(filename)
        fun base64Encode(text: String?): String = instance.base64Encode(text)
        fun removeNullString(text: String?): String = instance.removeNullString(text)
        fun formatUsPhone(text: String?): String = instance.formatUsPhone(text)
        fun formatPhoneNumberDisplay(phoneNumber: String): String =
            instance.formatPhoneNumberDisplay(phoneNumber)

        fun parseMoney(moneyString: String): Double = instance.parseMoney(moneyString)
        fun parsePercent(percentString: String): Float = instance.parsePercent(percentString)
        fun nullToEmpty(text: String?): String = instance.nullToEmpty(text)
        fun stripNonDigits(src: String): String = instance.stripNonDigits(src)
        fun isEmpty(text: String?): Boolean = instance.isEmpty(text)
        fun isValidPhoneNumber(text: String?): Boolean = instance.isValidPhoneNumber(text)
        fun containsDot(name: String): Boolean = instance.containsDot(name)
        fun extractPhoneDigits(phoneNumber: String): String =
            instance.extractPhoneDigits(phoneNumber)

        fun toPlainTextRequestBody(text: String?): RequestBody =
            instance.toPlainTextRequestBody(text)

        fun toJsonRequestBody(json: String?): RequestBody =
            instance.toJsonRequestBody(json)

        fun formatDollars(amount: Long): String = instance.formatDollars(amount)
        fun formatCurrency(amount: Double): String = instance.formatCurrency(amount)
        fun formatPercent(amount: Float): String = instance.formatPercent(amount)
        fun formatWith(
            amount: Double,
            format: DecimalFormat
        ): String = instance.formatWith(
            amount,
            format
        )
        fun getErrorMessage(
            context: Context,
            e: Throwable
        ): String? = instance.getErrorMessage(context, e)
        fun formatAddress(
            thoroughfare: String,
            city: String,
            state: String,
            zip: String
        ): String = instance.formatAddress(
            thoroughfare,
            city,
            state,
            zip
        )
        fun splitIntoChunks(
            src: String,
            chunkSize: Int
        ): List<String> = instance.splitIntoChunks(
            src,
            chunkSize
        )

        fun padLeftWithZeros(
            value: Int,
            length: Int
        ): String = instance.padLeftWithZeros(
            value,
            length
        )

        fun equalsIgnoreNull(
            s0: String,
            s1: String
        ): Boolean = instance.equalsIgnoreNull(s0, s1)

        fun withHttpsPrefix(
            url: String?
        ) = instance.withHttpsPrefix(url)
    }

    /**
     * Null text becomes an empty plain-text body rather than failing.
     */
    fun toPlainRequestBody(text: String?): RequestBody =
        RequestBody.create("text/plain".toMediaTypeOrNull(), text ?: "")

    fun nullToEmpty(text: String?): String = text ?: ""

    fun isEmpty(text: String?): Boolean = text == null || text == ""
    /**
     * Unlike toPlainRequestBody, a null argument throws NullPointerException here because of the
     * non-null assertion.
     */
    fun toPlainTextRequestBody(text: String?) = RequestBody.create("text/plain".toMediaTypeOrNull(), text!!)
    fun toJsonRequestBody(text: String?) = RequestBody.create("application/json".toMediaTypeOrNull(), text!!)
    fun formatDollars(amount: Long): String {
        val format = NumberFormat.getInstance(Locale.US) as DecimalFormat
        format.applyPattern("#,###,###,###")
        // Negative amounts give an empty string; otherwise grouping is fixed to US commas, so
        // 1234567 becomes "$1,234,567".
        return if (amount < 0) "" else "$".plus(format.format(amount))
    }
    fun formatCurrency(amount: Double): String {
        val format = NumberFormat.getInstance(Locale.getDefault()) as DecimalFormat
        // The dollar sign is a literal prefix in the pattern, and the pattern has no fraction
        // digits, so 1234.5 in a US locale rounds half-even to "$1,234".
        format.applyPattern("$#,###,###,###")
        return format.format(amount)
    }
    fun formatPercent(amount: Float): String {
        val format = NumberFormat.getInstance(Locale.getDefault()) as DecimalFormat
        format.applyPattern("###.##%")
        // The percent pattern multiplies by 100, so dividing first keeps the number as given:
        // 12.5f becomes 0.125 and prints as "12.5%".
        return format.format(amount.toDouble() / 100)
    }

    fun formatWith(amount: Double, format: DecimalFormat): String {
        // A zero amount is shown as blank rather than formatted.
        return if (amount == 0.toDouble()) {
            ""
        } else format.format(amount)
    }


    /**
     * @param src String src string to strip
     * @return String with every non-digit character removed
     */
    fun stripNonDigits(src: String): String {
        // For example "(555) 123-4567" becomes "5551234567".
        return if (isEmpty(src)) "" else src.replace("\\D+".toRegex(), "")
    }


    /**
     * Check a phone number against the phone number validator.
     * @param number String an number to be examined.
     * @return true if the phone number is valid; otherwise false.
     */
    fun isValidPhoneNumber(number: String?): Boolean {
        if (isEmpty(number)) return false
        val phoneUtil = PhoneNumberUtil.getInstance()
        return try {
            // Numbers without a leading plus are read as US numbers because of the default region.
            val phoneNumber = phoneUtil.parse(
                number,
                "US"
            )
            phoneUtil.isValidNumber(phoneNumber)
        } catch (ex: NumberParseException) {
            XLog.tag(Companion.tag).d(ex)
            false
        }
    }

    @Throws(ParseException::class)
    fun parseMoney(moneyString: String): Double {
        val instance = NumberFormat.getInstance(Locale.getDefault()) as DecimalFormat
        // The pattern's separators come from the default locale's symbols. Parsing reads the
        // longest leading number, so "$1,234.50" gives 1234.5 in a US locale, and a ParseException
        // is thrown when no number starts the string.
        instance.applyPattern("#,###,###,###.##")
        /* Strip the dollar symbol. */
        return instance.parse(moneyString.replace("$", "")).toDouble()
    }

    @Throws(ParseException::class)
    fun parsePercent(percentString: String): Float {
        val instance = NumberFormat.getInstance(Locale.getDefault()) as DecimalFormat
        instance.applyPattern("#,###,###,###.##")
        /* Strip the percent symbol. */
        return instance.parse(percentString.replace("%", "")).toFloat()
    }

    /**
     * Appends a comma to a non-empty string.
     */
    fun appendComma(src: String): String {
        // For example "Main St" becomes "Main St,", while an empty part stays empty so
        // formatAddress can skip it.
        return if (nullToEmpty(src).isEmpty()) "" else "$src,"
    }

    /**
     * Accepts a string which is a phone number and formats.
     * @param phoneNumber String which is to be formatted.
     * @return the formatted string in +<country code><national number> format,
     * or an empty string if the number is not valid.
     */
    fun formatUsPhone(phoneNumber: String?): String {

        if (isEmpty(phoneNumber)) return ""

        val phoneUtil = PhoneNumberUtil.getInstance()
        try {
            val number = phoneUtil.parse(
                phoneNumber!!.trim { it <= ' ' },
                "US"
            )
            return if (phoneUtil.isValidNumber(number)) {
                // The output has only digits after the plus, with no separators; an invalid or
                // unparseable number gives an empty string.
                String.format(
                    Locale.US,
                    "+%s%s",
                    number.countryCode.toString(),
                    number.nationalNumber.toString()
                )
            } else {
                ""
            }
        } catch (ex: NumberParseException) {
            XLog.tag(Companion.tag).d(ex)
            return ""
        }
    }

    /**
     * Accepts a string which is a phone number and formats.
     * @param phoneNumber String which is to be formatted.
     * @return the national number for US numbers, +<country code><national number>
     * for other valid numbers, otherwise the input unchanged.
     */
    fun formatPhoneNumberDisplay(phoneNumber: String): String {

        if (isEmpty(phoneNumber)) return ""

        val phoneUtil = PhoneNumberUtil.getInstance()
        var formatNumber = phoneNumber
        try {
            val number = phoneUtil.parse(
                phoneNumber.trim { it <= ' ' },
                "US"
            )
            if (phoneUtil.isValidNumber(number)) {
                // Country code 1 is shared by every region in the North American plan, so any
                // valid number with that code is shown without a prefix, not only US numbers.
                formatNumber = if (number.countryCode == phoneUtil.getCountryCodeForRegion("US"))
                    String.format(
                        Locale.US,
                        "%s",
                        number.nationalNumber.toString()
                    )
                else
                    String.format(
                        Locale.US,
                        "+%s%s",
                        number.countryCode.toString(),
                        number.nationalNumber.toString()
                    )
            }
        } catch (ex: NumberParseException) {
            XLog.tag(Companion.tag).d(ex)
        }

        // An invalid or unparseable number returns the caller's original, untrimmed text.
        return formatNumber
    }

    fun removeNullString(_text: String?): String {
        val text = nullToEmpty(_text)
        // Treats the literal text "null" in any case, as well as a real null, as empty.
        return if (text.equals("null", ignoreCase = true)) "" else text
    }

    /**
     * Get common error messages.
     * @param e the exception to be evaluated for a potential message.
     * @return a string message or a default message.
     */
    fun getErrorMessage(context: Context, e: Throwable): String? {

        if (e is ApiException) {
            // The exception's own message is returned as is and may be null.
            return e.message
        } else if (e is HttpException) {
            try {
                // The error body stream can be read only once, so this consumes it.
                val errorJsonString = e.response()!!.errorBody()!!.string()
                val response = Gson().fromJson(
                    errorJsonString,
                    ApiResponse::class.java
                )
                // Gson returns null for an empty body, which gives an empty message instead of the
                // generic one.
                return if (response != null) response.message else ""
            } catch (ex: IOException) {
            } catch (ex: JsonSyntaxException) {
            }

        }

        // Reached for any other Throwable type and when the error body cannot be read or parsed as
        // JSON.
        return context.getString(R.string.internal_error)
    }

    fun formatAddress(
        thoroughfare: String,
        city: String,
        state: String,
        zip: String
    ): String {
        // Each non-empty part ends with a comma and parts are joined by spaces, so ("1 Main St",
        // "Austin", "TX", "78701") gives "1 Main St, Austin, TX, 78701," before the last comma is
        // removed.
        val result = "${appendComma(thoroughfare)} ${appendComma(city)} ${appendComma(state)} ${appendComma(
            zip
        )}"
        // The outer trim matters when the last parts are empty: with an empty zip the text ends in
        // "TX, " and trimAndStripComma leaves "…, TX".
        return trimAndStripComma(result).trim { it <= ' ' }
    }

    fun splitIntoChunks(
        src: String,
        chunkSize: Int
    ): List<String> {
        val result = mutableListOf<String>()
        if (isEmpty(src)) return result
        // A zero chunk size returns the whole string as a single chunk.
        if (chunkSize == 0) {
            result.add(src)
            return result
        }
        // The count rounds up so that a shorter tail still gets an entry.
        // For example, "abcdef" with size 4 gives "abcd" and "ef". When the length divides evenly,
        // no extra entry is added: "abcd" with size 2 gives "ab" and "cd".
        val numEntries: Int = (src.length + chunkSize - 1) / chunkSize
        for (i in 0 until numEntries) {
            var chunk: String
            try {
                chunk = src.substring(
                    i * chunkSize,
                    (i + 1) * chunkSize
                )
            } catch (ex: StringIndexOutOfBoundsException) {
                chunk = src.substring(i * chunkSize)
            }

            result.add(chunk)
        }

        return result
    }

    fun padLeftWithZeros(
        value: Int,
        length: Int
    ): String {
        // When NumberConverter.isNullOrZero holds for the value the result is empty and no padding
        // is applied.
        var result: String = if (NumberConverter.isNullOrZero(value)) {
            ""
        } else {
            "$value"
        }

        if (result.isEmpty()) return ""

        // For example 42 with length 5 becomes "00042"; values already at least that long are
        // unchanged.
        while (result.length < length) {
            result = "0$result"
        }
        return result
    }

    fun containsDot(name: String): Boolean {
        return !isEmpty(name) && name.contains(".")
    }

    fun extractPhoneDigits(phoneNumber: String): String {
        if (isEmpty(phoneNumber)) return ""
        val trimmed = phoneNumber.trim { it <= ' ' }
        // Spaces, digits, plus and minus are kept; everything else is dropped.
        val nums = " 0123456789+-"
        var str = ""
        for (index in trimmed.indices) {
            val ch = trimmed[index]
            var isValid = false
            for (i in 0 until nums.length) {
                if (ch == nums[i]) {
                    isValid = true
                    break
                }
            }
            // A plus is kept only as the first character of the trimmed text. For example "+1
            // (202) 555-0100 ext." becomes "+1 202 555-0100 ", and the trailing space is not
            // removed.
            if (!isValid || (ch == '+' && index > 0)) {
                continue
            }
            str += trimmed[index]
        }
        return str
    }

    fun equalsIgnoreNull(
        s0: String,
        s1: String
    ): Boolean {
        // True when both refer to the same object or have equal contents.
        return s0 === s1 || nullToEmpty(s0) == nullToEmpty(s1)
    }

    fun withHttpsPrefix(url: String?): String {
        return if (nullToEmpty(url).contains("http://")) {
            nullToEmpty(url)
        } else if (nullToEmpty(url).contains("https://")) {
            nullToEmpty(url)
        } else {
            "https://" + nullToEmpty(url).replace(
                "https://",
                ""
            )
        }
    }

    /**
     * Every character outside ASCII letters, digits and underscore, including dots, becomes a
     * hyphen, so "my file.pdf" becomes "my-file-pdf".
     */
    fun sanitizeFilename(filename: String): String = filename.replace("[^a-zA-Z0-9_]".toRegex(), "-")

    fun base64Encode(stringToEncode: String?) =
        if (stringToEncode.isNullOrEmpty()) ""
        else String(Base64.encode(stringToEncode.toByteArray(), Base64.DEFAULT), Charset.forName("UTF-8"))

    /**
     * Trims the string and removes a single trailing comma.
     */
    fun trimAndStripComma(src: String): String {
        if (isEmpty(src)) return ""
        var result = src.trim { it <= ' ' }
        if (isEmpty(result)) return ""
        // Only one trailing comma is removed, so "a,," becomes "a,", and text left before the
        // removed comma is not trimmed again.
        if (result[result.length - 1] == ',') result = result.substring(
            0,
            result.length - 1
        )
        return result
    }
}
