package app.family.kids

import app.account.BackendApi
import events.Event
import ba.bilo.mc.service.beans.Kid
import ba.bilo.mc.ui.family.FamilyAction

class KidsLoadCallback(private val viewModel: KidsViewModel) : BackendApi.KidsCallback {
    /**
     * Any kid-load failure becomes a single SHOW_ERROR navigation event.
     */
    override fun onError(e: Throwable) {
        viewModel.navigationEvents.l(Event(FamilyAction.SHOW_ERROR))
    }

    override fun onKidsLoaded(kids: List<Kid>) {
        viewModel.kids.k(kids)
        viewModel.kids.l(kids)
        // Runs after kids are stored, because UserRoomsLoader reads viewModel.kids when it works
        // out the guest type.
        viewModel.userService.fetchCurrentUser(UserRoomsLoader(viewModel))
    }

}
