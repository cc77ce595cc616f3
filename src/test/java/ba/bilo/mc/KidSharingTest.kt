/*
 * Tests sharing a kid between accounts under Robolectric. A creator builds an invitation link
 * through the backend, and a guest opens it to preview, add or refuse the kid. Backend calls go
 * through call() over HTTP with the signed-in user's ID token, so each call acts as whoever is
 * signed in at that moment. invitationLink() signs the creator in and back out, leaving each test
 * to choose the next account. Links reach MainActivity as a view intent carrying serialized
 * dynamic-link data, and results are read from sheets found by class-name tag, snackbar texts and
 * Firestore documents.
 */
package ba.bilo.mc

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.sharing.invite.ReceiveKidShareFragment
import app.sharing.receive.ReceiveShareUnauthFragment
import ba.bilo.mc.AppRun.waitFor
import ba.bilo.mc.ui.family.FamilyFragment
import ba.bilo.mc.ui.family.cymevio.CymeVioFragment
import ba.bilo.mc.ui.home.HomeFragment
import ba.bilo.mc.ui.lormelor.send.SendShareInvitationFragment
import backend.BackendStandIn
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.revenuecat.purchases.BillingStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class KidSharingTest {

    /**
     * The same numbers are reused on every sign-in, so signing in again later in a test returns to
     * the creator or guest account.
     */
    private val creatorPhone = "+33611111111"
    private val guestPhone = "+33622222222"

    /** A call to the backend stand-in as the signed-in user (what the user's other device would have sent). */
    private fun call(path: String, body: String): JsonObject {
        // The token is taken from the cached result without forcing a refresh, and is sent as the
        // entire Authorization value.
        val token = FirebaseAuth.getInstance().currentUser!!.getIdToken(false).result!!.token
        val connection = URL(BackendStandIn.baseUrl() + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.setRequestProperty("Authorization", token)
        connection.setRequestProperty("Content-Type", "application/json")
        connection.doOutput = true
        connection.outputStream.use { it.write(body.toByteArray()) }
        // Any status outside 200 to 299 fails the test here, before the body is read.
        assertTrue(connection.responseCode in 200..299)
        // An empty body is parsed as {}, so callers always get a JsonObject.
        return JsonParser.parseString(connection.inputStream.reader().readText().ifEmpty { "{}" }).asJsonObject
    }

    /** The creator's kid Louise; gives its id. */
    private fun addKid(firstName: String = "Louise"): String =
        call("kids", """{"firstName": "$firstName", "lastName": "Martin", "birthDate": 1700000000, "gender": 1}""").get("uid").asString

    /** The creator signs in, adds a kid and an invitation to it, and signs out; gives the invitation's link. */
    private fun invitationLink(seed: String? = null): String {
        AppRun.signIn(creatorPhone, "Claire")
        // A seed given here is added before the invitation is created, so its invitation settings,
        // such as validHours, apply to this link.
        seed?.let { BackendStandIn.addSeed(it) }
        val link = call("share-kids/invitations", """{"kidId": "${addKid()}"}""").get("url").asString
        // The test is left signed out, which the preview test needs; other tests sign the guest in
        // next.
        FirebaseAuth.getInstance().signOut()
        return link
    }

    /** The intent that opens the app from a dynamic link, with the link data as Play services hands it on. */
    private fun linkIntent(link: String): Intent {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://bilo.page.link/abc"))
        // The link data is serialized into the extra under the key the dynamic links library
        // reads, so the app sees the given link as the deep link.
        SafeParcelableSerializer.serializeToIntentExtra(DynamicLinkData("https://bilo.page.link/abc", link, 0, 0L, Bundle(), null),
            intent, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")
        return intent
    }

    /** MainActivity opened from the link, as AppRun.start does but without its settling, so a 4 s message is still up. */
    private fun openLink(link: String): MainActivity = Robolectric.buildActivity(MainActivity::class.java, linkIntent(link)).setup().get()

    private inline fun <reified T : Fragment> MainActivity.waitForSheet(): T {
        // Sheets are found with their class name as the tag; the wait lasts up to 10 s, until the
        // fragment exists and has a view.
        AppRun.settle(10_000) { supportFragmentManager.findFragmentByTag(T::class.java.name)?.view != null }
        return supportFragmentManager.findFragmentByTag(T::class.java.name) as T
    }

    /** A finger's tap at the middle of [view] on the screen: the window hands it to whatever is drawn on top there. */
    private fun touch(activity: MainActivity, view: View) {
        AppRun.settle(1000)
        // The location is relative to the window, which matches the coordinates given to the decor
        // view.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            // A down followed by an up at the same point, with zero times, forms a tap that goes
            // through the window's normal dispatch.
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
    }

    /** The message of the snackbar shown (waits up to 5 s for one). */
    private fun snackbarText(activity: MainActivity): List<String> {
        // Waits until the snackbar container holds any text; if none shows within 5 s, an empty
        // list is returned.
        AppRun.settle(5000) { AppRun.texts(activity.findViewById<View>(R.id.snackbar_container)!!).isNotEmpty() }
        return AppRun.texts(activity.findViewById<View>(R.id.snackbar_container)!!)
    }

    /** Home, then the family tab, then the kid's profile. */
    private fun openKidProfile(activity: MainActivity): CymeVioFragment {
        activity.waitFor<HomeFragment>()
        // Taps the family tab's bottom navigation item by its view id.
        AppRun.tap(activity.findViewById<View>(R.id.familyFragment2)!!)
        val family = activity.waitFor<FamilyFragment>()
        AppRun.settle(5000) { family.binding.kidsRecycler.childCount > 0 }
        // Takes the first row, which is the only kid in these tests.
        AppRun.tap(family.binding.kidsRecycler.getChildAt(0))
        val profile = activity.waitFor<CymeVioFragment>()
        // Waiting for isCreator lets the profile finish loading before the share button is
        // checked.
        AppRun.settle(2000) { profile.vm.isCreator.value == true }
        return profile
    }

    @Test
    fun `the creator shares a kid from its profile through the share sheet`() {
        AppRun.signIn(creatorPhone, "Claire")
        addKid()
        val activity = AppRun.start()
        val share = openKidProfile(activity).requireView().findViewById<View>(R.id.kid_profile_share_button)!!
        assertTrue(share.isShown)
        AppRun.tap(share)
        val send = activity.waitFor<SendShareInvitationFragment>()
        assertTrue(AppRun.texts(send.requireView()).toString(), AppRun.texts(send.requireView()).contains("Louise"))
        AppRun.tap(send.requireView().findViewById<View>(R.id.send_share_send_button)!!)
        // If no activity starts within 5 s, chooser is null and the test fails with the snackbar
        // text as its message.
        AppRun.settle(5000) { shadowOf(activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(activity).nextStartedActivity
        if (chooser == null) fail(snackbarText(activity).toString())
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text names the kid and ends in a shared-kid-invitation path with a
        // word-character id.
        assertTrue(text, Regex(".*Louise.*shared-kid-invitation/\\w+").matches(text))
        // Shared: the screen closes itself.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null)
        activity.waitFor<CymeVioFragment>()
    }

    @Test
    fun `cancel leaves the share screen`() {
        AppRun.signIn(creatorPhone, "Claire")
        addKid()
        val activity = AppRun.start()
        AppRun.tap(openKidProfile(activity).requireView().findViewById<View>(R.id.kid_profile_share_button)!!)
        AppRun.tap(activity.waitFor<SendShareInvitationFragment>().requireView().findViewById<View>(R.id.send_share_close_button)!!)
        activity.waitFor<CymeVioFragment>()
    }

    @Test
    fun `only the creator sees share on the kid's profile`() {
        val link = invitationLink()
        val guest = AppRun.signInKeeping(guestPhone, "Bob")
        // The guest accepts using the invitation id, the last path segment of the link.
        call("share-kids/invitations/${link.substringAfterLast('/')}/accept", "{}")
        val activity = AppRun.start()
        val profile = openKidProfile(activity)
        AppRun.settle(1000)
        // Confirms the profile was loaded by the guest and not by the creator.
        assertEquals(guest, FirebaseAuth.getInstance().currentUser!!.uid)
        assertFalse(profile.requireView().findViewById<View>(R.id.kid_profile_share_button)!!.isShown)
    }

    @Test
    fun `signed out, a link previews the invitation, got it closes it, and sign-in brings it back to add`() {
        val link = invitationLink()
        val activity = AppRun.start(linkIntent(link))
        val preview = activity.waitForSheet<ReceiveShareUnauthFragment>()
        assertTrue(AppRun.texts(preview.requireView()).toString(), AppRun.texts(preview.requireView()).any { "Louise" in it })
        // The preview's button reads Got it, and tapping it removes the sheet.
        AppRun.tap(preview.requireView().findViewById<TextView>(R.id.receive_share_unauth_button)!!.apply { assertEquals("Got it", text.toString()) })
        AppRun.settle(1000)
        assertNull(activity.supportFragmentManager.findFragmentByTag(ReceiveShareUnauthFragment::class.java.name))

        // After sign-in, a plain start with no link must still show the add sheet, so the
        // invitation was kept from the earlier opening.
        AppRun.signInKeeping(guestPhone, "Bob")
        val again = AppRun.start()
        again.waitFor<HomeFragment>()
        again.waitForSheet<ReceiveKidShareFragment>()
    }

    @Test
    fun `signed in, a link's kid is added to the family`() {
        val link = invitationLink()
        val guest = AppRun.signInKeeping(guestPhone, "Bob")
        val activity = AppRun.start(linkIntent(link))
        val add = activity.waitForSheet<ReceiveKidShareFragment>()
        AppRun.tap(add.requireView().findViewById<View>(R.id.receive_share_auth_add_button)!!)
        // The sheet closes once the add call returns, and the snackbar then confirms by name.
        AppRun.settle(5000) { activity.supportFragmentManager.findFragmentByTag(ReceiveKidShareFragment::class.java.name) == null }
        assertTrue(snackbarText(activity).contains("Louise has been added to your family"))
        val kid = FirebaseFirestore.readDocument("kids/" + kidIdOf(link))!!
        // Firestore now lists the guest among the kid's userIds.
        assertTrue(kid["userIds"].toString(), (kid["userIds"] as List<*>).contains(guest))
        // Home reloads the family's kids.
        AppRun.settle(3000) { activity.authState?.kidsLive?.value.orEmpty().any { it.firstName == "Louise" } }
        assertEquals(listOf("Louise"), activity.authState?.kidsLive?.value.orEmpty().map { it.firstName })
    }

    private fun kidIdOf(link: String): String {
        // A GET of the invitation by its id, with no token; the kid's id is under kid.id.
        val connection = URL(BackendStandIn.baseUrl() + "share-kids/invitations/" + link.substringAfterLast('/')).openConnection() as HttpURLConnection
        return JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject.getAsJsonObject("kid").get("id").asString
    }

    @Test
    fun `cancel and back close a received invitation without adding`() {
        val link = invitationLink()
        AppRun.signInKeeping(guestPhone, "Bob")
        val activity = AppRun.start(linkIntent(link))
        // A real touch is used instead of a direct click, so the cancel button must be the topmost
        // view at that point.
        touch(activity, activity.waitForSheet<ReceiveKidShareFragment>().requireView().findViewById(R.id.receive_share_auth_cancel_button)!!)
        AppRun.settle(1000)
        assertNull(activity.supportFragmentManager.findFragmentByTag(ReceiveKidShareFragment::class.java.name))
        // Opening the same link again shows the sheet again, so cancel did not use up the
        // invitation; back then closes it.
        val again = AppRun.start(linkIntent(link))
        again.waitForSheet<ReceiveKidShareFragment>()
        again.onBackPressedDispatcher.onBackPressed()
        AppRun.settle(1000)
        assertNull(again.supportFragmentManager.findFragmentByTag(ReceiveKidShareFragment::class.java.name))
        // Neither way of closing added the current user to the kid.
        assertFalse((FirebaseFirestore.readDocument("kids/" + kidIdOf(link))!!["userIds"] as List<*>).contains(FirebaseAuth.getInstance().currentUser!!.uid))
    }

    @Test
    fun `each refusal of the invitation shows its own message`() {
        val link = invitationLink()
        // Opens the link as whoever is signed in, taps add, waits for the sheet to close and
        // returns the snackbar text.
        fun accept(): List<String> {
            val activity = AppRun.start(linkIntent(link))
            AppRun.tap(activity.waitForSheet<ReceiveKidShareFragment>().requireView().findViewById<View>(R.id.receive_share_auth_add_button)!!)
            AppRun.settle(5000) { activity.supportFragmentManager.findFragmentByTag(ReceiveKidShareFragment::class.java.name) == null }
            return snackbarText(activity)
        }
        // Each block signs in a different account to trigger one refusal: the creator, a
        // subscriber, a member of another family, and the guest accepting twice.
        AppRun.signInKeeping(creatorPhone, "Claire")
        assertTrue(accept().contains("You cannot accept an invitation you sent yourself."))

        AppRun.signInKeeping("+33633333333", "Dan")
        BillingStandIn.setPaid(FirebaseAuth.getInstance().currentUser!!.uid, "mc_sub_monthly")
        assertTrue(accept().contains("Your account already has a subscription of its own, so this kid cannot be added."))

        AppRun.signInKeeping("+33644444444", "Frank")
        // Eve accepts Frank's kid Paul, so she already shares a kid from another family when
        // Louise's link arrives.
        val otherFamily = call("share-kids/invitations", """{"kidId": "${addKid("Paul")}"}""").get("id").asString
        AppRun.signInKeeping("+33655555555", "Eve")
        call("share-kids/invitations/$otherFamily/accept", "{}")
        assertTrue(accept().contains("This kid belongs to another family."))

        AppRun.signInKeeping(guestPhone, "Bob")
        accept()
        // The first accept adds Louise; the second is refused as a duplicate.
        assertTrue(accept().contains("This kid is already in your family."))

        // Replacing the id with unknown gives an invitation id the backend does not hold.
        val texts = snackbarText(openLink(link.substringBeforeLast('/') + "/unknown")); assertTrue(texts.toString(), texts.contains("This invitation could not be found."))
    }

    @Test
    fun `an expired or used invitation link says so`() {
        // validHours -1 makes the invitation expired as soon as it is created.
        val link = invitationLink("""{"invitations": {"validHours": -1}}""")
        AppRun.signInKeeping(guestPhone, "Bob")
        assertTrue(snackbarText(openLink(link)).contains("This invitation has expired. Ask for a new link."))

        // This seed limits the next invitation to one use. Bob's accept uses it up, so Dan's
        // opening is refused.
        BackendStandIn.addSeed("""{"invitations": {"validHours": 72, "maxUses": 1}}""")
        AppRun.signInKeeping(creatorPhone, "Claire")
        val used = call("share-kids/invitations", """{"kidId": "${addKid("Paul")}"}""")
        AppRun.signInKeeping(guestPhone, "Bob")
        call("share-kids/invitations/${used.get("id").asString}/accept", "{}")
        AppRun.signInKeeping("+33633333333", "Dan")
        assertTrue(snackbarText(openLink(used.get("url").asString)).contains("This invitation has already been used."))
        // The opened screens finish their calls here, so none lands in the next test's set-up.
        AppRun.settle(2000)
    }
}
