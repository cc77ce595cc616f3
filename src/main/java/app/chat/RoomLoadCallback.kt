/*
 * Applies a freshly loaded room to the chat view model. It sets the title and subtitle from the
 * agent, may raise a rating prompt and may log a finished conversation. It then stores the room
 * and refreshes sending, buttons, attachments, subscription and banners. A failure is only logged.
 */
package app.chat

import android.util.Log
import app.account.AnalyticsTracker
import app.account.MedicalRecordApi
import events.Event
import ba.bilo.mc.R
import ba.bilo.mc.service.beans.Room
import ba.bilo.mc.ui.messaging.chat.ChatAction
import chat.ChatViewModel

internal class RoomLoadCallback(val viewModel: ChatViewModel) : MedicalRecordApi.RoomCallback {

  override fun onRoom(room: Room) {
    val agent = room.agent
    // The agent's name and profile picture show only once the assignment is accepted; until then a
    // generic chat title and an empty subtitle are used.
    if (agent != null && room.agent!!.assignmentAccepted) {
      viewModel.chatTitle.postValue(
        room.agent!!.getFullName(viewModel.app.resources)
      )
      viewModel.subtitle.postValue(
        room.agent!!.profilePic
      )
    } else {
      viewModel.chatTitle.postValue(
        viewModel.app.resources.getString(R.string.chat_biloba)
      )
      viewModel.subtitle.postValue(
        ""
      )
    }
    // This runs before viewModel.room is replaced, so it compares with the previous room: the
    // prompt fires only when a room was already loaded with shouldBeRated false and needsRating
    // holds for the new one.
    if (viewModel.needsRating(room) && viewModel.room != null && !viewModel.room!!.shouldBeRated) {
      viewModel.events.postValue(Event(ChatAction.SHOW_RATING))
    }
    viewModel.room = room
    if (room.status?.type != null) {
      // A non-null previous status means this is not the first load, so a room that is already
      // closed on first load is not logged as finished.
      if (viewModel.roomStatusType.value != null && room.status?.type == "closed") {
        AnalyticsTracker.logRoomEvent(
          AnalyticsTracker.AnalyticsEvent.chatConversationFinished,
          viewModel.roomId!!
        )
      }
      viewModel.roomStatusType.postValue(room.status?.type)
    }
    viewModel.sending.postValue(viewModel.needsRating(room))
    viewModel.addActionButtons(room)
    viewModel.attachmentsVisible.postValue(viewModel.attachmentList.isNotEmpty())
    viewModel.observeInAppSubscription()
    viewModel.updateBanners()
  }

  override fun onFailure() {
    Log.e("chatVM", "error while retrieving room")
  }
}
