package verification

import app.account.PhoneAuthGateway
import ba.bilo.mc.ui.phonelogin.PhoneLoginEvent
import events.Event
import login.PhoneLoginViewModel

/**
 * Result of checking the typed SMS code: signed in, or the code was refused.
 */
class VerificationCallbacks(private val viewModel: PhoneLoginViewModel) : PhoneAuthGateway.PhoneAuthCallback {

    override fun onCodeSent(verificationId: String) {
        viewModel.onCodeSent(verificationId)
    }

    override fun onAutoVerified() {
        viewModel.onSignedIn()
    }

    override fun onVerificationFailed() {
        viewModel.loading.value = false
        viewModel.events.value = Event(PhoneLoginEvent.LOGIN_FAIL)
    }
}
