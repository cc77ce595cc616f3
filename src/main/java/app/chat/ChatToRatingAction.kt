/*
 * Navigation directions from chat to the rating screen, carrying only the room id under the key
 * roomId.
 */
package app.chat

import android.os.Bundle
import androidx.navigation.NavDirections
import ba.bilo.mc.R

data class ChatToRatingAction(val roomId: String) : NavDirections {
  override fun getActionId(): Int = R.id.action_chatFragment_to_ratingFragment

  /**
   * A new Bundle is built on each call.
   */
  override fun getArguments(): Bundle {
    val result = Bundle()
    result.putString("roomId", roomId)
    return result
  }

  override fun toString(): String = "ActionChatFragmentToRatingFragment(roomId=$roomId)"
}
