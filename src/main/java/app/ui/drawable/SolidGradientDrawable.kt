package app.ui.drawable

import android.graphics.drawable.GradientDrawable

/**
 * GradientDrawable whose setColor only forwards to the parent's solid fill color.
 */
class SolidGradientDrawable : GradientDrawable() {
    override fun setColor(color: Int) {
        super.setColor(color)
    }
}
