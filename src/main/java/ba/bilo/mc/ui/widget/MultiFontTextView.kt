/*
 * Text view that replaces tags like <semibold>…</semibold> with typeface spans, making all edits
 * in one SpannableStringBuilder. Its font cache is separate from MultiFontButton's but is filled
 * the same way, once for all instances. setText shows a first non-empty text raw and posts a
 * FontSpanRunnable. Every later non-empty text cancels that runnable and is spanned at once, while
 * null or empty text goes straight to the superclass.
 */
package ba.bilo.mc.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import ba.bilo.mc.R
import app.fonts.FontLoader
import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan
import spans.FontSpanRunnable

class MultiFontTextView(context: Context, attrs: AttributeSet?)
    : AppCompatTextView(context, attrs, 0) {

    private var pendingRunnable: Runnable? = null
    private var textPending = false

    init {
        // Keys must match the tag names in applyFontSpans; !! throws if a font fails to load.
        if (fontCache.isEmpty()) {
            fontCache["black"] = FontLoader.load(context, R.font.sfpro_black)!!
            fontCache["bold"] = FontLoader.load(context, R.font.sfpro_bold)!!
            fontCache["heavy"] = FontLoader.load(context, R.font.sfpro_heavy)!!
            fontCache["regular"] = FontLoader.load(context, R.font.sfpro_regular)!!
            fontCache["semibold"] = FontLoader.load(context, R.font.sfpro_semibold)!!
        }
    }

    companion object {
        public val fontCache = HashMap<String, Typeface>()
    }


    /**
     * Loads all the substrings with specific font types.
     *
     * Required syntax : "<typeface> ... </typeface>"
     * where typeface = bold, semibold, heavy, etc
     */
    fun applyFontSpans(sequence: CharSequence) {
        val tags = arrayOf("black", "bold", "heavy", "regular", "semibold")
        val builder = SpannableStringBuilder(sequence)

        for(s in tags) {
            var counter = 0
            while (builder.indexOf("<$s>", counter) != -1) {
                val start = builder.indexOf("<$s>")
                counter = builder.indexOf("</$s>", start)
                // Removing the closing tag before the opening one keeps start valid. The closing
                // tag's old position then lies s.length + 2 earlier, which is where the span ends.
                builder.replace(counter, counter+3+s.length, "")
                builder.replace(start, start+2+s.length, "")
                // SPAN_INCLUSIVE_EXCLUSIVE makes text later inserted at the span's start take the
                // font, but not text inserted at its end.
                builder.setSpan(
                    CalligraphyTypefaceSpan(fontCache[s]),
                    start,
                    counter - s.length - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // Continue from the end of the new span; removing the opening tag shifted the text.
                counter -= s.length + 2
            }
        }
        super.setText(builder, TextView.BufferType.SPANNABLE)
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
