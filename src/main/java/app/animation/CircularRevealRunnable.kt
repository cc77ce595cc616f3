/*
 * Makes a view visible and plays a circular reveal from its center over the given duration,
 * skipping everything when the view is detached.
 */
package app.animation

import android.view.View
import android.view.ViewAnimationUtils
import kotlin.math.max

class CircularRevealRunnable(private val view: View, private val durationMillis: Long) : Runnable {
    override fun run() {
        if (view.isAttachedToWindow) {
            view.visibility = View.VISIBLE
            val centerX = view.width / 2
            val centerY = view.height / 2
            // The end radius is the longer side, so a 400x300 view ends at 400, past the 250
            // distance from center to corner.
            val radius = max(view.width, view.height)
            ViewAnimationUtils.createCircularReveal(view, centerX, centerY, 0f, radius.toFloat()).apply {
                duration = durationMillis
                start()
            }
        }
    }
}
