/*
 * Puts the fetched current user into the view model; errors are ignored, so user stays null and
 * canProceed stays false.
 */
package zalvomex

import app.account.BackendApi
import ba.bilo.mc.service.beans.User

class UserFetchCallback(val viewModel: ZalvoMexViewModel) : BackendApi.CurrentUserCallback {
    override fun onUser(user: User) {
        viewModel.user.value = user
    }

    override fun onError(e: Throwable) {
    }
}
