/*
 * Asks the landing screen to open the terms of service by posting an event to its view model.
 */
package landing

import ba.bilo.mc.ui.landing.LandingEvent
import ba.bilo.mc.ui.landing.LandingFragment
import events.Event

internal class OpenTermsAction(private val fragment: LandingFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.actionEvents.postValue(
                Event(LandingEvent.OPEN_TOS)
        )
    }
}
