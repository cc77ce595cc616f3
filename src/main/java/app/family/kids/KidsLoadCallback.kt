/*
 * Turns a kids-load failure into a SHOW_ERROR navigation event; a result is stored in the view
 * model, then the current-user fetch starts.
 */
package app.family.kids

import app.account.BackendApi
import events.Event
import ba.bilo.mc.service.beans.Kid
import ba.bilo.mc.ui.family.FamilyAction

class KidsLoadCallback(private val viewModel: KidsViewModel) : BackendApi.KidsCallback {
    override fun onError(e: Throwable) {
        viewModel.navigationEvents.value = Event(FamilyAction.SHOW_ERROR)
    }

    override fun onKids(kids: List<Kid>) {
        viewModel.kids.postValue(kids)
        viewModel.kids.value = kids
        // Runs after kids is set because UserRoomsLoader reads viewModel.kids.value to decide
        // canAddKid.
        viewModel.userService.fetchCurrentUser(UserRoomsLoader(viewModel))
    }

}
