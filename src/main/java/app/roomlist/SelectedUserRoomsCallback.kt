/*
 * Rebuilds the view model's sections from the rooms found for a chosen user id, using that id for
 * the unread flag; a failed search posts SHOW_ERROR.
 */
package app.roomlist

import app.account.MedicalRecordApi
import events.Event
import ba.bilo.mc.service.beans.Room
import ba.bilo.mc.ui.messaging.roomlist.RoomListEvent

class SelectedUserRoomsCallback(private val viewModel: RoomListViewModel, private val userId: String) :
    MedicalRecordApi.RoomListCallback {

    override fun onRooms(rooms: List<Room>) {
        viewModel.buildSections(userId, rooms)
    }

    override fun onFailure() {
        viewModel.events.value = Event(RoomListEvent.SHOW_ERROR)
    }
}
