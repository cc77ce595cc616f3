/*
 * Drives the gift-card flows end to end through AppRun. It covers a signed-in user redeeming a
 * link, a signed-out user previewing a card that home then offers after phone sign-in, and the
 * messages for an unknown card, an expired card and a user who already subscribes. Links arrive as
 * intents carrying serialized DynamicLinkData. Overlays are looked up in the activity's fragment
 * manager by their class name as tag. Snackbar texts are captured by a listener on each started
 * activity's snackbar_container, which setUp installs before every test.
 */
package ba.bilo.mc

import android.content.Intent
import android.net.Uri
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.giftcard.GiftCardHomeFragment
import app.giftcard.GiftCardLandingFragment
import ba.bilo.mc.AppRun.waitFor
import ba.bilo.mc.ui.home.HomeFragment
import ba.bilo.mc.ui.landing.LandingFragment
import ba.bilo.mc.ui.phonelogin.CodeVerifFragment
import ba.bilo.mc.ui.phonelogin.PhoneLoginFragment
import backend.BackendStandIn
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import com.revenuecat.purchases.BillingStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GiftCardTest {

    companion object {
        /** A dynamic link as Play services hands it to the app once resolved: the link rides in the intent. */
        fun linkIntent(link: String): Intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.page.link/x")).also {
            // The intent's own data URI is only a carrier; the gift link that the test checks on
            // is the one serialized into the extra.
            SafeParcelableSerializer.serializeToIntentExtra(DynamicLinkData(link, link, 0, 0L, Bundle(), null), it,
                "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")
        }

        /** The material library keeps its snackbar queue in a static that outlives an activity: each start gets a fresh one. */
        fun freshSnackbars() {
            Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager")
                .apply { isAccessible = true }.set(null, null)
        }

        /** Messages of the snackbars shown since [recordSnackbars] (one may come and go while a start settles). */
        val snackbars = ArrayList<String>()

        /**
         * Each call registers a new callback on the current test's application. Its
         * onActivityStarted hooks every activity started afterwards, including the ones startAgain
         * creates.
         */
        fun recordSnackbars() {
            freshSnackbars()
            snackbars.clear()
            RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityStarted(activity: Activity) {
                    // Only views added to snackbar_container are recorded, and all their texts are
                    // taken, so a snackbar with an action label adds two entries. An activity
                    // without the container is skipped.
                    activity.findViewById<ViewGroup>(R.id.snackbar_container)?.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                        override fun onChildViewAdded(parent: View, child: View) { snackbars += allTexts(child) }
                        override fun onChildViewRemoved(parent: View, child: View) {}
                    })
                }
                override fun onActivityCreated(activity: Activity, state: Bundle?) {}
                override fun onActivityResumed(activity: Activity) {}
                override fun onActivityPaused(activity: Activity) {}
                override fun onActivityStopped(activity: Activity) {}
                override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
                override fun onActivityDestroyed(activity: Activity) {}
            })
        }

        /**
         * Unlike AppRun.texts this does not check isShown, since a snackbar that has just been
         * added may not be shown yet.
         */
        private fun allTexts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            is ViewGroup -> (0 until view.childCount).flatMap { allTexts(view.getChildAt(it)) }
            else -> emptyList()
        }

        /**
         * Depth-first, so it returns the first Button in layout order, or null if there is none.
         */
        fun firstButton(view: View): Button? = when (view) {
            is Button -> view
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { firstButton(view.getChildAt(it)) }
            else -> null
        }
    }

    @Before
    fun setUp() = recordSnackbars()

    private inline fun <reified T> MainActivity.overlay(millis: Long = 5000): T? {
        // Waits up to millis for the fragment's view to be shown. After a timeout it still returns
        // the fragment if it is added, or null if it is not.
        AppRun.settle(millis) { supportFragmentManager.findFragmentByTag(T::class.java.name)?.view?.isShown == true }
        return supportFragmentManager.findFragmentByTag(T::class.java.name) as T?
    }

    @Test
    fun `signed in, a gift link opens the card and redeeming it subscribes`() {
        AppRun.signIn()
        // The card is added after signIn, because signIn resets BackendStandIn and would clear it.
        BackendStandIn.addGiftCard("GIFT-6M-0001", "6months")
        val activity = AppRun.start(linkIntent("https://example.org/gift/GIFT-6M-0001"))
        val redeem = activity.overlay<GiftCardHomeFragment>()!!
        assertTrue(AppRun.texts(redeem.requireView()).toString(), AppRun.texts(redeem.requireView()).contains("6 months of subscription"))

        AppRun.tap(redeem.binding.loadingButton)
        AppRun.settle(5000) { snackbars.isNotEmpty() }
        // Exactly one snackbar, with exactly this text, is expected.
        assertEquals(listOf("Your gift card is activated."), snackbars)
        AppRun.settle(1000) { !redeem.isAdded }
        assertFalse(redeem.isAdded)
    }

    /** Closes [previous], starts the app again with a gift [link] and a fresh snackbar queue, and waits for a snackbar. */
    private fun startAgain(previous: MainActivity, link: String): MainActivity {
        previous.finish()
        freshSnackbars()
        snackbars.clear()
        return AppRun.start(linkIntent(link)).also { AppRun.settle(5000) { snackbars.isNotEmpty() } }
    }

    @Test
    fun `signed out, a gift link previews the card, and home offers it after sign-in`() {
        // Launching and finishing leaves fresh state with nobody signed in. The card must be added
        // after this, because launch resets BackendStandIn.
        AppRun.launch().finish()
        BackendStandIn.addGiftCard("GIFT-3M-0001", "3months")
        val activity = AppRun.start(linkIntent("https://example.org/gift/GIFT-3M-0001"))
        activity.waitFor<LandingFragment>()
        val preview = activity.overlay<GiftCardLandingFragment>()!!
        assertTrue(AppRun.texts(preview.requireView()).contains("3 months of subscription"))
        // Closing the preview must keep the card pending in the app, as the next lines check.
        AppRun.tap(firstButton(preview.requireView())!!)
        AppRun.settle(1000) { !preview.isAdded }
        assertFalse(preview.isAdded)
        val pending = (activity.application as BilobaMCApp).injector.giftCardService.get().currentCard
        assertEquals("GIFT-3M-0001", pending?.code)

        // Signed in by phone, home picks the pending card up and offers to redeem it.
        BackendStandIn.addUser(FirebaseAuth.uidForPhoneNumber("+33612345678"), "Alice", "Martin", "alice@example.org")
        AppRun.tap(activity.waitFor<LandingFragment>().binding.actionButton)
        activity.waitFor<PhoneLoginFragment>().binding.apply {
            // FR with the national number 612345678 makes the same number whose uid was
            // registered. The tap on clearButton is what leads on to code entry, as the next wait
            // shows.
            countryPicker.setCountryForNameCode("FR"); phoneField.setText("612345678"); AppRun.tap(clearButton)
        }
        // Only the code is typed and nothing is tapped, so entering the last issued code alone
        // must sign in and reach home.
        activity.waitFor<CodeVerifFragment>().binding.codeEdittext.setText(FirebaseAuth.lastIssuedCode("+33612345678"))
        activity.waitFor<HomeFragment>()
        assertNotNull(activity.overlay<GiftCardHomeFragment>())
    }

    @Test
    fun `unknown and expired cards show their messages, and a subscriber is told the card can wait`() {
        AppRun.signIn()
        // An unknown code gets the generic error snackbar.
        var activity = AppRun.start(linkIntent("https://example.org/gift/NO-SUCH-CARD"))
        AppRun.settle(5000) { snackbars.isNotEmpty() }
        assertEquals(listOf("Oops, something went wrong. Please try again."), snackbars)

        // startAgain clears the recorded snackbars, so only this start's message is compared.
        activity = startAgain(activity, "https://example.org/gift/GIFT-3M-OLD")
        assertEquals(listOf("This gift card has expired."), snackbars)
        // No redeem overlay is added for an expired card.
        assertNull(activity.supportFragmentManager.findFragmentByTag(GiftCardHomeFragment::class.java.name))

        // signIn resets the state again and gives the uid that setPaid needs.
        val uid = AppRun.signIn()
        BillingStandIn.setPaid(uid, "mc_sub_monthly")
        activity = startAgain(activity, "https://example.org/gift/GIFT-12M-0001")
        // With a paid subscription the card is not offered, only this message is shown.
        assertEquals(listOf("You already have a subscription, so this gift card cannot be used now."), snackbars)
        assertNull(activity.supportFragmentManager.findFragmentByTag(GiftCardHomeFragment::class.java.name))
    }
}
