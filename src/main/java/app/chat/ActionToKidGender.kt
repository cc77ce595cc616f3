/*
 * Navigation directions from the chat screen to the kid gender screen, carrying both flags as
 * Bundle booleans under the keys launchedFromChat and isFirstKid, with a readable toString for
 * logging.
 */
package app.chat

import android.os.Bundle
import androidx.navigation.NavDirections
import ba.bilo.mc.R

data class ActionToKidGender(
    val launchedFromChat: Boolean,
    val isFirstKid: Boolean
) : NavDirections {
  override fun getActionId(): Int = R.id.action_chatFragment_to_kidGenderFragment

  override fun getArguments(): Bundle = Bundle().apply {
    putBoolean("launchedFromChat", this@ActionToKidGender.launchedFromChat)
    putBoolean("isFirstKid", this@ActionToKidGender.isFirstKid)
  }

  override fun toString(): String =
    "ActionChatFragmentToKidGenderFragment(launchedFromChat=$launchedFromChat, isFirstKid=$isFirstKid)"
}
