package roomlist

/**
 * From the room list to the chat of an open room (the close button shown).
 */
typealias ActionToOpenRoom = RoomListDirection
