/*
 * Starts loading the room's first prescription: it shows the prescription loading buttons,
 * refreshes attachment visibility, then makes the request with a PrescriptionCallback.
 */
package app.chat

import chat.ChatViewModel

internal class PrescriptionRequest(val viewModel: ChatViewModel) : () -> Unit {
  override fun invoke() {
    viewModel.addActionButtons(
      viewModel.room!!,
      showPrescription = true
    )
    viewModel.attachmentsVisible.postValue(viewModel.attachmentList.isNotEmpty())
    // Throws NullPointerException if the room or its prescription list is null, and
    // IndexOutOfBoundsException if the list is empty.
    viewModel.prescriptionService.loadPrescription(
      viewModel.room?.prescriptions?.get(0)!!.id,
      PrescriptionCallback(viewModel)
    )
  }
}
