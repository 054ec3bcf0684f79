package io.pridevia.pridevia.presentation.utils

import android.content.Context
import android.text.format.DateUtils
import io.pridevia.colonialinternacional.R
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

/**
 * Helper class providing standard date formats.
 */
class DateFormats private constructor() {

    /**
     * Joda formatters are immutable and thread-safe, so these shared instances can be used from
     * any thread. withZone returns a new formatter and leaves the shared one unchanged.
     */
    companion object {

        val instance = DateFormats()

        /**
         * No locale is set because the pattern is all digits. The zone is added at use time (UTC
         * in formatUtcTimestamp).
         */
        private val utcTimestampFormat = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
        /**
         * No fixed locale, so the AM/PM marker follows the device's default locale, unlike the
         * en-US formats below.
         */
        private val timeFormat = DateTimeFormat.forPattern("h:mm a")
        /**
         * Fixed to en-US so day and month names stay English whatever the device language.
         */
        private val chatDateFormat = DateTimeFormat.forPattern("EEE, MMM d, h:mm a").withLocale(Locale("en", "US"))
        private val feedDateFormat = DateTimeFormat.forPattern("MMMM d, yyyy").withLocale(Locale("en", "US"))
        private val fileDateFormat = DateTimeFormat.forPattern("MMM d, yyyy").withLocale(Locale("en", "US"))
        private val detailsDateFormat = DateTimeFormat.forPattern("h:mma MM/dd/yyyy").withLocale(Locale("en", "US"))
        private val shortDateFormat = DateTimeFormat.forPattern("MM/dd/yyyy").withLocale(Locale("en", "US"))
        private val weekdayFormat = DateTimeFormat.forPattern("EEEE").withLocale(Locale("en", "US"))
        private val shortDateTimeFormat = DateTimeFormat.forPattern("M/d/yy, h:mm a").withLocale(Locale("en", "US"))
        private val timeSuffixFormat = DateTimeFormat.forPattern(", h:mm a").withLocale(Locale("en", "US"))
        private val creditCheckDateFormat = DateTimeFormat.forPattern("MM/dd/yyyy").withLocale(Locale("en", "US"))
        /**
         * Four or more pattern letters print full text, so a Friday the 5th in March prints as
         * "Friday, March, 05".
         */
        private val dueDateFormat = DateTimeFormat.forPattern("EEEEE, MMMMM, dd").withLocale(Locale("en", "US"))
        private val loanCloseDateFormat = DateTimeFormat.forPattern("MM/dd/yy").withLocale(Locale("en", "US"))
        private val dateFormat = DateTimeFormat.forPattern("yyyy-MM-dd").withLocale(Locale("en", "US"))

        fun formatChatDate(time: DateTime?): String {
            // Prints in the device's default zone; null yields an empty string rather than null.
            return if (time != null) time.toString(chatDateFormat.withZone(DateTimeZone.getDefault())) else ""
        }

        fun formatDetailsDate(time: DateTime?): String {
            return if (time != null) time.toString(detailsDateFormat.withZone(DateTimeZone.getDefault())) else ""
        }

        fun formatDueDate(time: DateTime?): String {
            return if (time != null) time.toString(dueDateFormat.withZone(DateTimeZone.getDefault())) else ""
        }

        fun formatDate(time: DateTime?): String {
            return if (time != null) time.toString(dateFormat.withZone(DateTimeZone.getDefault())) else ""
        }

        fun formatLoanCloseDate(time: DateTime?): String {
            return if (time != null) time.toString(loanCloseDateFormat.withZone(DateTimeZone.getDefault())) else ""
        }

        /**
         * Parses the specified timestamp using the specified date/time pattern. Returns null if the
         * timestamp is invalid.
         */
        fun parseDateTime(value: String, pattern: String): DateTime? {
            // A malformed pattern throws from forPattern, outside the try, so only a bad value
            // yields null.
            val format = DateTimeFormat.forPattern(pattern).withLocale(Locale("en", "US"))
            var time: DateTime? = null
            try {
                // No zone is set, so values without an offset are read in the device's default
                // zone.
                time = format.parseDateTime(value)
            } catch (e: UnsupportedOperationException) {
                // Invalid input yields null.
            } catch (e: IllegalArgumentException) {
                // Invalid input yields null.
            }

            return time
        }
    }

    /**
     * Formats the specified timestamp as a relative day. For example if the date represents
     * today's date "Today" is returned, the previous day would return "Yesterday" and all
     * other dates would return "January 28, 2000" style dates.
     */
    fun formatRelativeDate(context: Context, date: LocalDate?): String {
        if (date != null) {
            val currentDate = DateTime.now().toLocalDate()
            val yesterdayDate = currentDate.minusDays(1)
            // LocalDate comparison ignores time of day; any moment on the current calendar date
            // counts as today.
            if (date == currentDate) {
                return context.getString(R.string.today)
            } else if (date == yesterdayDate) {
                return context.getString(R.string.yesterday)
            }

            return date.toString(DateFormats.feedDateFormat.withZone(DateTimeZone.getDefault()))
        }

        return ""
    }

    /**
     * Formats a timestamp relative to now. Today's timestamps return the time, e.g. "12:00 PM",
     * the previous day returns "Yesterday", timestamps within the last six days return the
     * weekday, e.g. "Monday", and all other timestamps return "MM/dd/yyyy" style dates.
     */
    fun formatSmartTime(context: Context, time: DateTime?): String {
        if (time != null) {
            val now = DateTime.now()
            // Order matters: today first, then yesterday, then the weekday window. Yesterday would
            // otherwise print as a weekday name.
            if (DateUtils.isToday(time.millis)) {
                return time.toString(DateFormats.timeFormat.withZone(DateTimeZone.getDefault()))
            } else if (isYesterday(time.millis)) {
                return context.getString(R.string.yesterday)
            } else if (time.isAfter(now.minusDays(6))) {
                return time.toString(DateFormats.weekdayFormat.withZone(DateTimeZone.getDefault()))
            }

            return time.toString(DateFormats.shortDateFormat.withZone(DateTimeZone.getDefault()))
        }

        return ""
    }

    /**
     * Format a reference timestamp in the form "12:00 PM"
     */
    fun formatTime(time: DateTime?): String {
        return if (time != null) time.toString(timeFormat.withZone(DateTimeZone.getDefault())) else ""
    }

    /**
     * Formats the specified timestamp for a feed in the form "January 28, 2000" in the default
     * time zone.
     */
    fun formatFeedDate(time: DateTime?): String {
        return if (time != null) time.toString(feedDateFormat.withZone(DateTimeZone.getDefault())) else ""
    }

    /**
     * Formats the specified timestamp for the credit check view in the form "MM/dd/yyyy" in the
     * default time zone.
     */
    fun formatCreditCheckDate(time: DateTime?): String {
        return if (time != null) time.toString(creditCheckDateFormat.withZone(DateTimeZone.getDefault())) else ""
    }

    /**
     * Formats the specified timestamp relative to now as a number of days.
     */
    fun formatDaysSince(context: Context, time: DateTime?): String {
        if (time == null) {
            return ""
        }

        // toDays truncates: 23 hours gives 0 and the "less than 1 day" text; 47 hours gives 1.
        val days = TimeUnit.MILLISECONDS.toDays(DateTime.now().millis - time.millis).toInt()
        return if (days == 0)
            context.getString(R.string.less_than_1_day)
        else
            context.resources.getQuantityString(R.plurals.loan_status_days, days, days)

    }

    /**
     * Formats the specified timestamp in UTC in the form "yyyy-MM-dd HH:mm:ss", or returns null
     * if no timestamp is given.
     */
    fun formatUtcTimestamp(time: DateTime?): String? {
        // Unlike the other formatters, null input returns null instead of an empty string.
        return time?.toString(utcTimestampFormat.withZone(DateTimeZone.UTC))
    }

    fun formatFileDate(time: DateTime?): String {
        return if (time != null) time.toString(fileDateFormat.withZone(DateTimeZone.getDefault())) else ""
    }

    /**
     * Returns the UTC offset in minutes of the default time zone.
     */
    val timeZoneOffsetMinutes: Long
        get() {
            val timeZone = DateTimeZone.getDefault()
            val time = DateTime.now()
            // The offset is taken at the current instant, so it follows daylight saving; e.g. a
            // zone five hours behind UTC gives -300.
            val offset = timeZone.getOffset(time.millis)
            return TimeUnit.MILLISECONDS.toMinutes(offset.toLong())
        }

    fun formatDateOrCreditCheck(time: DateTime?): String {
        if (time == null) {
            return ""
        }

        // Today's timestamps show only the time; all others show MM/dd/yyyy.
        return if (isToday(time)) {
            time.toString(timeFormat.withZone(DateTimeZone.getDefault()))
        } else formatCreditCheckDate(time)

    }

    fun formatRelativeDateTime(context: Context, time: DateTime?): String {
        if (time != null) {
            // The pattern starts with ", " so appending to "Today" gives e.g. "Today, 3:05 PM".
            val timeString = time.toString(DateFormats.timeSuffixFormat.withZone(DateTimeZone.getDefault()))
            if (DateUtils.isToday(time.millis)) { // Preface message with "Today" if it is today.
                return context.getString(R.string.today) + timeString
            } else if (isYesterday(time.millis)) {
                // Yesterday's timestamps drop the time of day.
                return context.getString(R.string.yesterday)
            }

            return time.toString(DateFormats.shortDateTimeFormat.withZone(DateTimeZone.getDefault()))
        }

        return ""
    }

    fun formatWithPattern(date: DateTime, pattern: String): String {
        val format = DateTimeFormat
                .forPattern(pattern)
                .withLocale(Locale("en", "US"))
                .withZone(DateTimeZone.getDefault())
        return date.toString(format)
    }

    private fun isToday(time: DateTime): Boolean {
        // time's date is taken in the device's default zone, as is today's date from LocalDate().
        return time.withZone(DateTimeZone.getDefault()).toLocalDate() == LocalDate()
    }

    private fun isYesterday(millis: Long): Boolean {
        // Both calendars use the default zone. Subtracting a day rolls month and year, e.g. the
        // 1st of a month goes to the last day of the previous month; all three fields are then
        // compared.
        val now = Calendar.getInstance()
        val then = Calendar.getInstance()
        then.timeInMillis = millis
        now.add(Calendar.DAY_OF_MONTH, -1)

        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR) && now.get(Calendar.MONTH) == then.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) == then.get(Calendar.DAY_OF_MONTH)
    }
}
