package app.account

import ba.bilo.mc.service.beans.SharingKidInvitation

/**
 * Gateway to handle Kid sharing.
 */
interface SharingKidGateway {

    /**
     * Loads sharable Kid information.
     * It accepts nothing on the server.
     */
    fun acceptInvitation(
        invitationId: String,
        cachePending: Boolean,
        callback: InvitationLoadCallback
    )

    /**
     * Adds the shared Kid to the current user (accepts the invitation on the server).
     */
    fun addSharedKid(
        invitationId: String,
        callback: SharingCallback
    )

    /**
     * Creates sharable Kid.
     */
    fun createInvitation(
        kidName: String,
        callback: InvitationCallback
    )

    /**
     * Clears pending invitation.
     */
    fun clearPending()

    /**
     * Gets pending invitation.
     */
    fun getPendingInvitation(): SharingKidInvitation?

    /**
     * Callback for loading Kid sharable information.
     */
    interface InvitationLoadCallback: AuthenticatedAction.ErrorCallback {

        /**
         * Called on invitation received.
         */
        fun onInvitationLoaded(
            invitation: SharingKidInvitation
        )

        /**
         * Called on no invitation.
         */
        fun onNoInvitation()

        /**
         * Called on invitation error.
         */
        fun onInvitationError(errorCode: String)
    }

    /**
     * Callback for Kid sharing actions.
     */
    interface SharingCallback: AuthenticatedAction.ErrorCallback {

        /**
         * Called on Kid deleted successfully.
         */
        fun onKidDeleted()

        /**
         * Called when no sharable Kid found.
         */
        fun onDeleteNotFound()

        /**
         * Called on delete error with message parameter.
         */
        fun onDeleteError(errorCode: String)
    }

    /**
     * Callback for Kid created event.
     */
    interface InvitationCallback : AuthenticatedAction.ErrorCallback {

        /**
         * Called when Kid invitation created.
         */
        fun onInvitationCreated(invitation: SharingKidInvitation)
    }

}
