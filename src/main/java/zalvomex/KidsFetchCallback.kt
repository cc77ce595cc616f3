/*
 * Puts the backend's kid list into the view model and turns loading off; an error only raises the
 * view model's error event.
 */
package zalvomex

import app.account.BackendApi
import ba.bilo.mc.service.beans.Kid

class KidsFetchCallback(val viewModel: ZalvoMexViewModel) : BackendApi.KidsCallback {
    override fun onKids(kids: List<Kid>) {
        viewModel.kids.value = kids
        viewModel.isLoading.value = false
    }

    override fun onError(e: Throwable) {
        ZalvoMexViewModel.showError(viewModel, null)
    }
}
