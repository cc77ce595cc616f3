/*
 * Signals that RoomListFragment receives from its view model and maps to navigation or an error.
 */
package ba.bilo.mc.ui.messaging.roomlist

enum class RoomListEvent {
    CLOSED_ROOM_SELECTED,
    OPENED_ROOM_SELECTED,
    SHOW_ERROR,
}
