/*
 * Continues the view model's startup: once the current user arrives, it loads that user's rooms
 * and passes them to buildSections. A failure to fetch the user posts SHOW_ERROR. A failure to
 * load rooms is ignored, so the previous sections stay on screen. The user id must be non-null in
 * both steps.
 */
package app.roomlist

import app.account.BackendApi
import app.account.MedicalRecordApi
import events.Event
import ba.bilo.mc.service.beans.Room
import ba.bilo.mc.service.beans.User
import ba.bilo.mc.ui.messaging.roomlist.RoomListEvent

class UserLoadListener(private val viewModel: RoomListViewModel) :
    BackendApi.CurrentUserCallback {

    override fun onUser(user: User) {
        viewModel.messagingService.loadRooms(
            user.id!!,
            UserRoomsCallback(viewModel, user)
        )
    }

    override fun onError(e: Throwable) {
        viewModel.events.value = Event(RoomListEvent.SHOW_ERROR)
    }

    class UserRoomsCallback(private val viewModel: RoomListViewModel, private val user: User) :
        MedicalRecordApi.RoomListCallback {

        override fun onRooms(rooms: List<Room>) {
            viewModel.buildSections(user.id!!, rooms)
        }

        override fun onFailure() {
            // ignore
        }
    }
}
