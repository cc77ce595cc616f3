package ba.bilo.mc

import ba.bilo.mc.AppRun.waitFor
import ba.bilo.mc.ui.home.HomeFragment
import ba.bilo.mc.ui.landing.LandingFragment
import ba.bilo.mc.ui.name.NameFragment
import ba.bilo.mc.ui.onboardingemail.EmailFragment
import ba.bilo.mc.ui.phonelogin.CodeVerifFragment
import ba.bilo.mc.ui.phonelogin.PhoneLoginFragment
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    @Test
    fun `a new user signs up by phone, gives a name and an e-mail, and lands home`() {
        val activity = AppRun.launch()
        activity.waitFor<LandingFragment>().binding.actionButton.performClick()

        val phone = activity.waitFor<PhoneLoginFragment>()
        phone.binding.countryPicker.setCountryForNameCode("FR")
        phone.binding.phoneField.setText("612345678")
        phone.binding.clearButton.performClick()

        val code = activity.waitFor<CodeVerifFragment>()
        code.binding.codeEdittext.setText(FirebaseAuth.lastIssuedCode("+33612345678"))

        activity.waitFor<NameFragment>().binding.apply { valueField.setText("Alice"); sendButton.performClick() }
        AppRun.settle(3000) { (AppRun.screen(activity) as? NameFragment)?.binding?.valueField?.text.isNullOrEmpty() }
        activity.waitFor<NameFragment>().binding.apply { valueField.setText("Martin"); sendButton.performClick() }

        activity.waitFor<EmailFragment>().binding.apply { valueField.setText("alice@example.org"); submitButton.performClick() }

        activity.waitFor<HomeFragment>()
        val user = FirebaseFirestore.readDocument("users/" + FirebaseAuth.getInstance().currentUser!!.uid)!!
        assertEquals(listOf("Alice", "Martin", "alice@example.org"), listOf(user["firstName"], user["lastName"], user["email"]))
    }

    @Test
    fun `a known user signed in starts straight at home`() {
        AppRun.signIn()
        AppRun.start().waitFor<HomeFragment>()
    }
}
