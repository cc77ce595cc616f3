package roomlist

/**
 * The room list adapter, as the room list screen names it.
 */
typealias RoomListAdapter = app.roomlist.RoomAdapter
