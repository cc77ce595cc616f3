/*
 * Drives the app under Robolectric through the home screen, the kid wizard, the family tab and kid
 * profiles, checking what each screen shows and where each tap leads. Every test starts with
 * home(), which signs a user in, lets a setup block seed data before MainActivity starts, waits
 * for the home state and puts away the terms sheet. Service status is changed mid-test by
 * rewriting configs/dynamic through config(). Rooms and kids are written straight into
 * FirebaseFirestore or BackendStandIn so the screens react to them. The uid field is set by home()
 * and read by kid() and room(), so those two must run inside its setup block or after it.
 */
package ba.bilo.mc

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.terms.TermsUpdateSheet
import ba.bilo.mc.AppRun.waitFor
import ba.bilo.mc.helper.BrowserActivity
import ba.bilo.mc.ui.family.FamilyFragment
import ba.bilo.mc.ui.family.cymevio.CymeVioFragment
import ba.bilo.mc.ui.family.profile.ProfileFragment
import ba.bilo.mc.ui.home.HomeFragment
import ba.bilo.mc.ui.home.ServiceStatus
import ba.bilo.mc.ui.home.video.WelcomeVideoActivity
import ba.bilo.mc.ui.kids.KidGenderFragment
import ba.bilo.mc.ui.kids.KidsViewModel
import ba.bilo.mc.ui.messaging.chat.ChatFragment
import ba.bilo.mc.ui.messaging.zalvomex.ZalvoMexFragment
import ba.bilo.mc.ui.paywall.welcome.PaywallFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import backend.BackendStandIn
import com.google.firebase.firestore.FirebaseFirestore
import com.revenuecat.purchases.BillingStandIn
import io.intercom.android.sdk.Intercom
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class HomeKidsTest {

    /**
     * Set by home() before its setup block runs, so kid() and room() called from that block or
     * later write for the signed-in user.
     */
    private var uid = ""

    /**
     * The setup block runs after sign-in but before the activity starts, so data it writes is
     * already there when the home screen first loads. Waiting for both homeState and
     * waitingTimeText, up to 5 s, keeps tests from checking a half-loaded screen.
     */
    private fun home(before: () -> Unit = {}): Pair<MainActivity, HomeFragment> {
        uid = AppRun.signIn()
        before()
        val activity = AppRun.start()
        val home = activity.waitFor<HomeFragment>()
        AppRun.settle(5000) { home.viewModel.homeState.value != null && home.viewModel.waitingTimeText.value != null }
        // The new user is first offered the updated terms; the sheet is put away as a user would.
        (home.parentFragmentManager.findFragmentByTag(TermsUpdateSheet::class.java.name) as? DialogFragment)?.dismiss()
        AppRun.settle(300)
        return activity to home
    }

    /**
     * Rewrites the whole configs/dynamic document, so any flag not passed returns to these
     * defaults: a call with only drowning = true also resets closedToday to false. Waiting ranges
     * are in seconds, so the default fake range 420 to 840 is 7 to 14 minutes. Passing fake = null
     * stores a null fakeWaitingTime.
     */
    private fun config(open: Boolean = true, closedToday: Boolean = false, drowning: Boolean = false,
                       waiting: Pair<Int, Int> = 300 to 900, fake: Pair<Int, Int>? = 420 to 840) {
        FirebaseFirestore.writeDocument("configs/dynamic", mapOf(
            "open" to open, "closedToday" to closedToday, "closing" to false, "drowning" to drowning,
            "almostDrowning" to false, "openingHours" to mapOf("openAt" to 8, "closeAt" to 22),
            "waitingTime" to mapOf("min" to waiting.first, "max" to waiting.second),
            "fakeWaitingTime" to fake?.let { mapOf("min" to it.first, "max" to it.second) }))
        // Lets the home view model pick up the new document before the caller reads homeState.
        AppRun.settle(300)
    }

    /**
     * Midnight in the system time zone, the given number of days before today; daysAgo(3) is the
     * start of the day three days back, which the app shows as "3 days".
     */
    private fun daysAgo(days: Long): Date = Date.from(LocalDate.now().minusDays(days).atStartOfDay(ZoneId.systemDefault()).toInstant())

    /**
     * Adds a kid through BackendStandIn and returns its id. sharedWith is set only when someone
     * other than the signed-in user created the kid; with the default creator = uid, takeIf yields
     * null and the kid is the user's own.
     */
    private fun kid(firstName: String, gender: Int, birthDate: Date, creator: String = uid): String =
        BackendStandIn.addKid(creator, firstName, gender, birthDate, sharedWith = uid.takeIf { it != creator })

    /**
     * Writes a room owned by the signed-in user with the given status type; kid is stored as null
     * when no kidId is given.
     */
    private fun room(id: String, status: String, kidId: String? = null) =
        FirebaseFirestore.writeDocument("rooms/$id", mapOf(
            "user" to mapOf("id" to uid), "status" to mapOf("type" to status, "updatedAt" to Date()),
            "createdAt" to Date(), "createdBy" to uid, "kid" to kidId?.let { mapOf("id" to it) }))

    /** The id of the room the chat was opened with. */
    private fun chatRoomId(activity: MainActivity): String? {
        // Waits for the ChatFragment, then reads the roomId argument from its current back stack
        // entry; the result is null if that argument is missing.
        val chat = activity.waitFor<ChatFragment>()
        return NavHostFragment.findNavController(chat).currentBackStackEntry?.arguments?.getString("roomId")
    }

    /**
     * Returns the texts of each bound row, one list per child view.
     */
    private fun recyclerTexts(list: RecyclerView): List<List<String>> {
        AppRun.settle(300)
        // Measuring at exactly 1080 by 1920 and laying out makes the RecyclerView bind the rows
        // that fit. Without this layout pass, childCount can stay at zero in a test where nothing
        // is drawn. Rows beyond that height are not returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { AppRun.texts(list.getChildAt(it)) }
    }

    /**
     * Switches tabs by setting the bottom navigation's selected item, as a tap would, then gives
     * the family screen 2 s to load.
     */
    private fun family(activity: MainActivity): FamilyFragment {
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav)!!.selectedItemId = R.id.familyFragment2
        val family = activity.waitFor<FamilyFragment>()
        AppRun.settle(2000)
        return family
    }

    @Test
    fun `home shows the open service, its hours, a waiting time and the subscription card that opens the paywall`() {
        val (activity, home) = home()
        assertEquals(ServiceStatus.OPENED, home.viewModel.homeState.value)
        val texts = AppRun.texts(home.binding.root)
        assertTrue(texts.toString(), "Ask a question" in texts)
        assertTrue(texts.toString(), texts.any { it.startsWith("Doctors available from 8") })
        // Accepts any whole number of minutes from 7 to 13.
        assertTrue(texts.toString(), texts.any { it.matches(Regex("Waiting time: about (7|8|9|10|11|12|13) min")) })
        assertTrue(texts.toString(), "Subscribe" in texts)

        // The subscription card is the root of mIncludedBinding; tapping it must reach
        // PaywallFragment.
        AppRun.tap(home.binding.mIncludedBinding!!.root)
        activity.waitFor<PaywallFragment>()
    }

    @Test
    fun `with the coupon of an offers link stored, home reveals the discount banner`() {
        AppRun.signIn()
        // The first activity opens an offers link so the coupon is stored, and is then finished. A
        // second plain start must still show the banner, which proves the coupon outlives that
        // activity.
        AppRun.start(GiftCardTest.linkIntent("https://example.org/offers/WELCOME30")).apply { waitFor<HomeFragment>(); finish() }
        val home = AppRun.start().waitFor<HomeFragment>()
        val banner = home.binding.root.findViewById<TextView>(R.id.discount_textview)!!
        // The banner can appear late, so the wait allows up to 8 s.
        AppRun.settle(8000) { banner.isShown }
        assertEquals("-30% on your first year", banner.text.toString())
    }

    @Test
    fun `home status order - active conversation, closed all day, flooded, opened, closed - with the emergency sheet and learn more`() {
        val (activity, home) = home()
        // Each config() call sets exactly the flags under test. Drowning alone gives FLOODED,
        // adding closedToday gives CLOSED_ENTIRE_DAY, and an open room with closedToday gives
        // ACTIVE_CONVERSATION.
        config(drowning = true)
        assertEquals(ServiceStatus.FLOODED, home.viewModel.homeState.value)
        AppRun.tap(home.binding.mSubtitleText)
        AppRun.settle(300)
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertTrue(sheet.isShowing)
        // Taps the first child of the sheet's first content view, which is expected to start a
        // dial intent.
        AppRun.tap((sheet.findViewById<ViewGroup>(com.google.android.material.R.id.design_bottom_sheet)!!.getChildAt(0) as ViewGroup).getChildAt(0))
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // Spaces are removed so a formatted number still compares equal.
        assertEquals("tel:15", dial.data.toString().replace(" ", ""))

        config(drowning = true, closedToday = true)
        assertEquals(ServiceStatus.CLOSED_ENTIRE_DAY, home.viewModel.homeState.value)
        // On a closed day the action button replaces the subscription card and opens
        // BrowserActivity for learn more.
        assertEquals(View.VISIBLE, home.binding.mActionButton.visibility)
        assertEquals(View.GONE, home.binding.mIncludedBinding!!.root.visibility)
        AppRun.tap(home.binding.mActionButton)
        AppRun.settle(300)
        assertEquals(BrowserActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // With open = false and every other flag back at its default, the status is CLOSED.
        config(open = false)
        assertEquals(ServiceStatus.CLOSED, home.viewModel.homeState.value)
        assertTrue(AppRun.texts(home.binding.root).contains("Please come back later"))

        room("r1", "open")
        // An open room outranks closedToday; the wait gives the room listener time to fire.
        config(closedToday = true)
        AppRun.settle(1500) { home.viewModel.homeState.value == ServiceStatus.ACTIVE_CONVERSATION }
        assertEquals(ServiceStatus.ACTIVE_CONVERSATION, home.viewModel.homeState.value)
        assertTrue(AppRun.texts(home.binding.root).contains("Continue the conversation"))
    }

    @Test
    fun `waiting time - the fake range for the unsubscribed, 7 to 14 min by default, the real one for subscribers, in hours from an hour`() {
        val (_, home) = home()
        // The real range is 5400 to 5401 s and the fake one is 60 to 61 s. An unsubscribed user
        // sees the fake range, so 60 s shows as "about 1 min".
        config(waiting = 5400 to 5401, fake = 60 to 61)
        assertEquals("Waiting time: about 1 min", home.binding.mFooterSubtext.text.toString())
        // With no fake range stored, the screen uses its own 7 to 13 minute figure rather than the
        // real 90 minutes.
        config(waiting = 5400 to 5401, fake = null)
        assertTrue(home.binding.mFooterSubtext.text.toString(), home.binding.mFooterSubtext.text.matches(Regex("Waiting time: about (7|8|9|10|11|12|13) min")))

        // Once the user is subscribed, the real 5400 s (90 min) is shown in hours as "about 2
        // hours", and the subscription card is hidden.
        BillingStandIn.setPaid(uid, "mc_sub_monthly")
        AppRun.settle(2000) { home.viewModel.isSubscribed.value == true }
        assertEquals("Waiting time: about 2 hours", home.binding.mFooterSubtext.text.toString())
        assertEquals(View.GONE, home.binding.mIncludedBinding!!.root.visibility)
    }

    @Test
    fun `asking a question with no kid creates a room without kid and opens its chat`() {
        val (activity, home) = home()
        // mContainer is the ask-a-question tap target; with no kids it goes straight to a new
        // chat.
        AppRun.tap(home.binding.mContainer)
        val roomId = chatRoomId(activity)!!
        val room = FirebaseFirestore.readDocument("rooms/$roomId")!!
        // The new room is in the opening state, belongs to this user and has no kid.
        assertEquals("opening", (room["status"] as Map<*, *>)["type"])
        assertEquals(uid, (room["user"] as Map<*, *>)["id"])
        assertNull(room["kid"])
    }

    @Test
    fun `asking a question with kids lists them, a tap creates the kid's room and opens its chat, and an active room resumes`() {
        var tomId = ""
        // Two kids exist before start, so asking a question opens ZalvoMexFragment's kid list;
        // only Tom's id is kept for the room check.
        val (activity, home) = home { kid("Lea", 0, daysAgo(3)); tomId = kid("Tom", 1, daysAgo(800)) }
        AppRun.tap(home.binding.mContainer)
        val select = activity.waitFor<ZalvoMexFragment>()
        val rows = recyclerTexts(select.binding.recyclerView)
        // Exactly two rows must be listed, one for each kid.
        assertTrue(rows.toString(), rows.size == 2 && rows.flatten().containsAll(listOf("Lea", "Tom")))
        // Picks the row whose texts include Tom rather than relying on list order.
        val tom = (0 until select.binding.recyclerView.childCount).map { select.binding.recyclerView.getChildAt(it) }
            .first { "Tom" in AppRun.texts(it) }
        AppRun.tap(tom)
        val roomId = chatRoomId(activity)!!
        assertEquals(tomId, ((FirebaseFirestore.readDocument("rooms/$roomId")!!["kid"]) as Map<*, *>)["id"])

        // Back home, the new room is active and a tap resumes it.
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav)!!.selectedItemId = R.id.homeFragment
        val home2 = activity.waitFor<HomeFragment>()
        AppRun.settle(3000) { home2.viewModel.homeState.value == ServiceStatus.ACTIVE_CONVERSATION }
        assertEquals(ServiceStatus.ACTIVE_CONVERSATION, home2.viewModel.homeState.value)
        // A second tap on the container must reopen the same room, not create another one.
        AppRun.tap(home2.binding.mContainer)
        assertEquals(roomId, chatRoomId(activity))
    }

    @Test
    fun `the welcome video plays the bundled video looped, mutes, closes, and its card can be dismissed`() {
        val (activity, home) = home()
        // mDivider holds the welcome video card here, and it must be visible to a new user.
        assertEquals(View.VISIBLE, home.binding.mDivider!!.visibility)
        AppRun.tap(home.binding.mDivider!!)
        AppRun.settle(300)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(WelcomeVideoActivity::class.java.name, intent.component!!.className)
        // Robolectric records the started activity without launching it, so the activity is built
        // from the recorded intent to test its player.
        val video = Robolectric.buildActivity(WelcomeVideoActivity::class.java, intent).setup().get()
        assertEquals("asset:///welcome.mp4", video.player.currentMediaItem!!.playbackProperties!!.uri.toString())
        assertEquals(com.google.android.exoplayer2.Player.REPEAT_MODE_ONE, video.player.repeatMode)
        // Opening the video already marks it as watched, before the user closes it.
        assertTrue(home.viewModel.sharedPrefs.isWelcomeVideoWatched())
        AppRun.tap(video.binding.toggleSoundButton)
        // The sound button switches the volume between 0 and 1.
        assertEquals(0f, video.player.volume)
        AppRun.tap(video.binding.toggleSoundButton)
        assertEquals(1f, video.player.volume)
        AppRun.tap(video.binding.closeButton)
        assertTrue(video.isFinishing)

        // The card's own close button dismisses it for good: the flag is stored and the card is
        // gone.
        AppRun.tap(home.binding.mDivider!!.findViewById<View>(R.id.closeButton)!!)
        AppRun.settle(300)
        assertTrue(home.viewModel.sharedPrefs.isWelcomeVideoDismissed())
        assertEquals(View.GONE, home.binding.mDivider!!.visibility)
    }

    /**
     * Waits for the wizard to reach the given step, then checks that only that step's field is
     * shown.
     */
    private fun wizardStep(activity: MainActivity, step: KidsViewModel.Step): KidGenderFragment {
        val wizard = activity.waitFor<KidGenderFragment>()
        AppRun.settle(1500) { wizard.vm.currentStep == step }
        assertEquals(step, wizard.vm.currentStep)
        // Each step shows its own field and none of the other steps' (the summary: the kid's age).
        val fields = with(wizard.binding) { listOf(genderText, firstnameField, lastnameField, birthdayField.root, ageInfoTextView) }
        // The fields list must follow the order of Step's constants, so the field at step.ordinal
        // is the only one expected to show; a step with ordinal 1 expects [false, true, false,
        // false, false].
        val expected = fields.indices.map { it == step.ordinal }
        AppRun.settle(1500) { fields.map { it.isShown } == expected }
        assertEquals(expected, fields.map { it.isShown })
        return wizard
    }

    @Test
    fun `a kid is added through the wizard from the family tab, back steps included, and listed`() {
        val (activity, _) = home()
        val family = family(activity)
        assertEquals(View.VISIBLE, family.binding.addKidButton.visibility)
        AppRun.tap(family.binding.addKidButton)
        var wizard = wizardStep(activity, KidsViewModel.Step.GENDER_SELECTION)
        // isFirstKid is true because the user has no kid yet.
        assertTrue(wizard.requireArguments().getBoolean("isFirstKid"))
        // The girl picture selects gender 0, which is checked on the saved kid at the end.
        AppRun.tap(wizard.binding.girlPic)
        AppRun.tap(wizard.binding.okButton)
        wizard = wizardStep(activity, KidsViewModel.Step.FIRSTNAME_FILLING)
        // Back moves the wizard one step back instead of leaving it, and the earlier choice is
        // kept, so OK alone moves forward again.
        activity.onBackPressed()
        wizard = wizardStep(activity, KidsViewModel.Step.GENDER_SELECTION)
        AppRun.tap(wizard.binding.okButton)
        wizard = wizardStep(activity, KidsViewModel.Step.FIRSTNAME_FILLING)
        wizard.binding.firstnameField.setText("Lea")
        AppRun.tap(wizard.binding.okButton)
        wizard = wizardStep(activity, KidsViewModel.Step.LASTNAME_FILLING)
        wizard.binding.lastnameField.setText("Martin")
        AppRun.tap(wizard.binding.okButton)
        wizard = wizardStep(activity, KidsViewModel.Step.BIRTHDAY_FILLING)
        activity.onBackPressed()
        wizard = wizardStep(activity, KidsViewModel.Step.LASTNAME_FILLING)
        AppRun.tap(wizard.binding.okButton)
        wizard = wizardStep(activity, KidsViewModel.Step.BIRTHDAY_FILLING)
        // The birthday field inserts slashes as digits are typed, so "03042" becomes "03/04/2".
        wizard.binding.birthdayField.inputField.setText("03042")
        assertEquals("03/04/2", wizard.binding.birthdayField.inputField.text.toString())
        wizard.binding.birthdayField.inputField.setText("03/04/2021")
        AppRun.tap(wizard.binding.okButton)
        wizard = wizardStep(activity, KidsViewModel.Step.SUMMARY)
        assertTrue(wizard.binding.ageInfoTextView.text.toString(), wizard.binding.ageInfoTextView.text.contains("year"))
        // On the summary, the age line must sit below the first name.
        assertTrue(wizard.binding.ageInfoTextView.top >= wizard.binding.firstnameTextview.bottom)
        AppRun.tap(wizard.binding.okButton)

        val back = activity.waitFor<FamilyFragment>()
        // Back on the family tab, the list must hold exactly the new kid, saved with the typed
        // names and gender 0.
        AppRun.settle(2000) { back.vm.kids.value?.size == 1 }
        val kid = back.vm.kids.value!!.single()
        assertEquals(listOf("Lea", "Martin", 0), listOf(kid.firstName, kid.lastName, kid.gender))
        assertTrue(recyclerTexts(back.binding.kidsRecycler).single().contains("Lea"))
    }

    @Test
    fun `the wizard refuses a first name already used, a birth date in the future and a kid of 18`() {
        // Because Lea already exists, the lower-case "lea" counts as a duplicate: the name check
        // ignores case.
        val (activity, _) = home { kid("Lea", 0, daysAgo(30)) }
        AppRun.tap(family(activity).binding.addKidButton)
        var wizard = wizardStep(activity, KidsViewModel.Step.GENDER_SELECTION)
        AppRun.tap(wizard.binding.boyPic)
        AppRun.tap(wizard.binding.okButton)
        wizard = wizardStep(activity, KidsViewModel.Step.FIRSTNAME_FILLING)
        wizard.binding.firstnameField.setText("lea")
        AppRun.tap(wizard.binding.okButton)
        AppRun.settle(1500)
        // A refused name keeps the wizard on the same step and shows a dialog, which is dismissed
        // before retrying.
        assertEquals(KidsViewModel.Step.FIRSTNAME_FILLING, wizard.vm.currentStep)
        assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("This first name is already used"))
        ShadowDialog.getLatestDialog().dismiss()
        wizard.binding.firstnameField.setText("Tom")
        AppRun.tap(wizard.binding.okButton)
        wizard = wizardStep(activity, KidsViewModel.Step.LASTNAME_FILLING)
        wizard.binding.lastnameField.setText("Martin")
        AppRun.tap(wizard.binding.okButton)
        wizard = wizardStep(activity, KidsViewModel.Step.BIRTHDAY_FILLING)

        val future = LocalDate.now().plusDays(2)
        // Dates are typed month first, as MM/dd/yyyy; a date two days ahead turns canContinue
        // false and disables OK as soon as it is typed.
        wizard.binding.birthdayField.inputField.setText("%02d/%02d/%d".format(future.monthValue, future.dayOfMonth, future.year))
        assertFalse(wizard.vm.canContinue.value!!)
        AppRun.settle(300)
        assertFalse(wizard.binding.okButton.isEnabled)

        // A date exactly 18 years ago is accepted by the field but refused on OK with a dialog, so
        // 18 is past the allowed age.
        val old = LocalDate.now().minusYears(18)
        wizard.binding.birthdayField.inputField.setText("%02d/%02d/%d".format(old.monthValue, old.dayOfMonth, old.year))
        AppRun.tap(wizard.binding.okButton)
        AppRun.settle(300)
        assertEquals(KidsViewModel.Step.BIRTHDAY_FILLING, wizard.vm.currentStep)
        assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Check the date of birth"))
    }

    @Test
    fun `the family tab lists the kids youngest first with their ages, shows unread support, hides add-kid while a room waits for a kid, opens settings`() {
        // Kids are added oldest, youngest, then middle, so the expected order comes from sorting
        // by age, not from insertion.
        val (activity, _) = home {
            kid("Tom", 1, Date.from(LocalDate.now().minusYears(3).minusMonths(2).atStartOfDay(ZoneId.systemDefault()).toInstant()))
            kid("Lea", 0, daysAgo(3))
            kid("Zoe", 0, Date.from(LocalDate.now().minusWeeks(5).minusDays(2).atStartOfDay(ZoneId.systemDefault()).toInstant()))
        }
        val family = family(activity)
        val rows = recyclerTexts(family.binding.kidsRecycler)
        // Each row is compared as a set of texts, so the order of name and age within a row does
        // not matter.
        assertEquals(listOf(setOf("Lea", "3 days"), setOf("Zoe", "5 weeks and 2 days"), setOf("Tom", "3 years and 2 months")),
            rows.map { it.toSet() })
        assertEquals(View.VISIBLE, family.binding.addKidButton.visibility)

        assertEquals(View.GONE, family.binding.countBadge.visibility)
        // Two unread support messages make the count badge appear.
        Intercom.client().setUnreadCount(2)
        AppRun.settle(300)
        assertEquals(View.VISIBLE, family.binding.countBadge.visibility)

        // A room in the opening state with no kid hides add-kid; this is checked after a round
        // trip to settings and back.
        room("r1", "opening")
        AppRun.tap(family.binding.settingsButton)
        activity.waitFor<ProfileFragment>()
        activity.onBackPressed()
        val back = activity.waitFor<FamilyFragment>()
        AppRun.settle(2000) { back.binding.addKidButton.visibility == View.GONE }
        assertEquals(View.GONE, back.binding.addKidButton.visibility)
    }

    /**
     * Lays out the kid list first so its rows exist, then taps the row whose texts contain the
     * name and waits for the kid's profile.
     */
    private fun openKid(activity: MainActivity, name: String): CymeVioFragment {
        val family = activity.waitFor<FamilyFragment>()
        AppRun.settle(1000)
        recyclerTexts(family.binding.kidsRecycler)
        AppRun.tap((0 until family.binding.kidsRecycler.childCount).map { family.binding.kidsRecycler.getChildAt(it) }
            .first { name in AppRun.texts(it) })
        val profile = activity.waitFor<CymeVioFragment>()
        AppRun.settle(1000)
        return profile
    }

    @Test
    fun `a kid's profile shows the avatar, name, age and birth date, with the share button for its creator only`() {
        // Lea is the user's own kid. Tom was created by someone-else and shared with the user, so
        // his profile must hide the share button.
        val (activity, _) = home { kid("Lea", 0, daysAgo(3)); kid("Tom", 1, daysAgo(3), creator = "someone-else") }
        family(activity)
        var profile = openKid(activity, "Tom")
        assertTrue(AppRun.texts(profile.requireView()).toString(), "Tom" in AppRun.texts(profile.requireView()))
        assertEquals(View.GONE, findShare(profile.requireView())!!.visibility)
        activity.onBackPressed()

        profile = openKid(activity, "Lea")
        val texts = AppRun.texts(profile.requireView())
        assertTrue(texts.toString(), texts.containsAll(listOf("Lea", "3 days", "Lea's profile")))
        // The birth date is shown in the default locale's long date format.
        val birth = java.text.DateFormat.getDateInstance(java.text.DateFormat.LONG).format(daysAgo(3))
        assertTrue(texts.toString(), birth in texts)
        val avatar = findImage(profile.requireView())!!
        // Gender 0 shows the girl avatar; the first ImageView in the tree is taken as the avatar.
        assertEquals(R.drawable.girl_daynight_variant, shadowOf(avatar.drawable).createdFromResId)
        AppRun.tap(findShare(profile.requireView())!!.apply { assertEquals(View.VISIBLE, visibility) })
        activity.waitFor<ba.bilo.mc.ui.lormelor.send.SendShareInvitationFragment>()
    }

    /**
     * Depth-first search that returns the first ImageView, or null when the tree has none.
     */
    private fun findImage(view: View): android.widget.ImageView? = when (view) {
        is android.widget.ImageView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findImage(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Depth-first search for the first MaterialButton, which is taken as the share button.
     */
    private fun findShare(view: View): View? = when (view) {
        is com.google.android.material.button.MaterialButton -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findShare(view.getChildAt(it)) }
        else -> null
    }
}
