/*
 * Navigation directions from the chat screen to the image viewer: getActionId names the navigation
 * action and getArguments packs the media URL and type into a new Bundle under fixed string keys.
 */
package app.chat

import android.os.Bundle
import androidx.navigation.NavDirections
import ba.bilo.mc.R

data class ActionToImageViewer(val mediaUrl: String, val mediaType: String) : NavDirections {
  override fun getActionId(): Int = R.id.action_chatFragment_to_imageViewerFragment

  override fun getArguments(): Bundle = Bundle().apply {
    putString("mediaUrl", this@ActionToImageViewer.mediaUrl)
    putString("mediaType", this@ActionToImageViewer.mediaType)
  }

  override fun toString(): String =
    "ActionChatFragmentToImageViewerFragment(mediaUrl=$mediaUrl, mediaType=$mediaType)"
}
