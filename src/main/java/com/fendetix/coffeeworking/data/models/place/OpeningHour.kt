/*
 * Holds one day's opening window as a day of week plus opening and closing hour and minute. It is
 * built from ints, numeric strings, or a Period whose times are "HHmm". Every check and display
 * builds a fresh Calendar for the current moment, using the optional time zone or else the device
 * default. It then overwrites the hour and minute, so all comparisons use today's date. Call
 * setTimeZone before querying to get results for a specific zone; the display methods pass that
 * same zone to TimeFormatter.
 */
package com.fendetix.coffeeworking.data.models.place

import android.content.Context
import com.google.firebase.firestore.Exclude
import com.fendetix.coffeeworking.networking.models.place_details.Period
import com.fendetix.coffeeworking.util.TimeFormatter
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class OpeningHour() {

    var dayOfWeek: Int = 0
    var openHour: Int = 0
    var openMin: Int = 0
    var closeHour: Int = 0
    var closeMin: Int = 0

    /**
     * Excluded from stored data and only set through setTimeZone.
     */
    @Exclude
    private var timeZone: TimeZone? = null

    constructor(dayOfWeek: Int, openHour: Int, openMin: Int, closeHour: Int, closeMin: Int)
            : this() {
        this.dayOfWeek = dayOfWeek
        this.openHour = openHour
        this.openMin = openMin
        this.closeHour = closeHour
        this.closeMin = closeMin

    }
    /**
     * Integer.valueOf turns "09" into 9 and throws NumberFormatException for text such as "9a".
     */
    constructor(dayOfWeek: Int, openHour: String, openMin: String, closeHour: String, closeMin: String)
            : this() {
        this.dayOfWeek = dayOfWeek
        this.openHour = Integer.valueOf(openHour)
        this.openMin = Integer.valueOf(openMin)
        this.closeHour = Integer.valueOf(closeHour)
        this.closeMin = Integer.valueOf(closeMin)
    }
    // Times are "HHmm" strings
    constructor(period: Period) : this() {

        if (period.open != null) {
            // Adds one so the day follows Calendar.DAY_OF_WEEK numbering, which starts at 1;
            // "0930" gives openHour 9 and openMin 30.
            dayOfWeek = period.open.day + 1
            openHour = Integer.valueOf(period.open.time.substring(0, 2))
            openMin =  Integer.valueOf(period.open.time.substring(2, 4))
        }
        if (period.close != null) {
            // With only a close entry the day comes from the close, and a missing close leaves
            // 00:00.
            if (period.open == null) {
                dayOfWeek = period.close.day + 1
            }
            closeHour = Integer.valueOf(period.close.time.substring(0, 2))
            closeMin = Integer.valueOf(period.close.time.substring(2, 4))
        }
    }

    fun isOpenNow(): Boolean {
        // The day is not compared here and both ends are exclusive. For a 09:00 to 17:00 window,
        // 12:00 gives true and exactly 09:00 gives false.
        return getNow().after(getOpeningTime()) && getNow().before(getClosingTime())
    }

    fun isToday(): Boolean {
        return dayOfWeek == getNow().get(Calendar.DAY_OF_WEEK)
    }

    private fun getClosingTime(): Calendar {
        // Each getNow call returns a new Calendar, so setting fields here leaves the other times
        // untouched.
        return getNow().apply {
            set(Calendar.HOUR_OF_DAY, closeHour)
            set(Calendar.MINUTE, closeMin)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
    }

    private fun getOpeningTime(): Calendar {
        return getNow().apply {
            set(Calendar.HOUR_OF_DAY, openHour)
            set(Calendar.MINUTE, openMin)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
    }

    fun getDisplayDay(): String {
        // Setting DAY_OF_WEEK moves the date within the current week; only its short local name is
        // kept, such as "Mon".
        return getNow().apply {
            set(Calendar.DAY_OF_WEEK, dayOfWeek)
        }
                .getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault())
    }

    fun minsUntilClose(): Long {
        val closingTime: Calendar = getClosingTime()
        // Example: closing at 17:00 and now 16:30 on the matching day gives 30. toMinutes
        // truncates, so 90 seconds gives 1, and any other day or a time past closing gives 0.
        return if (isToday() && getNow().before(closingTime)) {
            val millisecsUntilClose: Long = closingTime.timeInMillis - getNow().timeInMillis
            return TimeUnit.MILLISECONDS.toMinutes(millisecsUntilClose)
        } else {
            0L
        }
    }

    fun minsUntilOpen(): Long {
        val openingTime = getOpeningTime()
        // Same rule as minsUntilClose, counted to the opening time, so it gives 0 once the place
        // has opened.
        return if (isToday() && getNow().before(openingTime)) {
            val millisecsUntilOpen = openingTime.timeInMillis - getNow().timeInMillis
            return TimeUnit.MILLISECONDS.toMinutes(millisecsUntilOpen)
        } else {
            0L
        }
    }


    fun getDisplayClosingTime(context: Context) : String {
        return TimeFormatter.formatTime(context, timeZone, getClosingTime().time)
    }

    fun getDisplayOpeningTime(context: Context): String {
        return TimeFormatter.formatTime(context, timeZone, getOpeningTime().time)
    }

    fun getDisplayOpeningClosingTime(context: Context) : String {
        return getDisplayOpeningTime(context) + " - " + getDisplayClosingTime(context)
    }

    private fun getNow(): Calendar {
        return if (timeZone != null) {
            Calendar.getInstance(timeZone)
        } else {
            Calendar.getInstance()
        }
    }

    fun setTimeZone(timeZone: TimeZone?) {
        this.timeZone = timeZone
    }

    /**
     * Reports whether setTimeZone was given a non-null zone.
     */
    fun hasTimeZone() = timeZone != null
}
