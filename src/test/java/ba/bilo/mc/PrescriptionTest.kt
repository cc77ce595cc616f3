/*
 * Covers the prescription screens reached from a chat message. Every test starts with
 * openFromChat: it signs in, runs the setup lambda with the uid, writes a Firestore room that
 * lists one prescription, starts MainActivity with that room id and taps the first message. Setup
 * runs before the room exists and before the app starts, so it can add a prescription to
 * BackendStandIn (built with prescription) or post e-mails with call. Assertions read rendered
 * texts, view visibility and enabled state, Intercom counters, and what BackendStandIn records as
 * sent.
 */
package ba.bilo.mc

import android.content.Intent
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.prescription.PrescriptionInstructionsBottomSheet
import ba.bilo.mc.AppRun.waitFor
import ba.bilo.mc.ui.messaging.chat.ChatFragment
import ba.bilo.mc.ui.prescription.delivered.PrescriptionDeliveredFragment
import ba.bilo.mc.ui.prescription.email.PharmacistEmailFragment
import ba.bilo.mc.ui.prescription.email.PharmacistEmailSendingFragment
import ba.bilo.mc.ui.prescription.email.history.PrescriptionPharmacistEmailHistoryFragment
import ba.bilo.mc.ui.prescription.home.PrescriptionHomeFragment
import ba.bilo.mc.ui.prescription.transmission.PrescriptionTransmissionFragment
import backend.BackendStandIn
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import databinding.ActionItemBaseBinding
import io.intercom.android.sdk.Intercom
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import prescriptionhome.PrescriptionMoleculeDetailBottomSheet
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** On a phone-sized screen, where the molecule list shows both molecules. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PrescriptionTest {

    /** Signs in, puts a room holding [prescriptionId] in Firestore, opens it as a push does and taps the prescription card. */
    private fun openFromChat(prescriptionId: String = "prescription-1", status: String = "CREATED", setup: (String) -> Unit = {}): MainActivity {
        // setup gets the uid so it can act as this user before the chat opens.
        val uid = AppRun.signIn()
        setup(uid)
        // The room lists exactly one prescription. Its id chooses which backend prescription the
        // card opens, and status is written from the helper's argument.
        FirebaseFirestore.writeDocument("rooms/room-p", mapOf(
            "createdBy" to uid, "createdAt" to Date(), "kid" to mapOf("firstName" to "Louise"),
            "prescriptions" to listOf(mapOf("id" to prescriptionId, "status" to status, "type" to "drug"))))
        // The room_id extra in the launch intent is what leads to the chat, as the ChatFragment
        // wait confirms.
        val activity = AppRun.start(Intent().putExtra("room_id", "room-p"))
        val chat = activity.waitFor<ChatFragment>()
        // The first message's view holder must exist before it can be tapped; position 0 is the
        // prescription card.
        AppRun.settle(5000) { chat.binding.messageList.findViewHolderForAdapterPosition(0) != null }
        AppRun.tap(chat.binding.messageList.findViewHolderForAdapterPosition(0)!!.itemView)
        return activity
    }

    private fun prescription(id: String, status: String, createdAt: Date, uid: String? = null, deliveredAt: Date? = null): String {
        // Dates are written as UTC with a fixed US locale, so the JSON does not change with the
        // device's locale or time zone.
        val iso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        // userId and deliveredAt are emitted only when given, each with its own trailing comma.
        // "prescriptionItems" always follows them, so leaving either out still gives valid JSON.
        return """{"id": "$id", "kidName": "Louise", "kidWeightInKg": 12.0, "status": "$status", "createdAt": "${iso.format(createdAt)}",
            ${if (uid != null) "\"userId\": \"$uid\"," else ""} ${if (deliveredAt != null) "\"deliveredAt\": \"${iso.format(deliveredAt)}\"," else ""}
            "prescriptionItems": [{"type": "drug", "title": "Ibuprofen", "subtitle": "Syrup", "description": "Twice a day"}],
            "ordoclic": {"datamatrix": "DM", "permanentAccessCode": "1111-2222"}, "instructions": []}"""
    }

    /** A call to the backend stand-in as the signed-in user (what another device of the user would have sent). */
    private fun call(method: String, path: String, body: String) {
        // The Task's result is read at once, which requires the token task to have already
        // completed.
        val token = FirebaseAuth.getInstance().currentUser!!.getIdToken(false).result!!.token
        val connection = URL(BackendStandIn.baseUrl() + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        // The raw ID token is sent as the whole Authorization value, with no scheme prefix.
        connection.setRequestProperty("Authorization", token)
        connection.setRequestProperty("Content-Type", "application/json")
        // doOutput allows a request body. Writing the body sends the request, and reading
        // responseCode waits for the reply.
        connection.doOutput = true
        connection.outputStream.use { it.write(body.toByteArray()) }
        // Any status outside 200 to 299 fails the test inside the setup that made the call.
        assertTrue(connection.responseCode in 200..299)
    }

    /**
     * Only the children currently attached to the RecyclerView are returned. The rows asserted
     * must therefore all be laid out on screen, which the fixed screen size provides.
     */
    private fun rows(list: RecyclerView): List<View> = (0 until list.childCount).map { list.getChildAt(it) }

    /**
     * Each row's title is read through its data binding, so addresses come back in the order they
     * are displayed.
     */
    private fun addresses(history: PrescriptionPharmacistEmailHistoryFragment): List<String> =
        rows(history.binding.recyclerList).map { DataBindingUtil.getBinding<ActionItemBaseBinding>(it)!!.titleView.text.toString() }

    @Test
    fun `the chat's prescription card opens the prescription with its date, kid, weight and molecules`() {
        // This test's setup adds no prescription. The expected values, such as 12.5 kg, therefore
        // do not come from prescription(), which would write a weight of 12.0.
        val home = openFromChat().waitFor<PrescriptionHomeFragment>()
        AppRun.settle(500)
        val texts = AppRun.texts(home.requireView())
        assertTrue(texts.toString(), texts.containsAll(listOf("Prescription sent on 2 Nov", "Louise", "12.5 kg", "Paracetamol", "Saline")))
        // For a CREATED prescription, signupButton is visible and loginButton is gone; the
        // delivered test checks the reverse.
        assertEquals(View.VISIBLE, home.binding.signupButton.visibility)
        assertEquals(View.GONE, home.binding.loginButton.visibility)
    }

    @Test
    fun `the title says today for a prescription of today, and gives the year for one of another year`() {
        // Created now: the title must start with the Today prefix and have more text after it.
        val today = openFromChat("prescription-t") { BackendStandIn.addPrescription(prescription("prescription-t", "CREATED", Date())) }
        val title = today.waitFor<PrescriptionHomeFragment>().binding.titleText.text.toString()
        assertTrue(title, title.startsWith("Prescription sent Today ") && title.length > "Prescription sent Today ".length)

        // 400 days of 86,400,000 ms each is more than any year's 366 days, so the date always
        // falls in an earlier calendar year. The expected title is built with the default locale
        // and time zone in the d MMM yy form.
        val old = Date(System.currentTimeMillis() - 400 * 86_400_000L)
        val lastYear = openFromChat("prescription-o") { BackendStandIn.addPrescription(prescription("prescription-o", "CREATED", old)) }
        assertEquals("Prescription sent on " + SimpleDateFormat("d MMM yy").format(old),
            lastYear.waitFor<PrescriptionHomeFragment>().binding.titleText.text.toString())
    }

    @Test
    fun `the instructions link opens the instructions sheet`() {
        val activity = openFromChat()
        val home = activity.waitFor<PrescriptionHomeFragment>()
        // footerText is the instructions link; the sheet it opens is found by tag in the home's
        // child fragment manager.
        AppRun.tap(home.binding.footerText)
        AppRun.settle(1000) { home.childFragmentManager.findFragmentByTag("PrescriptionInstructionsBottomSheetDialog") != null }
        val sheet = home.childFragmentManager.findFragmentByTag("PrescriptionInstructionsBottomSheetDialog") as PrescriptionInstructionsBottomSheet
        AppRun.settle(500)
        val texts = AppRun.texts(sheet.binding.root)
        assertTrue(texts.toString(), texts.containsAll(listOf("Instructions", "Give the medicine with a measuring syringe.")))
    }

    @Test
    fun `a molecule with details opens its sheet, one without does not`() {
        val home = openFromChat().waitFor<PrescriptionHomeFragment>()
        AppRun.settle(500)
        // Both molecule rows are attached only because the configured screen is tall enough for
        // rows() to see them.
        val rows = rows(home.binding.contactsList)
        // Row 1 has no details, so a short settle must pass with no sheet added.
        AppRun.tap(rows[1])
        AppRun.settle(300)
        assertEquals(null, home.childFragmentManager.findFragmentByTag("PrescriptionMoleculeDetailBottomSheetDialog"))
        // Row 0 has details, and its sheet shows exactly two texts: the name and one detail line.
        AppRun.tap(rows[0])
        AppRun.settle(1000) { home.childFragmentManager.findFragmentByTag("PrescriptionMoleculeDetailBottomSheetDialog") != null }
        val sheet = home.childFragmentManager.findFragmentByTag("PrescriptionMoleculeDetailBottomSheetDialog") as PrescriptionMoleculeDetailBottomSheet
        AppRun.settle(300)
        assertEquals(listOf("Paracetamol", "At most 4 doses in 24 hours"), AppRun.texts(sheet.binding.root))
    }

    @Test
    fun `a delivered prescription shows the delivery and its pharmacy code`() {
        // Delivered 40 days of 86,400,000 ms before now, while the prescription itself is created
        // now.
        val delivered = Date(System.currentTimeMillis() - 86_400_000L * 40)
        val activity = openFromChat("prescription-d", "DELIVERED") {
            BackendStandIn.addPrescription(prescription("prescription-d", "DELIVERED", Date(), deliveredAt = delivered))
        }
        val home = activity.waitFor<PrescriptionHomeFragment>()
        // Once delivered, signupButton is gone, and loginButton leads to the delivered screen.
        // That screen shows the permanent access code written by prescription().
        assertEquals(View.GONE, home.binding.signupButton.visibility)
        AppRun.tap(home.binding.loginButton)
        val screen = activity.waitFor<PrescriptionDeliveredFragment>()
        AppRun.settle(300)
        assertTrue(AppRun.texts(screen.requireView()).toString(), AppRun.texts(screen.requireView()).contains("1111-2222"))
    }

    /** From the prescription: transmit, then by e-mail to a pharmacist. */
    private fun openEmail(activity: MainActivity): PharmacistEmailFragment {
        // signupButton opens the transmission screen, and its e-mail option opens the pharmacist
        // e-mail screen. The final waitFor takes its type from the return type.
        AppRun.tap(activity.waitFor<PrescriptionHomeFragment>().binding.signupButton)
        AppRun.tap(activity.waitFor<PrescriptionTransmissionFragment>().requireView().findViewById<View>(R.id.prescription_email_option)!!)
        return activity.waitFor()
    }

    @Test
    fun `the prescription goes by e-mail to a typed pharmacist address`() {
        val activity = openFromChat()
        val email = openEmail(activity)
        email.binding.valueField.setText("pharmacy@example.org")
        // The settle after setText lets validation update the send button before the tap.
        AppRun.settle(300)
        AppRun.tap(email.binding.sendButton)
        val sending = activity.waitFor<PharmacistEmailSendingFragment>()
        AppRun.settle(300)
        assertTrue(AppRun.texts(sending.requireView()).contains("pharmacy@example.org"))
        AppRun.tap(sending.requireView().findViewById<View>(R.id.pharmacist_email_sending_button)!!)
        // The send is made from the sending screen's button. BackendStandIn records it as the
        // prescription id and the address joined by a space, and the flow then returns to the
        // prescription home.
        AppRun.settle(5000) { BackendStandIn.sentPrescriptions().isNotEmpty() }
        assertEquals(listOf("prescription-1 pharmacy@example.org"), BackendStandIn.sentPrescriptions())
        activity.waitFor<PrescriptionHomeFragment>()
    }

    @Test
    fun `contacting the team opens the support message composer`() {
        val activity = openFromChat()
        AppRun.tap(activity.waitFor<PrescriptionHomeFragment>().binding.signupButton)
        // The count is read just before the tap, and the test expects exactly one more show, so
        // earlier shows do not matter.
        val shown = Intercom.client().messengerShown
        AppRun.tap(activity.waitFor<PrescriptionTransmissionFragment>().requireView().findViewById<View>(R.id.prescription_contact_button)!!)
        AppRun.settle(300)
        assertEquals(shown + 1, Intercom.client().messengerShown)
    }

    @Test
    fun `the send button waits for a valid address`() {
        val activity = openFromChat()
        val email = openEmail(activity)
        // Each value lacks something the button needs: it is empty, has no @, has nothing after @,
        // or has no dot in the domain. The address is the assert message, so a failure names it.
        for (address in listOf("", "pharmacy", "pharmacy@", "pharmacy@example")) {
            email.binding.valueField.setText(address)
            AppRun.settle(100)
            assertFalse(address, email.binding.sendButton.isEnabled)
        }
        email.binding.valueField.setText("pharmacy@example.org")
        AppRun.settle(100)
        assertTrue(email.binding.sendButton.isEnabled)
    }

    @Test
    fun `a stored address is picked from the history, and deleting one keeps the others`() {
        val activity = openFromChat {
            // Three sends, in the order a, b, c, are made before the app starts. The history lists
            // them newest first.
            listOf("a", "b", "c").forEach { call("POST", "prescriptions/prescription-1/send-email", "{\"email\": \"$it@example.org\"}") }
        }
        val email = openEmail(activity)
        // The reuse button appears only once the stored addresses have loaded.
        AppRun.settle(5000) { email.binding.reuseEmailButton.visibility == View.VISIBLE }
        AppRun.tap(email.binding.reuseEmailButton)
        val history = activity.waitFor<PrescriptionPharmacistEmailHistoryFragment>()
        AppRun.settle(500)
        assertEquals(listOf("c@example.org", "b@example.org", "a@example.org"), addresses(history))

        // Deleting row 1 removes the middle address, b. The wait ends at two rows, and c and a
        // keep their order.
        AppRun.tap(DataBindingUtil.getBinding<ActionItemBaseBinding>(rows(history.binding.recyclerList)[1])!!.closeButton)
        AppRun.settle(5000) { history.binding.recyclerList.childCount == 2 }
        assertEquals(listOf("c@example.org", "a@example.org"), addresses(history))

        // Row 1 is now a; tapping it picks that address for the sending screen.
        AppRun.tap(rows(history.binding.recyclerList)[1])
        val sending = activity.waitFor<PharmacistEmailSendingFragment>()
        AppRun.settle(300)
        assertTrue(AppRun.texts(sending.requireView()).contains("a@example.org"))
    }

    @Test
    fun `deleting the last stored address goes back to the e-mail screen, without reuse`() {
        val activity = openFromChat { call("POST", "prescriptions/prescription-1/send-email", "{\"email\": \"a@example.org\"}") }
        val email = openEmail(activity)
        AppRun.settle(5000) { email.binding.reuseEmailButton.visibility == View.VISIBLE }
        AppRun.tap(email.binding.reuseEmailButton)
        val history = activity.waitFor<PrescriptionPharmacistEmailHistoryFragment>()
        AppRun.settle(500)
        // The only stored address is deleted, so the history empties and returns to the e-mail
        // screen.
        AppRun.tap(DataBindingUtil.getBinding<ActionItemBaseBinding>(rows(history.binding.recyclerList)[0])!!.closeButton)
        val back = activity.waitFor<PharmacistEmailFragment>()
        AppRun.settle(1000)
        // With no history left, the reuse button is no longer shown.
        assertFalse(back.binding.reuseEmailButton.isShown)
    }

    @Test
    fun `a refused sending keeps the screen, with the button back and an error message`() {
        val activity = openFromChat()
        val email = openEmail(activity)
        email.binding.valueField.setText("pharmacy@example.org")
        AppRun.settle(100)
        AppRun.tap(email.binding.sendButton)
        val sending = activity.waitFor<PharmacistEmailSendingFragment>()
        // The prescription now belongs to another account: the server refuses it.
        BackendStandIn.addPrescription(prescription("prescription-1", "CREATED", Date(), "another-user"))
        val button = sending.requireView().findViewById<View>(R.id.pharmacist_email_sending_button)!!
        AppRun.tap(button)
        val snackbar = activity.findViewById<View>(R.id.snackbar_container)!!
        AppRun.settle(5000) { AppRun.texts(snackbar).isNotEmpty() }
        // The generic error appears in the snackbar container. The button is enabled again for a
        // retry, nothing is recorded as sent, and the sending screen stays on top.
        assertEquals(listOf("Oops, something went wrong. Please try again."), AppRun.texts(snackbar))
        assertTrue(button.isEnabled)
        assertTrue(BackendStandIn.sentPrescriptions().isEmpty())
        activity.waitFor<PharmacistEmailSendingFragment>()
    }
}
