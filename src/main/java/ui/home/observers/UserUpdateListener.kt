/*
 * Replaces the view model's user with the loaded one, which recomputes guest status. Errors are
 * ignored.
 */
package ui.home.observers

import ba.bilo.mc.service.beans.User
import app.account.BackendApi

class UserUpdateListener(private val viewModel: HomeViewModel) : BackendApi.CurrentUserCallback {

    override fun onUser(user: User) {
        viewModel.user.value = user
    }

    override fun onError(error: Throwable) {}

}
