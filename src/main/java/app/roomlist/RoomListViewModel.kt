/*
 * Turns the current user's chat rooms into titled, iconed sections for a list screen. On
 * construction it takes two services from the application's injector and asks for the current
 * user. The listener chain then loads that user's rooms and calls buildSections. buildSections
 * filters the rooms by status type, sorts each group by last activity, maps the rooms into display
 * rows and publishes the shared roomGroups list through sectionsLiveData. Failures reach the
 * screen as events.
 */
package app.roomlist

import android.app.Application
import android.content.res.Resources
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.account.BackendApi
import app.account.MedicalRecordApi
import app.context.AppComponent
import events.EventLiveData
import app.util.isSameYear
import app.util.isToday
import app.util.isYesterday
import ba.bilo.mc.BilobaMCApp
import ba.bilo.mc.R
import ba.bilo.mc.service.beans.MessageSender
import ba.bilo.mc.service.beans.Room as ChatRoom
import ba.bilo.mc.ui.messaging.roomlist.RoomListEvent
import java.text.SimpleDateFormat
import java.util.Date

class RoomListViewModel(app: Application) :
    AndroidViewModel(app) {

    lateinit var userService: BackendApi
    lateinit var messagingService: MedicalRecordApi

    @JvmField
    val roomGroups = RoomSectionList()
    /**
     * Observers get the same roomGroups instance that buildSections clears and refills. Assigning
     * value again at the end of a rebuild is what notifies them.
     */
    val sectionsLiveData = MutableLiveData<RoomSectionList>(roomGroups)
    @JvmField
    val events = EventLiveData<RoomListEvent>()

    /**
     * Both services must be assigned before fetchCurrentUser, because the callbacks it starts read
     * messagingService. The cast throws if the application is not a BilobaMCApp.
     */
    init {
        (getApplication<Application>() as BilobaMCApp).apply {
            with(injector) {
                userService = userServiceProvider.get()
                messagingService = messagingServiceProvider.get()
            }
        }
        userService.fetchCurrentUser(UserLoadListener(this))
    }

    /**
     * Being lateinit, getCurrentRoomId throws if it is called before this field is assigned.
     */
    lateinit var selectedRoomId: String

    fun getCurrentRoomId(): String = selectedRoomId

    fun getRoomService(): MedicalRecordApi = messagingService

    /**
     * Falls back to the room's own creation date when there is no last message. A null result
     * sorts last in all three comparators.
     */
    fun lastActivityDate(room: ChatRoom): Date? {
        return if (room.lastMessage != null) room.lastMessage!!.createdAt else room.createdAt
    }

    /**
     * Rooms whose status type is null or not one of the four listed values appear in no section.
     * Each empty group is skipped, so there are zero to three sections, always in the order open,
     * snoozed, closed.
     */
    fun buildSections(userId: String, rooms: List<ChatRoom>) {

        // "opening" rooms share the running group, and only the row's opening flag tells them
        // apart.
        val openRooms = rooms
            .filter { it.status?.type.equals("open") || it.status?.type.equals("opening") }
            .sortedWith(OpenRoomComparator(this))

        val snoozedRooms = rooms
            .filter { it.status?.type.equals("snoozed") }
            .sortedWith(SnoozedRoomComparator(this))

        val closedRooms = rooms
            .filter { it.status?.type.equals("closed") }
            .sortedWith(ClosedRoomComparator(this))

        // The list is cleared first so that a repeated call replaces the sections instead of
        // appending duplicates.
        roomGroups.clear()

        getApplication<Application>().resources.let { resources ->
            if (openRooms.isNotEmpty())
                roomGroups.add(
                    RoomGroup(
                        R.string.running,
                        R.drawable.ic_chat2,
                        openRooms.map { Room.fromRoom(it, userId, resources) }
                    )
                )
            if (snoozedRooms.isNotEmpty())
                roomGroups.add(
                    RoomGroup(
                        R.string.snoozed,
                        R.drawable.ic_clock,
                        snoozedRooms.map { Room.fromRoom(it, userId, resources) }
                    )
                )
            if (closedRooms.isNotEmpty())
                roomGroups.add(
                    RoomGroup(
                        R.string.finished,
                        R.drawable.ic_archive,
                        closedRooms.map { Room.fromRoom(it, userId, resources) }
                    )
                )

            // LiveData.setValue must run on the main thread, so each callback that reaches
            // buildSections has to be delivered there.
            sectionsLiveData.value = roomGroups
        }

    }

    class RoomGroup(
        val title: Int,
        val iconRes: Int,
        @JvmField val rooms: List<Room>
    )

    class RoomSectionList : ArrayList<RoomGroup>()

    class Room(
        @JvmField val id: String?,
        @JvmField val status: String?,
        val agentName: String,
        val preview: String?,
        val timestamp: String?,
        val profilePic: String?,
        val logoResId: Int?,
        val unread: Boolean,
        val hasMedicalRecord: Boolean,
        val opening: Boolean
    ) {
        companion object {
            /**
             * Throws if the room id or status type is null. The agent name is used only when the
             * agent accepted the assignment; otherwise the fixed chat_biloba string is used.
             * unread is true only when this user has not read the room and also created it.
             * hasMedicalRecord needs the room read plus a prescription or MD letter. With no last
             * message the preview is "" but the timestamp is null.
             */
            fun fromRoom(room: ChatRoom, userId: String, resources: Resources): Room {
                return Room(
                    room.id!!,
                    room.status?.type!!,
                    room.agent?.run {
                        if (assignmentAccepted) getFullName(resources)
                        else resources.getString(R.string.chat_biloba)
                    } ?: resources.getString(R.string.chat_biloba),
                    room.lastMessage?.run {
                        when {
                            // Image and video messages must carry a sender, or the sender!! check
                            // throws. The user-sent variants come first, so agent labels only
                            // apply to other senders.
                            type === ba.bilo.mc.service.beans.MESSAGE_TYPE.image && sender!!.type == MessageSender.SENDER_TYPE.user ->
                                resources.getString(R.string.chat_sender_user_picture)
                            type === ba.bilo.mc.service.beans.MESSAGE_TYPE.image ->
                                resources.getString(R.string.chat_sender_agent_picture)
                                    .format(getSenderName(resources, room))
                            type === ba.bilo.mc.service.beans.MESSAGE_TYPE.video && sender!!.type == MessageSender.SENDER_TYPE.user ->
                                resources.getString(R.string.chat_sender_user_video)
                            type === ba.bilo.mc.service.beans.MESSAGE_TYPE.video ->
                                resources.getString(R.string.chat_sender_agent_video)
                                    .format(getSenderName(resources, room))
                            else -> content?.run {
                                "%s : %s".format(getSenderName(resources, room), this)
                            }
                        }
                    } ?: "",
                    room.lastMessage?.run {
                        val date = createdAt
                        val sdfTime = SimpleDateFormat("HH:mm")
                        val sdfDayMonth = SimpleDateFormat("d MMM")
                        val sdfDayMonthYear = SimpleDateFormat("d MMM yy")
                        // Today gives "14:05" and yesterday the localized string formatted with
                        // "". Earlier dates this year give "3 Mar", and older ones "3 Mar 21". The
                        // formatters follow the default locale.
                        when {
                            date == null -> ""
                            date.isToday() -> sdfTime.format(date)
                            date.isYesterday() -> resources.getString(R.string.chat_timestamp_yesterday)
                                .format("")
                            date.isSameYear() -> sdfDayMonth.format(date)
                            else -> sdfDayMonthYear.format(date)
                        }
                    },
                    room.agent?.run { if (assignmentAccepted) profilePic else null },
                    R.drawable.biloba_logo,
                    !room.hasUserRead && room.createdBy == userId,
                    room.hasUserRead && (room.hasAPrescription() || room.hasAMDLetter()),
                    room.status?.type == "opening"
                )
            }

            /**
             * Agent senders need a non-null firstName. The literal is used when there is no last
             * message or sender. Biloba senders read as the system's name.
             */
            fun getSenderName(resources: Resources, room: ChatRoom): String {
                return room.lastMessage?.sender?.run {
                    when (type) {
                        MessageSender.SENDER_TYPE.user -> resources.getString(R.string.chat_sender_user)
                        MessageSender.SENDER_TYPE.system, MessageSender.SENDER_TYPE.biloba -> resources.getString(R.string.chat_sender_biloba)
                        else -> firstName!!
                    }
                } ?: "acme"
            }
        }
    }
}
