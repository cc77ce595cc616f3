/*
 * Walks the family profile and its settings. The profile is checked for an unsubscribed user, a
 * store subscriber and a user with no e-mail; the settings for the legal links, the app version,
 * the biometric lock and sign-out. openProfile goes through the bottom navigation and the family
 * settings button, and openSettings continues through the profile's shareButton, so every settings
 * test first loads the profile. biometrics sets what the shadowed BiometricManager reports and is
 * called before the screen reads it, and biometricsBack resets both biometric shadows after each
 * test. Effects outside the app's views are read from Intercom's unread count, userId and
 * messengerShown, and from the shadow activity's next started intent.
 */
package ba.bilo.mc

import android.hardware.biometrics.BiometricManager.Authenticators
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import ba.bilo.mc.AppRun.waitFor
import ba.bilo.mc.helper.BrowserActivity
import ba.bilo.mc.ui.family.FamilyFragment
import ba.bilo.mc.ui.family.profile.ProfileFragment
import ba.bilo.mc.ui.family.profile.settings.SettingsFragment
import ba.bilo.mc.ui.family.profile.settings.email.EmailFragment
import ba.bilo.mc.ui.family.profile.settings.security.SecurityFragment
import ba.bilo.mc.ui.home.HomeFragment
import ba.bilo.mc.ui.landing.LandingFragment
import ba.bilo.mc.ui.paywall.welcome.PaywallFragment
import backend.BackendStandIn
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.revenuecat.purchases.BillingStandIn
import io.intercom.android.sdk.Intercom
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class ProfileSettingsTest {

    /** The device's biometric manager reports strong biometrics enrolled ([strong]) or none. */
    private fun biometrics(strong: Boolean) {
        // The BiometricManager system service is reached through its Robolectric shadow.
        val manager = Shadow.extract<ShadowBiometricManager>(RuntimeEnvironment.getApplication()
            .getSystemService(android.hardware.biometrics.BiometricManager::class.java))
        manager.setCanAuthenticate(strong)
        // true reports BIOMETRIC_STRONG; false reports BIOMETRIC_WEAK, and with that the settings
        // test sees no security row.
        manager.setAuthenticatorType(if (strong) Authenticators.BIOMETRIC_STRONG else Authenticators.BIOMETRIC_WEAK)
    }

    /** From home, the family tab of the bottom navigation, then its settings button, as a user does. */
    private fun openProfile(activity: MainActivity): ProfileFragment {
        activity.waitFor<HomeFragment>()
        // familyFragment2 is the bottom navigation item for the family tab.
        AppRun.tap(activity.findViewById<View>(R.id.familyFragment2)!!)
        AppRun.tap(activity.waitFor<FamilyFragment>().binding.settingsButton)
        val profile = activity.waitFor<ProfileFragment>()
        // The subscription block is drawn once the user, kids, subscription and dynamic config are all in.
        AppRun.settle(5000) { profile.viewModel.isLoading.value == true }
        // A short extra settle after the condition lets the bound views update before callers read
        // them.
        AppRun.settle(200)
        return profile
    }

    private fun openSettings(activity: MainActivity): SettingsFragment {
        AppRun.tap(openProfile(activity).binding.shareButton)
        return activity.waitFor()
    }

    /**
     * isShown is true only when the view and all its parents are visible and it is attached to a
     * window, unlike a check of visibility alone.
     */
    private fun shown(view: View) = view.isShown

    /** Taps the toolbar's back arrow. */
    private fun up(toolbar: Toolbar) = AppRun.tap((0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton })

    @Test
    fun `the profile shows the user, offers to subscribe, and opens the paywall`() {
        // A plain signed-in user with an e-mail: the add e-mail action is hidden, reportButton
        // offers to subscribe, and messageButton is hidden.
        AppRun.signIn()
        val activity = AppRun.start()
        val profile = openProfile(activity)
        with(profile.binding) {
            assertEquals("Alice Martin", phoneText.text.toString())
            assertEquals("alice@example.org", emailText.text.toString())
            assertFalse(shown(actionButton))
            assertEquals(activity.getString(R.string.subscription_subscribe), reportButton.text.toString())
            assertTrue(shown(reportButton))
            assertFalse(shown(messageButton))
            // Never subscribed: no support chat and so no unread badge, even with unread conversations.
            Intercom.client().setUnreadCount(2)
            AppRun.settle(200)
            assertFalse(shown(editButton))
            assertFalse(shown(badgeImage))
            // For a non-subscriber, reportButton leads to the paywall.
            AppRun.tap(reportButton)
        }
        activity.waitFor<PaywallFragment>()
    }

    @Test
    fun `a store subscriber sees the renewal date, the upgrade row and support with its unread badge`() {
        val uid = AppRun.signIn()
        // The user is paid monthly before the app starts, so the profile loads as a store
        // subscriber.
        BillingStandIn.setPaid(uid, "mc_sub_monthly")
        val activity = AppRun.start()
        val profile = openProfile(activity)
        AppRun.settle(5000) { profile.binding.ageText.text.startsWith("Renews") }
        // The expected date is the first active entitlement's expiration, formatted in UTC; a null
        // expiration falls back to now.
        val renews = SimpleDateFormat("dd MMM yyyy").apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(BillingStandIn.purchaserInfo(uid).entitlements.active.values.first().expirationDate ?: Date())
        with(profile.binding) {
            assertEquals(activity.getString(R.string.subscription_management_subscribed_renew_true, renews), ageText.text.toString())
            assertEquals(activity.getString(R.string.subscription_1_month), locationText.text.toString())
            assertEquals(activity.getString(R.string.subscription_subcription), reportButton.text.toString())
            assertTrue(shown(messageButton))
            assertTrue(shown(editButton))
            // The badge is hidden at zero unread and appears once the unread count becomes 1.
            assertFalse(shown(badgeImage))
            Intercom.client().setUnreadCount(1)
            AppRun.settle(3000) { badgeImage.isShown }
            assertTrue(shown(badgeImage))
            // editButton opens the support messenger: exactly one more show than before the tap.
            val before = Intercom.client().messengerShown
            AppRun.tap(editButton)
            assertEquals(before + 1, Intercom.client().messengerShown)
            // followButton starts an activity whose intent data is the gift link string.
            AppRun.tap(followButton)
            assertEquals(activity.getString(R.string.gift_biloba_link), shadowOf(activity).nextStartedActivity.dataString)
        }
    }

    @Test
    fun `a user without an e-mail adds one, invalid addresses refused and a valid one is saved and shown`() {
        // Signing in with email = null is what makes actionButton, the add e-mail action, visible.
        val uid = AppRun.signIn(email = null)
        val activity = AppRun.start()
        val profile = openProfile(activity)
        assertTrue(shown(profile.binding.actionButton))
        AppRun.tap(profile.binding.actionButton)

        val email = activity.waitFor<EmailFragment>()
        // An address with no dot after @ keeps submit disabled; a complete one enables it.
        email.binding.valueField.setText("bob@example")
        AppRun.settle(200)
        assertFalse(email.binding.submitButton.isEnabled)
        email.binding.valueField.setText("bob@example.org")
        AppRun.settle(200)
        assertTrue(email.binding.submitButton.isEnabled)
        AppRun.tap(email.binding.submitButton)

        val back = activity.waitFor<ProfileFragment>()
        // The user's Firestore document already holds the new address when the profile is back;
        // the screen's text may update later, hence the settle.
        assertEquals("bob@example.org", FirebaseFirestore.readDocument("users/$uid")!!["email"])
        AppRun.settle(3000) { back.binding.emailText.text.toString() == "bob@example.org" }
        assertEquals("bob@example.org", back.binding.emailText.text.toString())
        assertFalse(shown(back.binding.actionButton))
        // The toolbar arrow goes back from the profile to the family screen.
        up(back.binding.toolbar)
        activity.waitFor<FamilyFragment>()
    }

    @Test
    fun `settings show the security row only with strong biometrics, open the terms and tell the version`() {
        AppRun.signIn()
        // Weak biometrics are set before the app starts, and the security row is hidden.
        biometrics(false)
        val activity = AppRun.start()
        var settings = openSettings(activity)
        assertFalse(shown(settings.binding.securityButton))
        // The info text must contain the view model's version string.
        assertTrue(settings.binding.appInfoText.text.contains(settings.viewModel.appVersion))

        // Terms and privacy each start BrowserActivity with their link in the URL extra.
        // nextStartedActivity takes started intents one at a time, so each read gets the latest
        // tap's intent.
        AppRun.tap(settings.binding.termsButton)
        val terms = shadowOf(activity).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, terms.component!!.className)
        assertEquals(activity.getString(R.string.cgu_link), terms.getStringExtra("URL"))
        AppRun.tap(settings.binding.privacyButton)
        assertEquals(activity.getString(R.string.confidentiality_link), shadowOf(activity).nextStartedActivity.getStringExtra("URL"))

        // After switching to strong biometrics, settings is left and opened again, so the row's
        // visibility is read anew and now shows.
        biometrics(true)
        up(settings.binding.toolbar)
        AppRun.tap(activity.waitFor<ProfileFragment>().binding.shareButton)
        settings = activity.waitFor()
        AppRun.settle(200)
        assertTrue(shown(settings.binding.securityButton))
    }

    @Test
    fun `turning on the biometric lock asks for the biometric, and the next start asks for it again`() {
        AppRun.signIn()
        biometrics(true)
        val activity = AppRun.start()
        AppRun.tap(openSettings(activity).binding.securityButton)
        val security = activity.waitFor<SecurityFragment>()
        // The lock starts off.
        assertFalse(security.binding.switchView.isChecked)

        // A failed check leaves the lock off.
        AppRun.tap(security.binding.switchView)
        // The test waits for the prompt to exist, because the shadow has a current session only
        // once the app shows one.
        AppRun.settle(500) { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(7, "lockout")
        AppRun.settle(500)
        assertFalse(security.binding.switchView.isChecked)

        AppRun.tap(security.binding.switchView)
        AppRun.settle(500) { ShadowBiometricPrompt.getCurrentPrompt() != null }
        // Passing the prompt turns the switch on.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        AppRun.settle(500)
        assertTrue(security.binding.switchView.isChecked)
        up(security.binding.toolbar)
        activity.waitFor<SettingsFragment>()

        // The next start stops at the landing screen on the biometric prompt, and goes home once it passes.
        val next = AppRun.start()
        // The landing screen is checked while the prompt is pending; passing it lets the start go
        // on to home.
        AppRun.settle(3000) { ShadowBiometricPrompt.getCurrentPrompt() != null }
        assertTrue(AppRun.screen(next) is LandingFragment)
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()

        // Turned off again, the start after goes straight home.
        AppRun.tap(openSettings(next).binding.securityButton)
        // The switch still reads on in the new activity, so the setting held across starts; the
        // tap turns it off.
        next.waitFor<SecurityFragment>().binding.switchView.apply { assertTrue(isChecked); AppRun.tap(this) }
        // The next start reaches home and no prompt is pending.
        AppRun.start().waitFor<HomeFragment>()
        assertNull(ShadowBiometricPrompt.getCurrentPrompt())
    }

    @After
    fun biometricsBack() {
        // Resets the enrolment and any open prompt so they cannot leak into the next test.
        ShadowBiometricManager.reset()
        ShadowBiometricPrompt.reset()
    }

    @Test
    fun `home registers the push token, and signing out deletes it, signs out and goes back to landing`() {
        val uid = AppRun.signIn()
        val activity = AppRun.start()
        activity.waitFor<HomeFragment>()
        // Home registers exactly one push token for the user.
        AppRun.settle(5000) { BackendStandIn.pushTokens(uid).isNotEmpty() }
        assertEquals(1, BackendStandIn.pushTokens(uid).size)

        // Logout asks for confirmation in a bottom sheet dialog, taken here as the latest dialog
        // shown.
        AppRun.tap(openSettings(activity).binding.logoutButton)
        AppRun.settle(200)
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        AppRun.tap(sheet.findViewById<View>(R.id.logout_confirm_button)!!)

        // After confirming, the app is back on landing. No Firebase user is left, the token is
        // removed from the backend, Intercom's user id is cleared and the sheet is closed.
        activity.waitFor<LandingFragment>()
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertTrue(BackendStandIn.pushTokens(uid).isEmpty())
        assertNull(Intercom.client().userId)
        assertFalse(sheet.isShowing)
        // The task posted after the landing screen shows runs without the settings screen.
        AppRun.settle(1000)
    }
}
