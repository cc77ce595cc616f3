package rating

import app.account.MedicalRecordApi
import ba.bilo.mc.ui.messaging.rating.RatingEvent
import events.Event

/**
 * Result of sending the rating: a sent rating closes the screen and tells the chat.
 */
class RatingCallback(val viewModel: RatingViewModel) : MedicalRecordApi.ResultCallback {
    override fun onSuccess() {
        viewModel.events.value = Event(RatingEvent.RATE_AND_CLOSE)
    }

    override fun onFailure() {
        viewModel.events.value = Event(RatingEvent.RATE_FAIL)
    }
}
