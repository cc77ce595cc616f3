/*
 * Sorts snoozed rooms by the view model's last-activity date with the arguments swapped; rooms
 * with no date come last.
 */
package app.roomlist

import ba.bilo.mc.service.beans.Room
import java.util.Comparator

// Most recent activity first
class SnoozedRoomComparator(private val viewModel: RoomListViewModel) : Comparator<Room> {
    override fun compare(o1: Room, o2: Room): Int {
        return compareValues(viewModel.lastActivityDate(o2), viewModel.lastActivityDate(o1))
    }
}
