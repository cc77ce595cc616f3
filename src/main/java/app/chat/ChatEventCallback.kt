/*
 * Passes upload progress for a message into the chat view model's uploadProgress LiveData;
 * postValue lets the callback arrive on any thread.
 */
package app.chat

import app.account.MedicalRecordApi
import chat.ChatViewModel

internal class ChatEventCallback(val viewModel: ChatViewModel) : MedicalRecordApi.ProgressCallback {

  override fun onProgress(messageId: String?, percentDone: Int) {
    this.viewModel.uploadProgress
      .postValue(ChatViewModel.UploadProgress(messageId, percentDone))
  }
}
