/*
 * Checks the chat side of the app end to end under Robolectric. Each test signs in with AppRun,
 * seeds rooms and messages through FirebaseFirestore.writeDocument, starts MainActivity and drives
 * the screens by taps or by direct view-model calls. It then reads the stored documents back to
 * check what the app wrote. Several tests rewrite a document while the activity runs, to check
 * that the room list, the chat and the rating screen follow the store. Where a delay matters (the
 * typing flag, the letter-code refresh), the main Looper's clock is advanced by hand. The helpers
 * room, doctorMessage, roomList, openChat and feed hold the shared seeding and navigation.
 */
package ba.bilo.mc

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.chat.AgentBioFragment
import app.chat.DateHeaderMessage
import app.chat.LetterTokenDialogFragment
import app.chat.MessageAdapter
import app.chat.PlaceholderMessage
import android.view.ViewGroup
import ba.bilo.mc.AppRun.waitFor
import ba.bilo.mc.service.beans.Agent
import ba.bilo.mc.service.beans.MESSAGE_TYPE
import ba.bilo.mc.service.beans.Message
import ba.bilo.mc.service.beans.MessageSender
import ba.bilo.mc.service.beans.Room
import ba.bilo.mc.service.beans.RoomKid
import ba.bilo.mc.service.beans.RoomStatus
import ba.bilo.mc.service.beans.User
import ba.bilo.mc.ui.home.HomeFragment
import ba.bilo.mc.ui.kids.KidGenderFragment
import ba.bilo.mc.ui.messaging.chat.ChatFragment
import ba.bilo.mc.ui.paywall.plans.PaywallPlansFragment
import ba.bilo.mc.ui.paywall.welcome.PaywallFragment
import ba.bilo.mc.ui.messaging.rating.RatingFragment
import ba.bilo.mc.ui.messaging.roomlist.RoomListFragment
import backend.BackendStandIn
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.firestore.FirebaseFirestore
import com.revenuecat.purchases.BillingStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.content.ContentUris
import android.provider.MediaStore
import ba.bilo.mc.ui.messaging.chat.media.MediaValidationActivity
import mediapicker.MediaPickerFragment
import mediapicker.MediaPickerLauncher
import mediapicker.MediaPickerOptions
import java.io.File
import app.util.BirthdayHelper
import ba.bilo.mc.ui.messaging.chat.MediaViewerFragment
import java.text.SimpleDateFormat
import java.util.TimeZone
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration
import androidx.databinding.DataBindingUtil
import databinding.ConversationItemBindingBase
import java.util.Calendar
import java.util.Date

/**
 * Robolectric runs the activity, its fragments and the main Looper inside the JVM, which lets the
 * tests advance the Looper's clock with shadowOf(Looper.getMainLooper()).
 */
@RunWith(RobolectricTestRunner::class)
class MessagingTest {

    /**
     * Every seeded room gets this agent unless withAgent is false. Its first and last names make
     * the chat title and row title the tests look for, and its English bio is the text the bio
     * test expects, since the seeded user's language is "en".
     */
    private fun agent() = Agent().apply {
        id = "a1"; firstName = "Anna"; lastName = "Petit"; assignmentAccepted = true
        bio = hashMapOf("en" to "Paediatrician in Lyon", "fr" to "Pédiatre à Lyon")
    }

    /** A room of the user as the doctors' side stores it; [kid] false: the room has no kid yet. */
    private fun room(uid: String, id: String, status: String, withAgent: Boolean = true, kid: Boolean = true,
                     last: Date? = null, configure: Room.() -> Unit = {}) {
        // The room is written whole as a Room bean. configure runs last inside apply, so a test's
        // overrides (hasUserRead, shouldBeRated, hasLetter) replace the defaults set above.
        FirebaseFirestore.writeDocument("rooms/$id", Room().apply {
            user = User().apply { this.id = uid; firstName = "Alice"; language = "en" }
            createdBy = uid
            // 3 × 86_400_000 ms = 259 200 000 ms, so the room is created three days before now.
            createdAt = Date(System.currentTimeMillis() - 3 * 86_400_000L)
            // The status strings map to the list sections the first test checks: "open" shows
            // under Ongoing, "snoozed" under On hold and "closed" under Finished.
            this.status = RoomStatus().apply { type = status; updatedAt = Date() }
            if (withAgent) agent = agent()
            // The kid id "k1" reappears in the upload test, which expects the photo's download URL
            // to contain "/kids/k1/".
            if (kid) this.kid = RoomKid().apply { this.id = "k1"; firstName = "Leo" }
            // A non-null last gives the room a text lastMessage from the agent, which the list row
            // shows as "<sender first name> : Last words".
            if (last != null) lastMessage = doctorMessage("Last words", last)
            configure()
        })
    }

    /**
     * at defaults to null, so a message written without a time (m2 in the live-chat test) is
     * stored with no createdAt and must still show in the feed.
     */
    private fun doctorMessage(text: String, at: Date? = null) = Message().apply {
        type = MESSAGE_TYPE.text; content = text; createdAt = at
        sender = MessageSender().apply { type = MessageSender.SENDER_TYPE.agent; firstName = "Anna" }
    }

    /**
     * Reaches the room list the way a user does. It waits for home, then selects the room-list tab
     * in the bottom navigation and returns the RoomListFragment that appears.
     */
    private fun roomList(activity: MainActivity): RoomListFragment {
        activity.waitFor<HomeFragment>()
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav)!!.selectedItemId = R.id.roomListFragment
        return activity.waitFor()
    }

    /**
     * Only the children the RecyclerView has laid out are returned, so rows scrolled out of view
     * are absent.
     */
    private fun rows(list: RecyclerView): List<View> = (0 until list.childCount).map { list.getChildAt(it) }

    /** Opens the room from the room list, by a tap on its row (the row showing [rowText]). */
    private fun openChat(activity: MainActivity, rowText: String): ChatFragment {
        val list = roomList(activity)
        // The list fills after the activity starts, so the row is waited for first; first would
        // otherwise throw NoSuchElementException.
        AppRun.settle(3000) { rows(list.binding.listView).any { rowText in AppRun.texts(it) } }
        AppRun.tap(rows(list.binding.listView).first { rowText in AppRun.texts(it) })
        val chat = activity.waitFor<ChatFragment>()
        // Callers get the chat only once its view model holds the room and loading is false, so
        // titles and feeds are already bound.
        AppRun.settle(3000) { chat.viewModel.room != null && chat.viewModel.loading.value == false }
        return chat
    }

    /**
     * Message bubbles are the children of attachmentList, while messageList holds cards such as
     * the letter card. feed therefore returns the texts shown in the bubbles.
     */
    private fun feed(chat: ChatFragment) = AppRun.texts(chat.binding.attachmentList)

    @Test
    fun `the room list shows ongoing, on-hold and finished rooms live, opens one and removes one`() {
        val uid = AppRun.signIn()
        room(uid, "r1", "open", last = Date())
        // This room has no agent, and its row title is "Medical team" instead of the agent's name.
        room(uid, "r2", "snoozed", withAgent = false)
        room(uid, "r3", "closed")
        val activity = AppRun.start()
        val list = roomList(activity)
        // The Finished label is awaited before all texts are read at once for the assertions
        // below.
        AppRun.settle(3000) { AppRun.texts(list.binding.root).contains("Finished") }
        val texts = AppRun.texts(list.binding.root)
        assertTrue(texts.toString(), texts.containsAll(listOf("Ongoing", "On hold", "Finished", "Anna Petit", "Medical team")))
        // The last message shows in its row as the sender's first name, " : ", then the content.
        assertTrue(texts.toString(), texts.contains("Anna : Last words"))

        // The doctors' side writes a new last message: the row follows.
        FirebaseFirestore.writeDocument("rooms/r1", FirebaseFirestore.readDocument("rooms/r1")!!.plus(
            "lastMessage" to mapOf("type" to "text", "content" to "New advice", "createdAt" to Date(),
                "sender" to mapOf("type" to "agent", "firstName" to "Anna"))))
        // The new lastMessage is written as a plain map merged with plus, so the rest of r1 stays
        // as seeded. The row must pick up the change without the screen being reopened.
        AppRun.settle(3000) { AppRun.texts(list.binding.root).contains("Anna : New advice") }
        assertTrue(AppRun.texts(list.binding.root).contains("Anna : New advice"))

        // The menu of the on-hold row removes that room.
        val snoozedRow = rows(list.binding.listView).first { "Medical team" in AppRun.texts(it) }
        // One tap on the row's menu button is expected to delete rooms/r2 from the store, with no
        // further step in between.
        AppRun.tap(DataBindingUtil.getBinding<ConversationItemBindingBase>(snoozedRow)!!.menuButton)
        AppRun.settle(3000) { FirebaseFirestore.readDocument("rooms/r2") == null }
        assertNull(FirebaseFirestore.readDocument("rooms/r2"))
        // r2 was the only on-hold room, so its section label goes with it.
        AppRun.settle(2000) { !AppRun.texts(list.binding.root).contains("On hold") }
        assertFalse(AppRun.texts(list.binding.root).contains("On hold"))

        // A tap on a row opens its chat.
        AppRun.tap(rows(list.binding.listView).first { "Anna : New advice" in AppRun.texts(it) })
        // A tap on the updated row opens the chat whose view model holds r1.
        assertEquals("r1", activity.waitFor<ChatFragment>().viewModel.roomId)
    }

    @Test
    fun `room rows come newest first in each section, with time labels and an unread dot`() {
        val uid = AppRun.signIn()
        val now = Calendar.getInstance()
        val yesterday = (now.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, -1) }.time
        // lastYear is the third of March of the previous year, so its label shows a day, a month
        // and a year.
        val lastYear = (now.clone() as Calendar).apply { add(Calendar.YEAR, -1); set(Calendar.MONTH, Calendar.MARCH); set(Calendar.DAY_OF_MONTH, 3) }.time
        // The rooms are written in the order old, new, mid; the newest-first order checked below
        // comes from the app, not from the order of insertion.
        room(uid, "old", "open", last = lastYear) { hasUserRead = true }
        room(uid, "new", "open", last = Date()) { hasUserRead = false }
        room(uid, "mid", "open", last = yesterday)
        val list = roomList(AppRun.start())
        // All three rooms are open, so roomGroups holds a single section.
        AppRun.settle(3000) { list.vm.roomGroups.isNotEmpty() }
        val rooms = list.vm.roomGroups.single().rooms
        assertEquals(listOf("new", "mid", "old"), rooms.map { it.id })
        // Today's message is labelled with its time alone, as HH:mm.
        assertTrue(rooms[0].timestamp!!.matches(Regex("\\d\\d:\\d\\d")))
        assertTrue(rooms[1].timestamp!!.startsWith("Yesterday"))
        // The old label starts with the day "3 " and ends with the last two digits of the previous
        // year.
        assertTrue(rooms[2].timestamp, rooms[2].timestamp!!.startsWith("3 ") && rooms[2].timestamp!!.endsWith((now.get(Calendar.YEAR) - 1).toString().takeLast(2)))
        // unread follows hasUserRead inverted: new (false) is unread, old (true) is not. mid is
        // not checked here.
        assertEquals(listOf(true, false), listOf(rooms[0].unread, rooms[2].unread))
        // Only rows with text and a read_status_imageview are kept, and for each one the dot's
        // visibility is mapped to true or false.
        val dots = rows(list.binding.listView).filter { AppRun.texts(it).isNotEmpty() && it.findViewById<View>(R.id.read_status_imageview) != null }
            .map { it.findViewById<View>(R.id.read_status_imageview)!!.visibility == View.VISIBLE }
        // Only the unread room shows the dot; mid, seeded without setting hasUserRead, shows none.
        assertEquals(listOf(true, false, false), dots)
    }

    @Test
    fun `in a chat the doctor's messages come live and a typed message is sent`() {
        val uid = AppRun.signIn()
        // The paid state lets the send icon enable once text is typed; the next test shows it
        // stays disabled without it.
        BillingStandIn.setPaid(uid, "mc_sub_monthly")
        room(uid, "r1", "open") { hasUserRead = false }
        FirebaseFirestore.writeDocument("rooms/r1/messages/m1", doctorMessage("Hello, how is Leo?", Date()))
        val activity = AppRun.start()
        val chat = openChat(activity, "Anna Petit")
        assertEquals("Anna Petit", chat.binding.titleView.text.toString())
        AppRun.settle(2000) { "Hello, how is Leo?" in feed(chat) }
        assertTrue(feed(chat).toString(), "Hello, how is Leo?" in feed(chat))
        // Opening the chat writes hasUserRead = true back to the room, because this room was
        // seeded unread.
        AppRun.settle(2000) { FirebaseFirestore.readDocument("rooms/r1")!!["hasUserRead"] == true }
        assertEquals(true, FirebaseFirestore.readDocument("rooms/r1")!!["hasUserRead"])

        // m2 has no createdAt, yet it must still reach the feed.
        FirebaseFirestore.writeDocument("rooms/r1/messages/m2", doctorMessage("Does he have a fever?"))
        AppRun.settle(3000) { "Does he have a fever?" in feed(chat) }
        assertTrue(feed(chat).toString(), "Does he have a fever?" in feed(chat))
        AppRun.settle(500)
        // In an open room with no cards, messageList stays hidden.
        assertFalse(chat.binding.messageList.isShown)

        // Typing flags the room for the doctors, and the flag drops 1.5 s later.
        chat.binding.messageInput.setText("Yes, 38.5")
        // idle() runs the tasks now due on the main Looper, so the write that sets isUserTyping
        // has happened before the read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, FirebaseFirestore.readDocument("rooms/r1")!!["isUserTyping"])
        // Advancing 1600 ms goes past the 1.5 s delay, so the task that clears the flag has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        assertEquals(false, FirebaseFirestore.readDocument("rooms/r1")!!["isUserTyping"])
        assertTrue(chat.binding.statusIcon.isEnabled)
        AppRun.tap(chat.binding.statusIcon)
        AppRun.settle(3000) { FirebaseFirestore.readDocument("rooms/r1")!!["lastMessage"].toString().contains("Yes, 38.5") }
        val last = FirebaseFirestore.readDocument("rooms/r1")!!["lastMessage"] as Map<*, *>
        // The sent message is stored as the room's lastMessage with the typed content, type "text"
        // and a sender of type "user".
        assertEquals(listOf("Yes, 38.5", "text", "user"), listOf(last["content"], last["type"], (last["sender"] as Map<*, *>)["type"]))
        assertEquals("", chat.binding.messageInput.text.toString())
        // The sent message must appear exactly once in the feed, not twice.
        AppRun.settle(2000) { feed(chat).count { it == "Yes, 38.5" } == 1 }
        assertEquals(1, feed(chat).count { it == "Yes, 38.5" })
    }

    @Test
    fun `messages are grouped by hour under date headers, and an unpaid user is sent to the paywall and comes back subscribed`() {
        val uid = AppRun.signIn()
        room(uid, "r1", "open")
        // day is yesterday with minutes and seconds zeroed; at(hour, minute) sets only the hour
        // and minute on a copy of it.
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0) }
        fun at(hour: Int, minute: Int) = (day.clone() as Calendar).apply { set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute) }.time
        // The messages fall at 10:05, 10:55 and 11:00. The first two share hour 10, and 11:00
        // opens a new group, giving header, one, two, header, three.
        FirebaseFirestore.writeDocument("rooms/r1/messages/m1", doctorMessage("one", at(10, 5)))
        FirebaseFirestore.writeDocument("rooms/r1/messages/m2", doctorMessage("two", at(10, 55)))
        FirebaseFirestore.writeDocument("rooms/r1/messages/m3", doctorMessage("three", at(11, 0)))
        val activity = AppRun.start()
        val chat = openChat(activity, "Anna Petit")
        val adapter = chat.binding.attachmentList.adapter as MessageAdapter
        AppRun.settle(2000) { adapter.messageList.size >= 5 }
        assertEquals(listOf("header", "one", "two", "header", "three"),
            adapter.messageList.map { if (it is DateHeaderMessage) "header" else it.content })
        // Each header shows the time of the first message in its group: 10:05 for the first group
        // and 11:00 for the second.
        assertTrue(feed(chat).toString(), feed(chat).containsAll(listOf("Yesterday 10:05", "Yesterday 11:00")))
        // An edit that arrives with a follow-up message (which moves its bubble) shows its new text.
        val messages = FirebaseFirestore.getInstance().collection("rooms/r1/messages")
        // One batch both edits m3 and adds m4 at 11:10, which joins the 11 o'clock group after m3.
        // The edited text must still replace the old one.
        FirebaseFirestore.getInstance().batch().set(messages.document("m3"), doctorMessage("three, corrected", at(11, 0)))
            .set(messages.document("m4"), doctorMessage("four", at(11, 10))).commit()
        AppRun.settle(2000) { "four" in feed(chat) }
        assertTrue(feed(chat).toString(), feed(chat).containsAll(listOf("three, corrected", "four")))

        // Not subscribed: typing does not enable sending, and attaching leads to the paywall.
        chat.binding.messageInput.setText("Hello")
        AppRun.settle(500)
        // Without a subscription, typed text leaves the send icon disabled.
        assertFalse(chat.binding.statusIcon.isEnabled)
        AppRun.tap(chat.binding.attachIcon)
        // For an unpaid user, the attach icon leads away from the chat, and the next screen must
        // be PaywallFragment.
        AppRun.settle(2000) { AppRun.screen(activity) !is ChatFragment }
        val preview = AppRun.screen(activity) as PaywallFragment

        // Subscribed there, the user is brought back to the chat, which now lets them send.
        AppRun.tap(preview.binding.submitButton)
        val plans = activity.waitFor<PaywallPlansFragment>()
        AppRun.settle(3000) { plans.binding.recyclerList.findViewHolderForAdapterPosition(0) != null }
        // The first plan row is selected before the purchase button is tapped.
        AppRun.tap(plans.binding.recyclerList.findViewHolderForAdapterPosition(0)!!.itemView)
        // Purchases are approved before the action button is tapped, so the purchase it starts
        // succeeds.
        BillingStandIn.setPurchasesApproved(true)
        AppRun.tap(plans.binding.actionButton)
        // After the purchase the app returns to a ChatFragment, where typed text now enables
        // sending.
        val back = activity.waitFor<ChatFragment>()
        back.binding.messageInput.setText("Hello")
        AppRun.settle(2000) { back.binding.statusIcon.isEnabled }
        assertTrue(back.binding.statusIcon.isEnabled)
    }

    @Test
    fun `the agent's bio opens from the chat title, and the closing banner follows the opening hours`() {
        val uid = AppRun.signIn()
        room(uid, "r1", "open")
        val activity = AppRun.start()
        val chat = openChat(activity, "Anna Petit")
        AppRun.tap(chat.binding.titleView)
        // The bio sheet is added to the chat's child fragment manager under its class name as tag.
        AppRun.settle(2000) { chat.childFragmentManager.findFragmentByTag(AgentBioFragment::class.java.name) != null }
        val bio = chat.childFragmentManager.findFragmentByTag(AgentBioFragment::class.java.name) as AgentBioFragment
        assertTrue(AppRun.texts(bio.requireView()).toString(), AppRun.texts(bio.requireView()).containsAll(listOf("Anna Petit", "Paediatrician in Lyon")))
        bio.dismiss()

        // The test reuses the existing configs/dynamic document and its openingHours, changing
        // only the closing and open flags and openAt.
        val dynamic = FirebaseFirestore.readDocument("configs/dynamic")!!
        val hours = (dynamic["openingHours"] as? Map<*, *>) ?: emptyMap<String, Any>()
        // With open and closing both true and openAt 9, the footer warns that the doctors leave
        // soon and gives 9:00 as their return time.
        FirebaseFirestore.writeDocument("configs/dynamic", dynamic + mapOf("closing" to true, "open" to true,
            "openingHours" to hours + mapOf("openAt" to 9)))
        AppRun.settle(2000) { chat.binding.footerText.isShown }
        assertEquals("The doctors leave soon. They are back at 9:00.", chat.binding.footerText.text.toString())
        // With open false, the header shows the away message with the same 9:00 time and the
        // footer hides.
        FirebaseFirestore.writeDocument("configs/dynamic", dynamic + mapOf("closing" to false, "open" to false,
            "openingHours" to hours + mapOf("openAt" to 9)))
        AppRun.settle(2000) { chat.binding.headerText.isShown }
        assertEquals(listOf(true, false), listOf(chat.binding.headerText.isShown, chat.binding.footerText.isShown))
        assertEquals("The doctors are away. They are back at 9:00.", chat.binding.headerText.text.toString())
    }

    @Test
    fun `a room the doctor closes asks for a rating, and the rating is written to the room`() {
        val uid = AppRun.signIn()
        room(uid, "r1", "open")
        val activity = AppRun.start()
        openChat(activity, "Anna Petit")
        // The status becomes closed with shouldBeRated set, while the chat is open; the rating
        // screen must then open by itself.
        FirebaseFirestore.writeDocument("rooms/r1", FirebaseFirestore.readDocument("rooms/r1")!!.plus(
            mapOf("status" to mapOf("type" to "closed", "updatedAt" to Date()), "shouldBeRated" to true)))
        val rating = activity.waitFor<RatingFragment>()
        AppRun.settle(1000)
        // The submit button stays hidden until a rating is chosen.
        assertFalse(rating.binding.mSubmitButton.isShown)
        rating.binding.mRating.rating = 4f
        AppRun.settle(500)
        AppRun.tap(rating.binding.mSubmitButton)
        AppRun.settle(3000) { FirebaseFirestore.readDocument("rooms/r1")!!["rating"] != null }
        // The stored rating's value is read through Number, because the store may return it as a
        // Long or a Double; 4 stars must be stored as 4.
        assertEquals(4L, ((FirebaseFirestore.readDocument("rooms/r1")!!["rating"] as Map<*, *>)["value"] as Number).toLong())
        val chat = activity.waitFor<ChatFragment>()
        // After rating, the app goes back to the chat, whose sending flag is false.
        assertEquals(false, chat.viewModel.sending.value)
    }

    @Test
    fun `a finished room not yet rated shows a rate row that opens the rating`() {
        val uid = AppRun.signIn()
        room(uid, "r1", "closed") { shouldBeRated = true }
        FirebaseFirestore.writeDocument("rooms/r1/messages/m1", doctorMessage("Take care", Date()))
        val activity = AppRun.start()
        val chat = openChat(activity, "Anna Petit")
        // For a closed room with shouldBeRated, the feed ends with a PlaceholderMessage, which is
        // the rate row.
        AppRun.settle(2000) { (chat.binding.attachmentList.adapter as MessageAdapter).messageList.lastOrNull() is PlaceholderMessage }
        val rateRow = rows(chat.binding.attachmentList).last()
        // The button is the child tagged "binding_1" when there is one; otherwise it is the row's
        // first child.
        val button = rateRow.findViewWithTag<View>("binding_1") ?: (rateRow as ViewGroup).getChildAt(0)
        AppRun.tap(button)
        assertEquals("r1", activity.waitFor<RatingFragment>().vm.roomId)
    }

    @Test
    fun `the letter card shows the temporary code, refreshed five minutes before it expires`() {
        val uid = AppRun.signIn()
        // The backend holds a letter for r1 and this user; the card below fetches its code.
        BackendStandIn.addLetter("r1", uid)
        // hasLetter makes the chat show the letter card in messageList.
        room(uid, "r1", "closed") { hasLetter = true }
        val activity = AppRun.start()
        val chat = openChat(activity, "Anna Petit")
        AppRun.settle(2000) { chat.binding.messageList.childCount > 0 }
        AppRun.tap(rows(chat.binding.messageList).first { "Get the letter code" in AppRun.texts(it) })
        // The code dialog is added to the chat's child fragment manager under its class name.
        AppRun.settle(5000) { chat.childFragmentManager.findFragmentByTag(LetterTokenDialogFragment::class.java.name) != null }
        val letter = chat.childFragmentManager.findFragmentByTag(LetterTokenDialogFragment::class.java.name) as LetterTokenDialogFragment
        AppRun.settle(1000)
        val code = letter.vm.temporaryCode.value!!
        assertTrue(code, code.matches(Regex("\\d{6}")))
        assertTrue(AppRun.texts(letter.requireView()).contains(code))

        // The code lives 10 minutes (seed): no refresh before 5 minutes from now, one right after.
        val refreshIn = letter.vm.currentToken.expiredAt.time - System.currentTimeMillis() - 5 * 60_000L
        assertTrue(refreshIn in 4 * 60_000L..5 * 60_000L)
        // Advancing to 10 s before the refresh leaves the code unchanged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(refreshIn - 10_000))
        assertEquals(code, letter.vm.temporaryCode.value)
        // 20 s more passes the refresh by 10 s, so a new code must replace the old one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20_000))
        AppRun.settle(3000) { letter.vm.temporaryCode.value != code }
        assertNotEquals(code, letter.vm.temporaryCode.value)
    }

    @Test
    fun `a letter code the server refuses shows an error and the card stops loading`() {
        val uid = AppRun.signIn()
        // No letter is added to the backend for this room, so the code request is refused.
        room(uid, "r1", "closed") { hasLetter = true }
        val activity = AppRun.start()
        val chat = openChat(activity, "Anna Petit")
        AppRun.settle(2000) { chat.binding.messageList.childCount > 0 }
        AppRun.tap(rows(chat.binding.messageList).first { "Get the letter code" in AppRun.texts(it) })
        val snackbar = activity.findViewById<ViewGroup>(R.id.snackbar_container)!!
        AppRun.settle(5000) { AppRun.texts(snackbar).isNotEmpty() }
        // The refusal shows only the generic oops string in the snackbar, and no code dialog is
        // added.
        assertEquals(listOf(activity.getString(R.string.oops)), AppRun.texts(snackbar))
        assertNull(chat.childFragmentManager.findFragmentByTag(LetterTokenDialogFragment::class.java.name))
        AppRun.settle(500)
        val card = rows(chat.binding.messageList).first { "Get the letter code" in AppRun.texts(it) }
        // The card's loader must no longer be visible once the request has failed.
        assertNotEquals(View.VISIBLE, card.findViewById<View>(R.id.loader)!!.visibility)
    }

    @Test
    fun `a room without a kid asks for the kid before sending`() {
        val uid = AppRun.signIn()
        BillingStandIn.setPaid(uid, "mc_sub_monthly")
        // An opening room with no agent and no kid, listed under the "Medical team" title.
        room(uid, "r1", "opening", withAgent = false, kid = false)
        val activity = AppRun.start()
        val chat = openChat(activity, "Medical team")
        chat.binding.messageInput.setText("My son coughs")
        AppRun.settle(500)
        AppRun.tap(chat.binding.statusIcon)
        val kid = activity.waitFor<KidGenderFragment>()
        // Sending without a kid opens the kid wizard flagged launchedFromChat, and the message is
        // held: no lastMessage is stored yet.
        assertEquals(true, kid.requireArguments().getBoolean("launchedFromChat"))
        assertNull(FirebaseFirestore.readDocument("rooms/r1")!!["lastMessage"])

        // The wizard's steps, as its screen hands them to its view model: gender, names, birthday, then save.
        kid.vm.selectBoy()
        kid.vm.onNextClick()
        AppRun.settle(500)
        kid.vm.firstName.value = "Leo"
        kid.vm.onNextClick()
        // Moving on from the first name takes longer, so the test waits for the LASTNAME_FILLING
        // step before filling the last name.
        AppRun.settle(3000) { kid.vm.currentStep.name == "LASTNAME_FILLING" }
        kid.vm.lastName.value = "Martin"
        kid.vm.onNextClick()
        AppRun.settle(500)
        // The birthday format is picked by country, the same way the screen does, so the typed
        // date parses.
        val format = kid.getString(if (BirthdayHelper.isUsCountry()) R.string.birthday_simple_date_format_us else R.string.birthday_simple_date_format_world)
        // 2 × 365 days before now, formatted in UTC, gives a kid about two years old.
        kid.vm.birthDate.value = SimpleDateFormat(format).apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(System.currentTimeMillis() - 2 * 365 * 86_400_000L))
        AppRun.settle(1000) { kid.vm.canContinue.value == true }
        kid.vm.onNextClick()
        AppRun.settle(1000) { kid.vm.currentStep.name == "SUMMARY" }
        // Confirming the summary saves the kid and returns to the chat. The held message is then
        // sent: the room stores the kid's first name and the typed text as lastMessage, and the
        // input is cleared.
        kid.vm.onNextClick()
        val back = activity.waitFor<ChatFragment>()
        AppRun.settle(3000) { FirebaseFirestore.readDocument("rooms/r1")!!["lastMessage"] != null }
        val room = FirebaseFirestore.readDocument("rooms/r1")!!
        assertEquals("Leo", (room["kid"] as Map<*, *>)["firstName"])
        assertEquals("My son coughs", (room["lastMessage"] as Map<*, *>)["content"])
        assertEquals("", back.binding.messageInput.text.toString())
    }

    /** The device's media store, holding one photo (its bytes are the file [photo]). */
    class DeviceMedia : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every query, whatever its arguments, returns the same single row: id 7 with the image
         * media type. Id 7 matches the content URI whose bytes are registered in the upload test.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.MEDIA_TYPE)).apply {
                addRow(arrayOf<Any>(7L, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE))
            }
        /**
         * Every URI reports the JPEG type, matching the bytes written to photo.
         */
        override fun getType(uri: Uri) = "image/jpeg"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
        /**
         * photo must be set before the picker reads the image. Reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        companion object { lateinit var photo: File }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun `a photo picked, validated and uploaded to Storage is sent with its download URL`() {
        val uid = AppRun.signIn()
        BillingStandIn.setPaid(uid, "mc_sub_monthly")
        room(uid, "r1", "open")
        val app = RuntimeEnvironment.getApplication()
        DeviceMedia.photo = File(app.filesDir, "leo.jpg").apply {
            // A 40 × 30 ARGB bitmap is compressed at JPEG quality 90 into leo.jpg.
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        // Registering DeviceMedia under MediaStore.AUTHORITY routes the media-store queries of the
        // picker to it.
        Robolectric.setupContentProvider(DeviceMedia::class.java, MediaStore.AUTHORITY)
        shadowOf(app.contentResolver).registerInputStreamSupplier(
            ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7)) { DeviceMedia.photo.inputStream() }
        // The permissions the picker asks for with default options are granted ahead, so no
        // permission prompt appears.
        shadowOf(app).grantPermissions(*MediaPickerLauncher.permissions(MediaPickerOptions()))
        val activity = AppRun.start()
        val chat = openChat(activity, "Anna Petit")

        AppRun.tap(chat.binding.attachIcon)
        AppRun.settle(2000) { activity.supportFragmentManager.findFragmentByTag(MediaPickerFragment::class.java.name) != null }
        val picker = activity.supportFragmentManager.findFragmentByTag(MediaPickerFragment::class.java.name) as MediaPickerFragment
        val grid = picker.binding!!.gridLayout.mediaGrid
        AppRun.settle(3000) { grid.childCount > 0 }
        AppRun.tap(grid.getChildAt(0))
        AppRun.settle(1000)

        // Picking the photo starts MediaValidationActivity for a result. The test builds that
        // activity from the same intent and hands its result back to the chat's activity by hand.
        val asked = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaValidationActivity::class.java.name, asked.intent.component!!.className)
        val validation = Robolectric.buildActivity(MediaValidationActivity::class.java, asked.intent).setup().get()
        AppRun.settle(1000)
        AppRun.tap(validation.binding.validateButton)
        AppRun.settle(500)
        assertEquals(Activity.RESULT_OK, shadowOf(validation).resultCode)
        shadowOf(activity).receiveResult(asked.intent, shadowOf(validation).resultCode, shadowOf(validation).resultIntent)

        // The upload and the message write take longer, so this wait is the longest in the test.
        AppRun.settle(10_000) { (FirebaseFirestore.readDocument("rooms/r1")!!["lastMessage"] as? Map<*, *>)?.get("type") == "image" }
        val last = FirebaseFirestore.readDocument("rooms/r1")!!["lastMessage"] as Map<*, *>
        assertEquals("image", last["type"])
        // The stored content is an http download URL whose path contains the room kid's id k1.
        assertTrue(last["content"] as String, (last["content"] as String).startsWith("http") && "/kids/k1/" in last["content"] as String)
        // The user's bubble is read at adapter position 1.
        val bubble = chat.binding.attachmentList.findViewHolderForAdapterPosition(1) as MessageAdapter.UserMessageHolder
        AppRun.settle(5000) { bubble.binding.messagePictureImageview.drawable != null }
        assertNotNull(bubble.binding.messagePictureImageview.drawable)
        // Once loaded, the picture shows and the upload progress bar is hidden.
        assertEquals(listOf(true, false), listOf(bubble.binding.messagePictureImageview.isShown, bubble.binding.uploadProgressBar.isShown))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun `a tapped photo of the doctor opens full screen, and a tapped video plays full screen`() {
        val uid = AppRun.signIn()
        room(uid, "r1", "open")
        val now = System.currentTimeMillis()
        // m1 is an image and m2 a video, one second later; the content of each is the media URL.
        FirebaseFirestore.writeDocument("rooms/r1/messages/m1", doctorMessage("https://media.example.org/rash.jpg", Date(now - 1000)).apply { type = MESSAGE_TYPE.image })
        FirebaseFirestore.writeDocument("rooms/r1/messages/m2", doctorMessage("https://media.example.org/cough.mp4", Date(now)).apply { type = MESSAGE_TYPE.video })
        val activity = AppRun.start()
        val chat = openChat(activity, "Anna Petit")
        // Three items are awaited, counting the two media messages and the item before them.
        AppRun.settle(2000) { chat.binding.attachmentList.adapter!!.itemCount >= 3 }
        // Scrolling first lets the RecyclerView lay out the holder at that position; without it
        // findViewHolderForAdapterPosition could return null.
        chat.binding.attachmentList.scrollToPosition(1)
        AppRun.settle(500) { chat.binding.attachmentList.findViewHolderForAdapterPosition(1) != null }
        AppRun.tap(chat.binding.attachmentList.findViewHolderForAdapterPosition(1)!!.itemView)
        val photo = activity.waitFor<MediaViewerFragment>()
        // The viewer gets the image URL as mediaUrl and "IMAGE" as mediaType.
        assertEquals(listOf("https://media.example.org/rash.jpg", "IMAGE"),
            listOf(photo.requireArguments().getString("mediaUrl"), photo.requireArguments().getString("mediaType")))
        // For an image, photo_view shows and the video container stays hidden.
        assertEquals(listOf(true, false), listOf(photo.requireView().findViewById<View>(R.id.photo_view)!!.isShown, photo.videoContainer.isShown))

        // Back returns to the chat, whose list is scrolled again to reach the video at position 2.
        activity.onBackPressed()
        val back = activity.waitFor<ChatFragment>()
        back.binding.attachmentList.scrollToPosition(2)
        AppRun.settle(2000) { back.binding.attachmentList.findViewHolderForAdapterPosition(2) != null }
        AppRun.tap(back.binding.attachmentList.findViewHolderForAdapterPosition(2)!!.itemView)
        val video = activity.waitFor<MediaViewerFragment>()
        assertEquals("VIDEO", video.requireArguments().getString("mediaType"))
        assertTrue(video.videoContainer.isShown)
        // The video starts on its own: the player is set to play when ready and is loaded with the
        // message's URL.
        assertTrue(video.player.playWhenReady)
        assertEquals("https://media.example.org/cough.mp4", video.player.currentMediaItem!!.playbackProperties!!.uri.toString())
    }

    @Test
    fun `a push with a room id opens that chat above the room list`() {
        val uid = AppRun.signIn()
        room(uid, "r1", "open")
        // The room_id extra is what a push puts in the start intent.
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("room_id", "r1")
        val activity = AppRun.start(intent)
        val chat = activity.waitFor<ChatFragment>()
        assertEquals("r1", chat.viewModel.roomId)
        AppRun.settle(2000) { chat.binding.titleView.text.toString() == "Anna Petit" }
        assertEquals("Anna Petit", chat.binding.titleView.text.toString())
        // Back from the chat lands on the room list, so the list sits under the chat.
        activity.onBackPressed()
        activity.waitFor<RoomListFragment>()
    }
}
