package app.account

import ba.bilo.mc.service.beans.TermsUpdateResponse

/**
 * Gateway for handling terms update.
 */
interface TermsUpdateGateway {

    /**
     * Checks for terms update.
     * Answers with onTermsUpdate, onTermsUpToDate or the inherited onError.
     */
    fun loadTermsUpdate(callback: TermsUpdateCallback)

    /**
     * Dismisses terms update.
     * In TermsRepository this accepts the terms for the signed-in user.
     */
    fun dismissTermsUpdate(callback: Callback)

    /**
     * Callback for terms update.
     */
    interface TermsUpdateCallback : AuthenticatedAction.ErrorCallback {

        /**
         * Called on terms update received.
         */
        fun onTermsUpdate(response: TermsUpdateResponse)

        /**
         * Called on no update on terms.
         */
        fun onTermsUpToDate()
    }

    /**
     * Callback for dismiss.
     */
    interface Callback : AuthenticatedAction.ErrorCallback {

        /**
         * Called on dismissed.
         */
        fun onDismissed()
    }

}
