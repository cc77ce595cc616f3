/*
 * Asks the landing screen to open the confidentiality page by posting an event to its view model.
 */
package landing

import ba.bilo.mc.ui.landing.LandingEvent
import ba.bilo.mc.ui.landing.LandingFragment
import events.Event

internal class OpenConfidentialityAction(private val fragment: LandingFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.actionEvents.postValue(
                Event(LandingEvent.OPEN_CONFIDENTIALITY)
        )
    }
}
