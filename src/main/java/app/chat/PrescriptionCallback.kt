/*
 * Handles a prescription loaded from chat: success stores it, rebuilds the action buttons,
 * refreshes attachment visibility and asks the screen to show it; failure rebuilds the buttons
 * with showLetter false and posts an error event.
 */
package app.chat

import app.account.PrescriptionService
import events.Event
import ba.bilo.mc.service.beans.Prescription
import ba.bilo.mc.ui.messaging.chat.ChatAction
import chat.ChatViewModel

internal class PrescriptionCallback(val viewModel: ChatViewModel) :
    app.account.PlanView.PrescriptionCallback {

  override fun onPrescriptionReceived(prescription: Prescription) {
    this.viewModel.prescription = prescription
    this.viewModel.addActionButtons(this.viewModel.room!!)
    this.viewModel.attachmentsVisible.postValue(this.viewModel.attachmentList.isNotEmpty())
    this.viewModel.events.postValue(Event(ChatAction.SHOW_PRESCRIPTION))
  }

  override fun onError(e: Throwable) {
    this.viewModel.addActionButtons(
      this.viewModel.room!!,
      showLetter = false
    )
    this.viewModel.attachmentsVisible.postValue(this.viewModel.attachmentList.isNotEmpty())
    this.viewModel.events.postValue(Event(ChatAction.SHOW_ERROR))
  }
}
