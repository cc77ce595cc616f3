/*
 * Button that turns tags such as <bold>…</bold> in its text into typeface spans. The fonts come
 * from a cache that every MultiFontButton shares and that is filled once. The first non-empty
 * setText shows the raw text at once and posts a FontSpanRunnable. Later non-empty calls cancel
 * that pending runnable and apply the spans straight away.
 */
package ba.bilo.mc.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import ba.bilo.mc.R
import app.fonts.FontLoader
import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan
import spans.FontSpanRunnable

class MultiFontButton(context: Context, attrs: AttributeSet?)
    : AppCompatButton(context, attrs, 0) {

    private var pendingRunnable: Runnable? = null
    /**
     * Becomes true after the first non-empty text and is never cleared, so only that first text
     * goes through the posted runnable.
     */
    private var textPending = false


    init {
        loadFonts(context)
        loadFonts(context)
    }

    companion object {
        public val fontCache = HashMap<String, Typeface>()
    }

    /**
     * Loads the tag fonts into the shared cache once.
     */
    fun loadFonts(context: Context) {
        // Keys must match the tag names in applyFontSpans; !! throws if a font fails to load.
        if (fontCache.isEmpty()) {
            fontCache["black"] = FontLoader.load(context, R.font.sfpro_black)!!
            fontCache["bold"] = FontLoader.load(context, R.font.sfpro_bold)!!
            fontCache["heavy"] = FontLoader.load(context, R.font.sfpro_heavy)!!
            fontCache["regular"] = FontLoader.load(context, R.font.sfpro_regular)!!
            fontCache["semibold"] = FontLoader.load(context, R.font.sfpro_semibold)!!
        }
    }


    /**
     * Loads all the substrings with specific font types.
     *
     * Required syntax : "<typeface> ... </typeface>"
     * where typeface = bold, semibold, heavy, etc
     */
    fun applyFontSpans(sequence: CharSequence) {
        val tags = arrayOf("black", "bold", "heavy", "regular", "semibold")
        var str = sequence

        for(s in tags) {
            var counter = 0
            while (str.indexOf("<$s>", counter) != -1) {
                val start = str.indexOf("<$s>")
                counter = str.indexOf("</$s>", start)
                val builder = SpannableStringBuilder(str)
                // The closing tag is removed first so that start, which lies before it, keeps its
                // position. For "a<bold>xy</bold>", start is 1 and counter is 9. After both
                // removals the text is "axy" and the span covers 1 to 3, the word xy.
                builder.replace(counter, counter+3+s.length, "")
                builder.replace(start, start+2+s.length, "")
                builder.setSpan(
                    CalligraphyTypefaceSpan(fontCache[s]),
                    start,
                    counter - s.length - 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                str = builder
                // Continue from the end of the new span; removing the opening tag shifted the text.
                counter -= s.length + 2
            }
        }
        // Calls the superclass setText directly, so the override's pending-text logic is not
        // entered again.
        super.setText(str, TextView.BufferType.SPANNABLE)
    }



    override fun setText(sequence: CharSequence?, type: BufferType?) {
        if (textPending || sequence == null || sequence.isEmpty()) {
            super.setText(sequence, type)
            if (sequence != null && sequence.isNotEmpty()) {
                removeCallbacks(pendingRunnable)
                applyFontSpans(sequence)
                textPending = true
            }
        } else {
            pendingRunnable = FontSpanRunnable(this, sequence)
            post(pendingRunnable)
            textPending = true
            super.setText(sequence, type)
        }
    }
}
