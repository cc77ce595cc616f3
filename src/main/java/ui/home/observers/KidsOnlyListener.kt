/*
 * Publishes the loaded kids to kidsLive, which recomputes guest status without starting room
 * creation. Load failures are ignored.
 */
package ui.home.observers

import ba.bilo.mc.service.beans.Kid
import app.account.BackendApi

class KidsOnlyListener(private val viewModel: HomeViewModel) : BackendApi.KidsCallback {

    override fun onKids(kids: List<Kid>) {
        viewModel.kidsLive.value = kids
    }

    override fun onError(error: Throwable) {}

}
