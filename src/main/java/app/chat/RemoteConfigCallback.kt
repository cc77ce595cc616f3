/*
 * Stores dynamic remote config in the chat view model, then rebuilds the banners so they are
 * computed from the new config.
 */
package app.chat

import app.account.RemoteConfigSource
import ba.bilo.mc.service.beans.DynamicRemoteConfig
import chat.ChatViewModel

internal class RemoteConfigCallback(val viewModel: ChatViewModel) :
    RemoteConfigSource.DynamicConfigCallback {

  override fun onDynamicConfig(config: DynamicRemoteConfig) {
    this.viewModel.remoteConfig = config
    this.viewModel.updateBanners()
  }
}
