package rating

import android.widget.RatingBar
import ba.bilo.mc.ui.messaging.rating.RatingFragment

/**
 * Keeps the picked number of stars; the submit button shows from one star on.
 */
class RatingBarChangeListener(val fragment: RatingFragment) : RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        fragment.vm.rating = rating.toInt()
        fragment.vm.canSubmit.value = rating >= 1f
    }
}
