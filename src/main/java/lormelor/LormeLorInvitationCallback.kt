/*
 * Turns the result of a kid-sharing invitation request into view-model state: on success it builds
 * the localized share text and emits SEND_INVITE, and on failure it emits ERROR.
 */
package lormelor

import app.account.SharingKidGateway
import events.Event
import ba.bilo.mc.R
import ba.bilo.mc.service.beans.SharingKidInvitation
import ba.bilo.mc.ui.lormelor.send.ShareInvitationAction

class LormeLorInvitationCallback(private val viewModel: LormeLorViewModel) : SharingKidGateway.InvitationCallback {

    override fun onInvitationCreated(invitation: SharingKidInvitation) {
        val kid = invitation.kid
        // Gender 0 selects the "her" resource and any other value selects "his".
        val gender = if (kid.gender == 0) viewModel.app.resources.getString(R.string.her) else viewModel.app.resources.getString(R.string.his)
        // Set before the event is emitted, so an observer handling SEND_INVITE reads the new
        // message.
        viewModel.shareMessage = viewModel.app.resources.getString(R.string.send_kid_sharing_link, kid.firstName, gender, invitation.url)
        // Assigning value calls setValue, which LiveData allows only on the main thread.
        viewModel.events.value = Event(ShareInvitationAction.SEND_INVITE)
    }

    override fun onError(e: Throwable) {
        viewModel.events.value = Event(ShareInvitationAction.ERROR)
    }
}
