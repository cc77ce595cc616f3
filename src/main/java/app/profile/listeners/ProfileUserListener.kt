package app.profile.listeners

import app.account.BackendApi
import ba.bilo.mc.service.beans.User
import ba.bilo.mc.ui.family.profile.ProfileViewModel

class ProfileUserListener(
    private val profile: ProfileViewModel
) : BackendApi.CurrentUserCallback {
    override fun onUserLoaded(user: User) {
        profile.currentUser.value = user
    }

    /**
     * Errors are dropped, so currentUser keeps its previous value.
     */
    override fun onError(error: Throwable) {}
}
