package login

import app.account.PhoneAuthGateway
import ba.bilo.mc.ui.phonelogin.PhoneLoginEvent
import events.Event

/**
 * Result of sending the SMS code from the phone screen: the code screen opens once the code is sent.
 */
class PhoneAuthCallback(private val viewModel: PhoneLoginViewModel) : PhoneAuthGateway.PhoneAuthCallback {

    override fun onCodeSent(verificationId: String) {
        viewModel.onCodeSent(verificationId)
        viewModel.events.value = Event(PhoneLoginEvent.CODE_SENT)
    }

    /** The number was verified without a code (instant or automatic verification). */
    override fun onAutoVerified() {
        viewModel.onSignedIn()
    }

    override fun onVerificationFailed() {
        viewModel.loading.value = false
        viewModel.events.value = Event(PhoneLoginEvent.CODE_SENDING_FAIL)
    }
}
