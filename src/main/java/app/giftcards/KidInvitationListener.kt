/*
 * Routes the result of loading a kid sharing invitation: signed-in users get the add request
 * screen, others get the unauthenticated invitation screen, and failures end in a snackbar.
 */
package app.giftcards

import app.account.SharingKidGateway
import ba.bilo.mc.R
import ba.bilo.mc.service.beans.SharingKidInvitation

class KidInvitationListener(private val controller: KidSharingController) : SharingKidGateway.InvitationLoadCallback {

    override fun onInvitationLoaded(invitation: SharingKidInvitation) {
        if (controller.authService.hasCurrentUser()) {
            controller.showKidAddRequest(invitation);
        } else {
            controller.showKidInvitation(invitation)
        }
    }

    override fun onError(e: Throwable) {
        controller.activity.showErrorSnackbar();
    }

    override fun onNoInvitation() {
        showSnackbar(controller.activity,
                R.string.retrieve_kid_invitation_not_found_error, R.color.snackbar_error_bg_color)
    }

    /**
     * The error string is matched exactly against "EXPIRED" and "USED", and each has its own
     * screen. Any other value, including a different letter case, falls back to the generic error
     * snackbar.
     */
    override fun onInvitationError(error: String) {

        if ("EXPIRED" == error) {
            controller.showExpiredInvitation(controller.activity)
            return;
        }

        if ("USED" == error) {
            controller.showUsedInvitation(controller.activity)
            return;
        }

        controller.activity.showErrorSnackbar();
    }
}
