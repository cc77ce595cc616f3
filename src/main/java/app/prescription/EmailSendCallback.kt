/*
 * Turns the PlanView send result into an Event on emailAction: TRANSMISSION_DONE on success,
 * TRANSMISSION_ERROR on any failure, whose exception is not read.
 */
package app.prescription

import app.account.PlanView
import ba.bilo.mc.ui.prescription.email.EmailAction
import events.Event
import mailing.EmailViewModel

/**
 * Result of sending the prescription to the pharmacist's address.
 */
class EmailSendCallback(private val viewModel: EmailViewModel) : PlanView.VoidCallback {

    override fun onDone() {
        viewModel.emailAction.value = Event(EmailAction.TRANSMISSION_DONE)
    }

    override fun onError(exception: Throwable) {
        viewModel.emailAction.value = Event(EmailAction.TRANSMISSION_ERROR)
    }
}
