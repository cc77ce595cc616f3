/*
 * Once a user arrives, it searches rooms for that user's id, passing the view model's class name
 * as the second argument. Results go through SelectedUserRoomsCallback, and a user fetch error
 * posts SHOW_ERROR.
 */
package app.roomlist

import app.account.BackendApi
import events.Event
import ba.bilo.mc.service.beans.User
import ba.bilo.mc.ui.messaging.roomlist.RoomListEvent

class UserSelectListener(private val viewModel: RoomListViewModel) :
    BackendApi.CurrentUserCallback {

    override fun onUser(user: User) {
        val userId = user.id!!
        viewModel.messagingService.searchRooms(
            userId,
            RoomListViewModel::class.java.name,
            SelectedUserRoomsCallback(viewModel, userId)
        )
    }

    override fun onError(e: Throwable) {
        viewModel.events.value = Event(RoomListEvent.SHOW_ERROR)
    }
}
