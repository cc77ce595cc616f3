/*
 * Turns completion of an account deletion request into a one-off BACK_TO_LANDING event on the
 * settings view model, posted from any thread; failures produce no event.
 */
package observers

import app.account.BackendApi
import events.Event
import ba.bilo.mc.ui.family.profile.settings.SettingsAction

class SettingsNavigationCallback(private val viewModel: SettingsViewModel) : BackendApi.DeletionCallback {
    override fun onComplete() {
        viewModel.events.postValue(Event(SettingsAction.BACK_TO_LANDING))
    }

    override fun onError(e: Throwable) {
        // Errors are ignored here
    }
}
