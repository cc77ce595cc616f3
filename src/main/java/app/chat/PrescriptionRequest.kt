package app.chat

internal class PrescriptionRequest(val viewModel: ChatViewModel) : () -> Unit {
  override fun invoke() {
    viewModel.addActionButtons(
      viewModel.room!!,
      showLetter = true
    )
    viewModel.connected.l(viewModel.pendingActions.isNotEmpty())
    // Only the first prescription is loaded; a null room or list throws, and an empty list throws
    // IndexOutOfBoundsException.
    viewModel.prescriptionService.loadPrescription(
      viewModel.room?.prescriptions?.get(0)!!.id,
      PrescriptionCallback(viewModel)
    )
  }
}
