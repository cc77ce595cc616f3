/*
 * Opens a chat room for a chosen kid in two steps: once the current user arrives, the kid is added
 * through the messaging service. On success the room id is logged to analytics, stored in the view
 * model and a ROOM_CREATED event is posted. A failure at either step raises the view model's error
 * event.
 */
package zalvomex

import app.account.AnalyticsTracker
import app.account.BackendApi
import app.account.MedicalRecordApi
import events.Event
import ba.bilo.mc.service.beans.Kid
import ba.bilo.mc.service.beans.User
import ba.bilo.mc.ui.messaging.zalvomex.ZalvoMexEvent

@Suppress("JoinDeclarationAndAssignment")
class RoomCreateCallback(val viewModel: ZalvoMexViewModel, val kid: Kid) : BackendApi.CurrentUserCallback {
    override fun onError(e: Throwable) {
        ZalvoMexViewModel.showError(viewModel, e.message)
    }

    override fun onUser(user: User) {
        viewModel.messagingService.addKid(user, kid, ChatStartCallback(viewModel))
    }

    class ChatStartCallback(val viewModel: ZalvoMexViewModel) : MedicalRecordApi.KidCallback {
        override fun onSuccess(roomId: String) {
            AnalyticsTracker.logRoomEvent(AnalyticsTracker.AnalyticsEvent.chatConversationStarted, roomId)
            // The room id is stored before the event is posted, so observers reacting to
            // ROOM_CREATED can read it from the view model.
            viewModel.roomId = roomId
            viewModel.events.value = Event(ZalvoMexEvent.ROOM_CREATED)
        }

        override fun onFailure() {
            ZalvoMexViewModel.showError(viewModel, null)
        }
    }
}
