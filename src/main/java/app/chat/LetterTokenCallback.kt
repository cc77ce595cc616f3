/*
 * Handles a medical report token fetched from chat: success stores the token, rebuilds the action
 * buttons, refreshes attachment visibility and asks the screen to show the letter; failure
 * rebuilds the buttons with defaults and asks it to show an error.
 */
package app.chat

import app.account.MedicalReportService
import events.Event
import ba.bilo.mc.service.beans.MedicalReportTokenResponse
import ba.bilo.mc.ui.messaging.chat.ChatAction
import chat.ChatViewModel

internal class LetterTokenCallback(val viewModel: ChatViewModel) : MedicalReportService.Callback {

  override fun onTokenReceived(response: MedicalReportTokenResponse) {
    // room!! throws if the view model has no room when the token arrives.
    this.viewModel.medicalReportToken = response
    this.viewModel.addActionButtons(
      this.viewModel.room!!,
      showPrescription = false
    )
    this.viewModel.attachmentsVisible.postValue(this.viewModel.attachmentList.isNotEmpty())
    this.viewModel.events.postValue(Event(ChatAction.SHOW_MD_LETTER))
  }

  override fun onError(error: Throwable) {
    // The buttons are rebuilt so the letter card's spinner stops.
    this.viewModel.addActionButtons(this.viewModel.room!!)
    this.viewModel.attachmentsVisible.postValue(this.viewModel.attachmentList.isNotEmpty())
    this.viewModel.events.postValue(Event(ChatAction.SHOW_ERROR))
  }
}
