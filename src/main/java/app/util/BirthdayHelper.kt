/*
 * Parses birthday text with a country-dependent pattern and checks dates against the current day
 * or year. parseBirthday asks isUsCountry, which reads the default locale's country, to pick the
 * US or world pattern resource. It parses strictly in UTC. The day and year checks compare
 * calendar fields in the default zone, and the extension functions only delegate to them.
 */
package app.util

import android.annotation.SuppressLint
import android.content.res.Resources
import ba.bilo.mc.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

object BirthdayHelper {
  @JvmStatic
  fun isUsCountry(): Boolean {
    // Only these countries get the US pattern; every other country gets the world pattern.
    val usCompatibleCountries = arrayOf("us", "ph", "ca", "pw", "fm")
    return Locale.getDefault().country.lowercase() in usCompatibleCountries
  }

  @JvmStatic
  @SuppressLint("SimpleDateFormat")
  fun parseBirthday(res: Resources, date: String): Date {
    if (isUsCountry()) {
      val format = res.getString(R.string.birthday_simple_date_format_us)
      return SimpleDateFormat(format).apply {
        // Strict parsing throws ParseException for out-of-range fields such as a month of 13,
        // instead of rolling them over.
        isLenient = false
        // The returned instant is midnight UTC of the entered day.
        timeZone = TimeZone.getTimeZone("UTC") // IMPORTANT
      }.parse(date)
    }
    val format = res.getString(R.string.birthday_simple_date_format_world)
    return SimpleDateFormat(format).apply {
      isLenient = false
      timeZone = TimeZone.getTimeZone("UTC") // IMPORTANT
    }.parse(date)
  }

  @JvmStatic
  fun isSameYear(date: Date): Boolean {
    val cbd = GregorianCalendar()
    cbd.time = date
    val today = GregorianCalendar()
    return cbd[Calendar.YEAR] == today[Calendar.YEAR]
  }

  @JvmStatic
  fun isToday(date: Date): Boolean {
    val cbd = GregorianCalendar()
    cbd.time = date
    val today = GregorianCalendar()
    return cbd[Calendar.YEAR] == today[Calendar.YEAR] &&
        cbd[Calendar.MONTH] == today[Calendar.MONTH] &&
        cbd[Calendar.DAY_OF_MONTH] == today[Calendar.DAY_OF_MONTH]
  }

  @JvmStatic
  fun isYesterday(date: Date): Boolean {
    val cbd = GregorianCalendar()
    cbd.time = date
    val yesterday = GregorianCalendar()
    // Calendar arithmetic crosses month and year edges, so 1 March yields the last day of
    // February.
    yesterday.add(Calendar.DATE, -1)
    return cbd[Calendar.YEAR] == yesterday[Calendar.YEAR] &&
        cbd[Calendar.MONTH] == yesterday[Calendar.MONTH] &&
        cbd[Calendar.DAY_OF_MONTH] == yesterday[Calendar.DAY_OF_MONTH]
  }
}

/** Extension form of BirthdayHelper.isToday. */
fun Date.isToday(): Boolean = BirthdayHelper.isToday(this)

/** Extension form of BirthdayHelper.isYesterday. */
fun Date.isYesterday(): Boolean = BirthdayHelper.isYesterday(this)

/** Extension form of BirthdayHelper.isSameYear. */
fun Date.isSameYear(): Boolean = BirthdayHelper.isSameYear(this)
