package app.phonelogin

import app.account.PhoneAuthGateway
import ba.bilo.mc.ui.phonelogin.PhoneLoginEvent
import events.Event
import login.PhoneLoginViewModel

/**
 * Result of sending the SMS code again from the code screen: the new verification id replaces the old one and
 * the screen stays.
 */
class VerificationCallback(private val viewModel: PhoneLoginViewModel) : PhoneAuthGateway.PhoneAuthCallback {

    override fun onCodeSent(verificationId: String) {
        viewModel.onCodeSent(verificationId)
    }

    override fun onAutoVerified() {
        viewModel.messages.value = false
        viewModel.onSignedIn()
    }

    override fun onVerificationFailed() {
        viewModel.loading.value = false
        viewModel.messages.value = false
        viewModel.events.value = Event(PhoneLoginEvent.LOGIN_FAIL)
    }
}
