/*
 * Hides the loader after a logout request, since completion and failure post the same event.
 */
package landing

import ba.bilo.mc.ui.landing.LandingEvent
import events.Event
import app.account.BackendApi

internal class UserServiceErrorListener(private val viewModel: LandingViewModel) : BackendApi.DeletionCallback {

    override fun onComplete() {
        viewModel.actionEvents.postValue(Event(LandingEvent.HIDE_LOADER))
    }

    override fun onError(e: Throwable) {
        viewModel.actionEvents.postValue(Event(LandingEvent.HIDE_LOADER))
    }
}
