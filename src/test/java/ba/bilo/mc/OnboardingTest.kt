/*
 * Checks sign-up, sign-in and the start-up gates of MainActivity under Robolectric. Tests start
 * either with AppRun.launch and no user, or with AppRun.signIn followed by AppRun.start. Phone
 * login reads the code FirebaseAuth.lastIssuedCode issued for the number; the name and e-mail
 * steps then write the user document. Other tests cover the landing pager and terms link, the
 * biometric lock through Robolectric's biometric shadows, the terms-update sheet, and the
 * forced-update dialog driven by configs/static. Results are checked through the screen reached
 * with waitFor, the signed-in user and stored documents.
 */
package ba.bilo.mc

import android.app.Dialog
import android.content.DialogInterface
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import app.context.AppComponent
import app.terms.TermsUpdateSheet
import ba.bilo.mc.AppRun.waitFor
import ba.bilo.mc.helper.BrowserActivity
import backend.BackendStandIn
import databinding.TermsUpdateViewBinding
import ba.bilo.mc.ui.home.HomeFragment
import ba.bilo.mc.ui.landing.LandingFragment
import ba.bilo.mc.ui.name.NameFragment
import ba.bilo.mc.ui.onboardingemail.EmailFragment
import ba.bilo.mc.ui.phonelogin.CodeVerifFragment
import ba.bilo.mc.ui.phonelogin.PhoneLoginFragment
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    @Test
    fun `a new user signs up by phone, gives a name and an e-mail, and lands home`() {
        val activity = AppRun.launch()
        AppRun.tap(activity.waitFor<LandingFragment>().binding.actionButton)

        val phone = activity.waitFor<PhoneLoginFragment>()
        // With France picked and the number typed without its leading 0, the full number becomes
        // +33612345678, the key used for the issued code.
        phone.binding.countryPicker.setCountryForNameCode("FR")
        // clearButton starts disabled while the number is empty; tapped after typing, it leads to
        // the code screen.
        assertFalse(phone.binding.clearButton.isEnabled)
        phone.binding.phoneField.setText("612345678")
        AppRun.tap(phone.binding.clearButton)

        val code = activity.waitFor<CodeVerifFragment>()
        code.binding.codeEdittext.setText(FirebaseAuth.lastIssuedCode("+33612345678"))

        // One NameFragment asks for the first name, then the last name. The emptied field shows
        // the second step has begun, so the last name is typed only after it.
        activity.waitFor<NameFragment>().binding.apply { valueField.setText("Alice"); AppRun.tap(sendButton) }
        AppRun.settle(3000) { (AppRun.screen(activity) as? NameFragment)?.binding?.valueField?.text.isNullOrEmpty() }
        activity.waitFor<NameFragment>().binding.apply { valueField.setText("Martin"); AppRun.tap(sendButton) }

        activity.waitFor<EmailFragment>().binding.apply { valueField.setText("alice@example.org"); AppRun.tap(submitButton) }

        activity.waitFor<HomeFragment>()
        val user = FirebaseFirestore.readDocument("users/" + FirebaseAuth.getInstance().currentUser!!.uid)!!
        // The stored user document must hold both names and the e-mail typed in the steps.
        assertEquals(listOf("Alice", "Martin", "alice@example.org"), listOf(user["firstName"], user["lastName"], user["email"]))
    }

    @Test
    fun `a known user signed in starts straight at home`() {
        AppRun.signIn()
        AppRun.start().waitFor<HomeFragment>()
    }

    @Test
    fun `the landing pages advance by themselves and the terms link opens the browser`() {
        val activity = AppRun.launch()
        val landing = activity.waitFor<LandingFragment>()
        // The landing pager holds five pages and moves from page 0 to page 1 with no input.
        assertEquals(5, landing.binding.pager.adapter!!.itemCount)
        AppRun.settle(5000) { landing.binding.pager.currentItem == 1 }
        assertEquals(1, landing.binding.pager.currentItem)

        val tos = landing.binding.tosText.text as Spanned
        // The clickable span that starts where the terms string starts is clicked directly through
        // onClick.
        tos.getSpans(0, tos.length, ClickableSpan::class.java).first { tos.getSpanStart(it) == tos.indexOf(activity.getString(R.string.tos)) }
            .onClick(landing.binding.tosText)
        AppRun.settle(500)
        // The intent the span started is used to build BrowserActivity, which must load the
        // cgu_link URL with the terms string as its title.
        val browser = Robolectric.buildActivity(BrowserActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals(activity.getString(R.string.cgu_link), shadowOf(browser.browser).lastLoadedUrl)
        assertEquals(activity.getString(R.string.tos), browser.tilteTextView.text.toString())
    }

    @Test
    fun `a wrong number or code shows the error, a resent code signs a known user in and home opens`() {
        val activity = AppRun.launch()
        // A user is stored under the uid of this number, so a correct code signs in a known user
        // and goes straight home.
        BackendStandIn.addUser(FirebaseAuth.uidForPhoneNumber("+33612345678"), "Alice", "Martin", "alice@example.org")
        AppRun.tap(activity.waitFor<LandingFragment>().binding.actionButton)
        activity.waitFor<PhoneLoginFragment>().binding.apply {
            // Letters are not a valid phone number, so an alert dialog shows and the field stays
            // enabled for a retry.
            countryPicker.setCountryForNameCode("FR"); phoneField.setText("abc"); AppRun.tap(clearButton)
        }
        AppRun.settle(500)
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        ShadowAlertDialog.getLatestAlertDialog().dismiss()
        activity.waitFor<PhoneLoginFragment>().binding.apply {
            assertTrue(phoneField.isEnabled)
            // Spaces and the leading 0 are accepted and lead to the same +33612345678.
            countryPicker.setCountryForNameCode("FR"); phoneField.setText("06 12 34 56 78"); AppRun.tap(clearButton)
        }

        val code = activity.waitFor<CodeVerifFragment>()
        val first = FirebaseAuth.lastIssuedCode("+33612345678")
        // The wrong code is whichever of the two six-digit strings differs from the issued one, so
        // it can never match.
        code.binding.codeEdittext.setText(if (first == "000000") "111111" else "000000")
        AppRun.settle(2000) { code.binding.errorText.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, code.binding.errorText.visibility)
        // A wrong code shows the error and signs no one in.
        assertNull(FirebaseAuth.getInstance().currentUser)

        // Tapping the subtitle requests a new code, and the test waits until it differs from the
        // first.
        AppRun.tap(code.binding.subtitleText)
        AppRun.settle(2000) { FirebaseAuth.lastIssuedCode("+33612345678") != first }
        code.binding.codeEdittext.setText(FirebaseAuth.lastIssuedCode("+33612345678"))
        activity.waitFor<HomeFragment>()
        assertEquals(FirebaseAuth.uidForPhoneNumber("+33612345678"), FirebaseAuth.getInstance().currentUser!!.uid)
    }

    @Test
    fun `a signed-in user the backend does not know starts at the first-name screen`() {
        // A signed-in user with no first name starts at the first-name screen.
        AppRun.signIn(firstName = null)
        AppRun.start().waitFor<NameFragment>()
    }

    @Test
    fun `with the biometric lock on, a recognised user goes home`() {
        AppRun.signIn()
        lockOn()
        val activity = AppRun.start()
        // While the prompt is up, the landing screen is shown, not home.
        AppRun.settle(3000) { ShadowBiometricPrompt.getCurrentPrompt() != null }
        assertTrue(AppRun.screen(activity) is LandingFragment)
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        activity.waitFor<HomeFragment>()
    }

    @Test
    fun `cancelling the biometric prompt signs the user out and leaves the landing screen`() {
        AppRun.signIn()
        lockOn()
        val activity = AppRun.start()
        AppRun.settle(3000) { ShadowBiometricPrompt.getCurrentPrompt() != null }
        // A user-cancelled error is reported to the prompt; the app must sign the user out and
        // stay on landing.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancel")
        AppRun.settle(2000) { FirebaseAuth.getInstance().currentUser == null }
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertTrue(AppRun.screen(activity) is LandingFragment)
    }

    /**
     * Must run before AppRun.start. It turns the biometric check on in the app's preference store
     * and makes the shadow BiometricManager report strong biometrics as available, so the prompt
     * can appear.
     */
    private fun lockOn() {
        val app = RuntimeEnvironment.getApplication() as BilobaMCApp
        (app.injector as AppComponent).preferenceStoreProvider.get().setBiometricCheck(true)
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).apply {
            setCanAuthenticate(true)
            setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        }
    }

    @Test
    fun `updated terms show on home, a link opens the browser, and accepting closes the sheet`() {
        AppRun.signIn()
        val activity = AppRun.start()
        val home = activity.waitFor<HomeFragment>()
        // The terms sheet is added under its class name to the fragment manager that holds home.
        AppRun.settle(3000) { home.parentFragmentManager.findFragmentByTag(TermsUpdateSheet::class.java.name) != null }
        val sheet = home.parentFragmentManager.findFragmentByTag(TermsUpdateSheet::class.java.name) as TermsUpdateSheet
        val binding = DataBindingUtil.getBinding<TermsUpdateViewBinding>(sheet.requireView())!!
        assertEquals("Our terms have changed", binding.termsTitle.text.toString())

        AppRun.tap(binding.termsList.findViewHolderForAdapterPosition(0)!!.itemView)
        AppRun.settle(500)
        // Tapping the first term starts an activity whose URL extra is that term's link.
        assertEquals("https://example.org/terms", shadowOf(activity).nextStartedActivity.getStringExtra("URL"))

        AppRun.tap(binding.acceptButton)
        // Accepting removes the sheet, so it is no longer added.
        AppRun.settle(3000) { !sheet.isAdded }
        assertFalse(sheet.isAdded)
    }

    @Test
    fun `a start shows the blocking update dialog only when the store lists this version`() {
        val activity = AppRun.launch()
        AppRun.settle(1000)
        // With no forced versions listed, a launch shows no dialog.
        assertNull(ShadowDialog.getLatestDialog())

        val version = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        // A list that does not contain the running versionName still shows no dialog.
        FirebaseFirestore.writeDocument("configs/static", mapOf("androidVersionsToForceAnUpdate" to listOf("0.0.1")))
        AppRun.start()
        assertNull(ShadowDialog.getLatestDialog())

        // Listing the running versionName makes the next start show an AlertDialog that cannot be
        // cancelled.
        FirebaseFirestore.writeDocument("configs/static", mapOf("androidVersionsToForceAnUpdate" to listOf(version)))
        val updated = AppRun.start()
        AppRun.settle(1000) { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertFalse(shadowOf(dialog as Dialog).isCancelable)
        // The positive button opens the store page for this package, checked through the data of
        // the activity it starts.
        AppRun.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
        AppRun.settle(200)
        assertEquals("market://details?id=ba.bilo.mc", shadowOf(updated).nextStartedActivity.dataString)
    }
}
