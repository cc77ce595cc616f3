package app.chat2

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan

/**
 * Server texts mark bold parts between two `*`: format sets them in boldFont and drops the markers,
 * e.g. "Get *50%* off" becomes "Get 50% off" with "50%" bold. A lone `*` stays as it is.
 */
object SpanFormatter {

    /** Set once at app start (BilobaMCApp). */
    lateinit var boldFont: Typeface

    /** A null text gives an empty one. */
    @JvmStatic
    fun format(text: String?): CharSequence {
        val builder = SpannableStringBuilder(text ?: "")
        var start = builder.indexOf("*")
        while (start != -1) {
            val end = builder.indexOf("*", start + 1)
            if (end == -1) break
            builder.setSpan(CalligraphyTypefaceSpan(boldFont), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            builder.replace(end, end + 1, "")
            builder.replace(start, start + 1, "")
            start = builder.indexOf("*", end - 1)
        }
        return builder
    }
}
