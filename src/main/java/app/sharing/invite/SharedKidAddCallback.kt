/*
 * Turns SharingKidGateway callbacks into AddKidAction events on the view model. The success
 * callback logs analytics and posts KID_ADDED. Each failure callback posts ERROR, and some of them
 * first store an error code.
 */
package app.sharing.invite

import app.account.AnalyticsTracker
import app.account.SharingKidGateway
import events.Event

internal class SharedKidAddCallback(private val viewModel: ReceiveShareViewModel) : SharingKidGateway.SharingCallback {

    override fun onKidDeleted() {
        // The kid id must be non-null.
        AnalyticsTracker
            .logKidEvent(AnalyticsTracker.AnalyticsEvent.sharedKidAdded, viewModel.receivedInvitation.kid.id!!)
        viewModel.actions.value = Event(AddKidAction.KID_ADDED)
    }

    override fun onError(e: Throwable) {
        viewModel.actions.value = Event(AddKidAction.ERROR)
    }

    override fun onDeleteNotFound() {
        viewModel.errorCode = "NOT_FOUND"
        viewModel.actions.value = Event(AddKidAction.ERROR)
    }

    override fun onDeleteError(code: String) {
        // Stored before the event, so the observer reads this code and not an older one.
        viewModel.errorCode = code
        viewModel.actions.value = Event(AddKidAction.ERROR)
    }


}
