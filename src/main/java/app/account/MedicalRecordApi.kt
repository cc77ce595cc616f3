package app.account

import ba.bilo.mc.service.beans.Kid
import ba.bilo.mc.service.beans.MESSAGE_TYPE
import ba.bilo.mc.service.beans.Message
import ba.bilo.mc.service.beans.Room
import ba.bilo.mc.service.beans.RoomKid
import ba.bilo.mc.service.beans.User

/**
 * Most parameters are nullable, and list callbacks may contain null elements, so implementations
 * and listeners must check each value.
 */
interface MedicalRecordApi {

    interface ResultCallback {
        fun onSuccess()
        fun onFailure()
    }

    interface BooleanCallback {
        fun onResult(result: Boolean)
    }

    interface MessageListCallback {
        fun onMessages(messages: List<Message?>)
    }

    /**
     * loadRooms and searchRooms both report through this type; a failure carries no cause.
     */
    interface RoomListCallback {
        fun onRooms(rooms: List<Room?>)
        fun onFailure()
    }

    /**
     * Unlike the other failure callbacks, this one passes optional error text.
     */
    interface KidCallback {
        fun onSuccess()
        fun onFailure(error: String?)
    }

    interface RoomCallback {
        fun onRoom(room: Room?)
        fun onFailure()
    }

    interface ProgressCallback {
        fun onProgress(progress: String?, value: Int)
    }

    fun reconnect()
    fun clearSession()
    fun loadMessages(roomId: String?, listener: MessageListCallback?)
    fun refreshMessages(roomId: String?, listener: MessageListCallback?)
    fun markRead(roomId: String?)
    fun createMessage(senderId: String?, user: User?, type: MESSAGE_TYPE?): Message?
    fun sendMessage(senderId: String?, user: User?, text: String?, patientId: String?, listener: ProgressCallback?): String?
    fun getLastMessage(roomId: String?, user: User?): Message?
    fun setNotifications(roomId: String?, enabled: Boolean)
    fun addKid(user: User?, kid: Kid?, listener: KidCallback?)
    /**
     * Unlike the other lookups, this returns a non-null String.
     */
    fun godPortalRoom(roomId: String?, authToken: String?, user: User?): String
    fun loadRooms(userId: String?, listener: RoomListCallback?)
    fun searchRooms(query: String?, userId: String?, listener: RoomListCallback?)
    fun deleteRoom(roomId: String?)
    fun leaveRoom(roomId: String?)
    fun loadRoom(roomId: String?, listener: RoomCallback?)
    /**
     * Takes two listeners: one receives the room and one receives a separate boolean result.
     */
    fun joinRoom(roomId: String?, listener: RoomCallback?, reJoinListener: BooleanCallback?)
    fun updateRoomKid(roomId: String?, kid: RoomKid?)
    fun updateRoomStatus(roomId: String?, status: Int, listener: ResultCallback?)
    fun cancelRequest(roomId: String?)
}
