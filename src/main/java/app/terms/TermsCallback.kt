/*
 * Forwards gateway callbacks to the view model's event stream: a dismissal posts CLOSE, and any
 * error posts ERROR.
 */
package app.terms

import app.account.TermsUpdateGateway
import events.Event

class TermsCallback(private val viewModel: TermsViewModel) : TermsUpdateGateway.Callback {

    override fun onDismissed() {
        viewModel.events.value = Event(TermsEvent.CLOSE)
    }

    override fun onError(throwable: Throwable) {
        viewModel.events.value = Event(TermsEvent.ERROR)
    }

}
