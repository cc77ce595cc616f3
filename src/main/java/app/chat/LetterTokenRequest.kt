package app.chat

internal class LetterTokenRequest(val viewModel: ChatViewModel) : () -> Unit {
  /**
   * Throws if room or roomId is null; the token arrives in LetterTokenCallback.
   */
  override fun invoke() {
    viewModel.addActionButtons(
      viewModel.room!!,
      showPrescription = true
    )
    viewModel.connected.l(viewModel.pendingActions.isNotEmpty())
    viewModel.medicalReportService.fetchToken(
      viewModel.roomId!!,
      LetterTokenCallback(viewModel)
    )
  }
}
