package spans

import android.widget.TextView
import ba.bilo.mc.ui.widget.MultiFontButton
import ba.bilo.mc.ui.widget.MultiFontTextView

/**
 * Applies the font tags of a text once the view is laid out (posted by MultiFontButton/MultiFontTextView).
 */
class FontSpanRunnable(private val view: TextView, private val sequence: CharSequence) : Runnable {

    override fun run() {
        when (view) {
            is MultiFontButton -> view.applyFontSpans(sequence)
            is MultiFontTextView -> view.applyFontSpans(sequence)
        }
    }
}
