package app.profile.listeners

import app.account.BackendApi
import ba.bilo.mc.service.beans.User
import ba.bilo.mc.ui.family.profile.ProfileViewModel

class ProfileUserListener(
    private val profile: ProfileViewModel
) : BackendApi.CurrentUserCallback {
    override fun onUser(user: User) {
        profile.userData.value = user
    }

    /**
     * Errors are dropped, so userData keeps its previous value.
     */
    override fun onError(error: Throwable) {}
}
