/*
 * Navigation directions from the chat screen to the prescription graph, packing the prescription,
 * room id and optional agent into the Bundle that the destination reads by key.
 */
package app.chat

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import ba.bilo.mc.R
import java.io.Serializable

data class ChatToPrescriptionAction(
  val prescription: Parcelable,
  val roomId: String,
  val agent: Parcelable?,
) : NavDirections {
  /**
   * NavController rejects this action if the current destination does not define it.
   */
  override fun getActionId(): Int = R.id.action_chatFragment_to_prescription_graph

  override fun getArguments(): Bundle {
    val result = Bundle()
    // Arguments go in as Parcelable when possible, otherwise as Serializable.
    if (Parcelable::class.java.isAssignableFrom(Parcelable::class.java)) {
      result.putParcelable("prescription", prescription)
    } else if (Serializable::class.java.isAssignableFrom(Parcelable::class.java)) {
      result.putSerializable("prescription", prescription as Serializable)
    } else {
      throw UnsupportedOperationException(
        Parcelable::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
      )
    }
    // The keys prescription, roomId and agent are the names the destination reads the arguments
    // by, so they must not change on one side only.
    result.putString("roomId", roomId)
    if (Parcelable::class.java.isAssignableFrom(Parcelable::class.java)) {
      // agent may be null; putParcelable then stores null under the key, so the key is present
      // with a null value.
      result.putParcelable("agent", agent)
    } else if (Serializable::class.java.isAssignableFrom(Parcelable::class.java)) {
      result.putSerializable("agent", agent as Serializable?)
    } else {
      throw UnsupportedOperationException(
        Parcelable::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
      )
    }
    return result
  }

  override fun toString(): String =
    "ActionChatFragmentToPrescriptionGraph(prescription=$prescription, roomId=$roomId, agent=$agent)"
}
