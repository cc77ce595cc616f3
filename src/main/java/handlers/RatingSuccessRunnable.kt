package handlers

import android.os.Bundle
import ba.bilo.mc.ui.messaging.chat.ChatFragment
import ba.bilo.mc.ui.messaging.rating.RatingFragment
import navigation.NavigationHelper

/**
 * Runs once the done animation has shown: a sent rating is reported to the chat under
 * "ratingSent", then the rating screen closes.
 */
class RatingSuccessRunnable(val fragment: RatingFragment, val rateAndExit: Boolean) : Runnable {
    override fun run() {
        if (!fragment.isAdded) return
        val result = Bundle()
        result.putBoolean("ratingSent", rateAndExit)
        fragment.parentFragmentManager.setFragmentResult(ChatFragment.RATING_REQUEST_KEY, result)
        NavigationHelper.findNavController(fragment).popBackStack()
    }
}
