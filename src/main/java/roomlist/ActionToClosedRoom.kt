package roomlist

import android.os.Bundle
import androidx.navigation.NavDirections
import ba.bilo.mc.R

/**
 * From the room list to the chat of a closed room: the same arguments as RoomListDirection.
 */
data class ActionToClosedRoom(val roomId: String, val displayCloseBtn: Boolean) : NavDirections {

    override fun getActionId(): Int = R.id.action_roomListFragment_to_chatFragment_closed_room

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("roomId", roomId)
        result.putBoolean("display_close_btn", displayCloseBtn)
        return result
    }
}
