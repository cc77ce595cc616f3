package app.account

import ba.bilo.mc.service.beans.Kid
import ba.bilo.mc.service.beans.MESSAGE_TYPE
import ba.bilo.mc.service.beans.Message
import ba.bilo.mc.service.beans.Room
import ba.bilo.mc.service.beans.RoomKid
import ba.bilo.mc.service.beans.User

/**
 * The chat service: rooms, messages and media in Firestore and Storage.
 */
interface MedicalRecordApi {

    interface ResultCallback {
        fun onSuccess()
        fun onFailure()
    }

    interface BooleanCallback {
        fun onResult(result: Boolean)
    }

    interface MessagesCallback {
        fun onMessages(messages: List<Message>)
    }

    /**
     * loadRooms and searchRooms both report through this type; a failure carries no cause.
     */
    interface RoomListCallback {
        fun onRooms(rooms: List<Room>)
        fun onFailure()
    }

    /**
     * A new room reports its id; a failure carries no cause.
     */
    interface KidCallback {
        fun onSuccess(roomId: String)
        fun onFailure()
    }

    interface RoomCallback {
        fun onRoom(room: Room)
        fun onFailure()
    }

    interface ProgressCallback {
        fun onProgress(progress: String?, value: Int)
    }

    fun reconnect()
    fun clearSession()
    fun loadMessages(roomId: String, callback: MessagesCallback)
    fun refreshMessages(roomId: String, callback: MessagesCallback)
    fun markRead(roomId: String)
    fun createMessage(content: String, user: User, messageType: MESSAGE_TYPE): Message
    /**
     * Uploads the file at path under kids/mediaRoot and returns the id of the message it will
     * be sent as.
     */
    fun sendMessage(roomId: String, user: User, mediaRoot: String, path: String, progress: ProgressCallback): String
    fun getLastMessage(name: String, user: User): Message
    fun setTypingEvent(roomId: String, isTyping: Boolean)
    /**
     * Creates a room for the user, with the kid when one is given.
     */
    fun addKid(user: User, kid: Kid?, callback: KidCallback)
    /**
     * Sends a text message and returns its id, a non-null String.
     */
    fun createToken(roomId: String, name: String, user: User): String
    fun loadRooms(userId: String, callback: RoomListCallback)
    fun searchRooms(userId: String, query: String, callback: RoomListCallback)
    fun removeRoom(roomId: String)
    fun leaveRoom(roomId: String)
    fun loadRoom(roomId: String, callback: RoomCallback)
    /**
     * Takes two listeners: one receives the room and one receives a separate boolean result.
     */
    fun joinRoom(roomId: String, callback: RoomCallback, connectionListener: BooleanCallback)
    fun updateRoomKid(roomId: String, kid: RoomKid?)
    fun updateRoomStatus(roomId: String, rating: Int, callback: ResultCallback)
    fun cancelRequest(roomId: String)
}
