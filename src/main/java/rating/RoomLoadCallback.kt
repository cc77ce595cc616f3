/*
 * Hands a room-load result to RatingViewModel: a room goes into ratingStatus, and a failure posts
 * SHOW_ERROR. Both are set through setValue, so callbacks must arrive on the main thread.
 */
package rating

import app.account.MedicalRecordApi
import ba.bilo.mc.service.beans.Room
import ba.bilo.mc.ui.messaging.rating.RatingEvent
import events.Event

class RoomLoadCallback(val viewModel: RatingViewModel) : MedicalRecordApi.RoomCallback {
    override fun onRoom(room: Room) {
        viewModel.ratingStatus.value = room
    }

    override fun onFailure() {
        viewModel.events.value = Event(RatingEvent.SHOW_ERROR)
    }
}
