/*
 * Sets isCreator by comparing the selected kid's creator id with the loaded user's id. Errors
 * leave the flag unchanged.
 */
package app.cymevio

import app.account.BackendApi
import ba.bilo.mc.service.beans.User

class KidCreatorObserver(
    private val viewModel: CymeVioViewModel
) : BackendApi.CurrentUserCallback {
    override fun onUser(user: User) {
        // Throws if selectedKid was never set. A kid with a null creator gives false.
        val creator = viewModel.selectedKid.value!!.creator
        viewModel.isCreator.value = creator?.id == user.id
    }

    override fun onError(error: Throwable) {}
}
