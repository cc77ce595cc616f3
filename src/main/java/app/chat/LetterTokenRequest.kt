/*
 * Starts loading a letter token for the current room: shows the letter loading buttons, refreshes
 * attachment visibility, then fetches with a LetterTokenCallback that handles the result.
 */
package app.chat

import chat.ChatViewModel

internal class LetterTokenRequest(val viewModel: ChatViewModel) : () -> Unit {
  override fun invoke() {
    viewModel.addActionButtons(
      viewModel.room!!,
      showLetter = true
    )
    viewModel.attachmentsVisible.postValue(viewModel.attachmentList.isNotEmpty())
    viewModel.medicalReportService.fetchToken(
      viewModel.roomId!!,
      LetterTokenCallback(viewModel)
    )
  }
}
