/*
 * Once the current user is known, searches that user's rooms. The nested listener stores them,
 * picks the newest active room as newRoom, and updates the home state once isReady holds. Errors
 * and failed searches are ignored.
 */
package ui.home.observers

import android.os.Handler
import ba.bilo.mc.service.beans.Room
import ba.bilo.mc.service.beans.User
import app.account.BackendApi
import app.account.MedicalRecordApi

class UserLoadListener(private val viewModel: HomeViewModel) : BackendApi.CurrentUserCallback {

    override fun onUser(user: User) {
        viewModel.messagingService.searchRooms(user.id!!, viewModel.getClassName(), RoomsListener(viewModel))
    }

    override fun onError(error: Throwable) {}

    private class RoomsListener(private val viewModel: HomeViewModel) : MedicalRecordApi.RoomListCallback {

        override fun onRooms(rooms: List<Room>) {
            viewModel.rooms = rooms
            // newRoom becomes null when no room is open or opening.
            viewModel.newRoom = viewModel.getActiveRooms().firstOrNull()

            if (viewModel.isReady()) {
                if (!viewModel.creatingRoom) {
                    viewModel.updateHomeState()
                } else {
                    // While a room without a kid is being created, the update runs one second
                    // later on the current thread's looper, and creatingRoom is cleared in that
                    // delayed step.
                    Handler().postDelayed(
                            {
                                viewModel.creatingRoom = false
                                viewModel.updateHomeState()
                            },
                            1000
                    )
                }
            }
        }

        override fun onFailure() {}

    }
}
