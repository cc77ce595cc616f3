/*
 * Turns the backend's user check into landing events. Not being logged in, or lacking a first or
 * last name, yields the incomplete event. Only a full name yields the logged-in event.
 */
package landing

import ba.bilo.mc.service.beans.User
import ba.bilo.mc.ui.landing.LandingEvent
import events.Event
import app.account.BackendApi

internal class UserLoginListener(private val viewModel: LandingViewModel) : BackendApi.UserCallback {

    override fun onUserChecked(loggedIn: Boolean, user: User?) {
        when {
            !loggedIn -> {
                viewModel.actionEvents.postValue(Event(LandingEvent.USER_IS_LOGGED_INCOMPLETE))
            }
            // For a null user both safe calls give null, which isNullOrBlank treats as blank, so a
            // null user counts as incomplete.
            user?.firstName.isNullOrBlank() || user?.lastName.isNullOrBlank() -> {
                viewModel.actionEvents.postValue(Event(LandingEvent.USER_IS_LOGGED_INCOMPLETE))
            }
            else -> {
                viewModel.actionEvents.postValue(Event(LandingEvent.USER_IS_LOGGED))
            }
        }
    }

    override fun onError(e: Throwable) {
        viewModel.actionEvents.postValue(Event(LandingEvent.ERROR))
    }
}
