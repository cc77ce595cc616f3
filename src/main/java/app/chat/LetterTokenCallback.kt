package app.chat

import app.account.MedicalReportService
import events.Event
import ba.bilo.mc.service.beans.MedicalReportTokenResponse
import ba.bilo.mc.ui.messaging.chat.ChatAction

internal class LetterTokenCallback(val viewModel: ChatViewModel) : MedicalReportService.Callback {

  override fun onTokenReceived(response: MedicalReportTokenResponse) {
    // The token is stored before SHOW_MD_LETTER is emitted, so whatever handles the event can read
    // it.
    this.viewModel.medicalReportToken = response
    this.viewModel.addActionButtons(
      this.viewModel.room!!,
      showPrescription = false
    )
    this.viewModel.connected.l(this.viewModel.pendingActions.isNotEmpty())
    this.viewModel.events.l(Event(ChatAction.SHOW_MD_LETTER))
  }

  override fun onError(error: Throwable) {
    // On error the action buttons are not rebuilt.
    this.viewModel.events.l(Event(ChatAction.SHOW_ERROR))
  }
}
