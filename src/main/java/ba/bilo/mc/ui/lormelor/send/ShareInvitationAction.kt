package ba.bilo.mc.ui.lormelor.send

/**
 * Events observed from LormeLorViewModel.events by SendShareInvitationFragment.
 */
enum class ShareInvitationAction {
    INVITATION_CREATION_LOADING,
    SEND_INVITE,
    ERROR,
    CLOSE
}
