/*
 * Stores the loaded kids on the view model and then tries createRoomOrSelectKid straight away. A
 * failed load asks the screen to show an error.
 */
package ui.home.observers

import ba.bilo.mc.service.beans.Kid
import ba.bilo.mc.ui.home.HomeAction
import events.Event
import app.account.BackendApi

class KidsListener(private val viewModel: HomeViewModel) : BackendApi.KidsCallback {

    override fun onKids(kids: List<Kid>) {
        // Sets kids, not kidsLive, so guest status is not recomputed from this load.
        viewModel.kids = kids
        viewModel.createRoomOrSelectKid()
    }

    override fun onError(error: Throwable) {
        viewModel.actions.value = Event(HomeAction.SHOW_ERROR)
    }

}
