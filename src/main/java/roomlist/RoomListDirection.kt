package roomlist

import android.os.Bundle
import androidx.navigation.NavDirections
import ba.bilo.mc.R

/**
 * From the room list to the chat of one room: "roomId" names the room, "display_close_btn" shows
 * the chat's close button.
 */
data class RoomListDirection(val roomId: String, val displayCloseBtn: Boolean) : NavDirections {

    override fun getActionId(): Int = R.id.action_roomListFragment_to_chatFragment_opened_room

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("roomId", roomId)
        result.putBoolean("display_close_btn", displayCloseBtn)
        return result
    }
}
