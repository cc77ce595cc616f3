/*
 * Turns the time since a date into a localized age text, using the coarsest unit that fits. The
 * choices are a born-today text, days below 14 days, weeks and spare days below 2 months, months
 * and spare weeks below 2 years, and otherwise years and spare months. Each remainder comes from
 * adding the whole units back onto the date and counting the finer unit from there to today. All
 * counts go through countUnitsSince, which compares calendar dates only.
 */
package app.util

import android.content.res.Resources
import ba.bilo.mc.R
import org.threeten.bp.LocalDate
import org.threeten.bp.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

object AgeFormatter {

    @JvmStatic
    fun formatAge(res: Resources, date: Date, isGirl: Boolean): String {
        val cbd = GregorianCalendar()
        cbd.time = date
        val today = GregorianCalendar()
        // A date on today's calendar day returns the gendered born-today text before any counting.
        if (cbd[Calendar.YEAR] == today[Calendar.YEAR] &&
                cbd[Calendar.MONTH] == today[Calendar.MONTH] &&
                cbd[Calendar.DAY_OF_MONTH] == today[Calendar.DAY_OF_MONTH]) {
            return if (isGirl) {
                res.getString(R.string.born_today_girl)
            } else {
                res.getString(R.string.born_today_boy)
            }
        }
        if (daysSince(date) < 14) {
            val days = daysSince(date)
            val d = res.getQuantityString(R.plurals.day, days, days)
            return "$d"
        }
        if (monthsSince(date) < 2) {
            // For a birth 40 days ago, months is 1 and weeks is 5. Adding 5 weeks leaves 5 days,
            // which gives "5 weeks and 5 days".
            val weeks = countUnitsSince(date, ChronoUnit.WEEKS)
            val soonerMonth = GregorianCalendar()
            soonerMonth.time = date
            soonerMonth.add(Calendar.WEEK_OF_MONTH, weeks)
            val soonerDate = soonerMonth.time
            val days = daysSince(soonerDate)
            val w = res.getQuantityString(R.plurals.week, weeks, weeks)
            return if (days != 0) {
                val d = res.getQuantityString(R.plurals.day, days, days)
                String.format(res.getString(R.string.date_and), w, d)
            } else {
                "$w"
            }
        }
        // For a birth 14 months and 10 days ago, months is 14. Adding 14 months leaves 10 days,
        // which is 1 whole week.
        if (countUnitsSince(date, ChronoUnit.YEARS) < 2) {
            val months = monthsSince(date)
            val soonerMonth = GregorianCalendar()
            soonerMonth.time = date
            soonerMonth.add(Calendar.MONTH, months)
            val soonerDate = soonerMonth.time
            val weeks = countUnitsSince(soonerDate, ChronoUnit.WEEKS)
            val m = res.getQuantityString(R.plurals.month, months, months)
            return if (weeks != 0) {
                val w = res.getQuantityString(R.plurals.week, weeks, weeks)
                String.format(res.getString(R.string.date_and), m, w)
            } else {
                "$m"
            }
        }
        // Any weeks left after the whole months are dropped at this scale.
        val years = countUnitsSince(date, ChronoUnit.YEARS)
        val soonerMonth = GregorianCalendar()
        soonerMonth.time = date
        soonerMonth.add(Calendar.YEAR, years)
        val soonerDate = soonerMonth.time
        val months = monthsSince(soonerDate)
        val y = res.getQuantityString(R.plurals.year, years, years)
        return if (months != 0) {
            val m = res.getQuantityString(R.plurals.month, months, months)
            String.format(res.getString(R.string.date_and), y, m)
        } else {
            "$y"
        }
    }

    @JvmStatic
    fun daysSince(date: Date): Int {
        return countUnitsSince(date, ChronoUnit.DAYS)
    }

    @JvmStatic
    fun countUnitsSince(date: Date, unit: ChronoUnit): Int {
        val cbd = GregorianCalendar()
        cbd.time = date
        // Calendar months start at 0 and LocalDate months at 1. Dropping the time of day makes the
        // count run in whole calendar days.
        val localDate = LocalDate.of(cbd[Calendar.YEAR], cbd[Calendar.MONTH] + 1, cbd[Calendar.DAY_OF_MONTH])
        // current date in the system default zone
        val today = LocalDate.now()
        // until counts only complete units, so 13 days gives 1 week. The Long result is narrowed
        // to Int.
        return localDate.until(today, unit).toInt()
    }

    @JvmStatic
    fun monthsSince(date: Date): Int {
        return countUnitsSince(date, ChronoUnit.MONTHS)
    }
}
