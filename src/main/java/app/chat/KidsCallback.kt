/*
 * Stores the user's kids in the chat view model and recomputes guest status; a failed request
 * instead marks a normal user without recomputing.
 */
package app.chat

import app.account.BackendApi
import ba.bilo.mc.service.beans.Kid
import chat.ChatViewModel

internal class KidsCallback(val viewModel: ChatViewModel) : BackendApi.KidsCallback {

  override fun onError(e: Throwable) {
    this.viewModel.normalUser = true
  }

  override fun onKids(kids: List<Kid>) {
    this.viewModel.kids = kids
    this.viewModel.updateGuestStatus()
  }
}
