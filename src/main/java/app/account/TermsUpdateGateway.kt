package app.account

import ba.bilo.mc.service.beans.TermsUpdateResponse

/**
 * Gateway for handling terms update.
 */
interface TermsUpdateGateway {

    /**
     * Checks for terms update.
     */
    fun loadTermsUpdate(callback: TermsUpdateLoadCallback)

    /**
     * Dismisses terms update.
     */
    fun dismissTermsUpdate(callback: DismissCallback)

    /**
     * Callback for terms update.
     */
    interface TermsUpdateLoadCallback : AuthenticatedAction.ErrorCallback {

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
    interface DismissCallback : AuthenticatedAction.ErrorCallback {

        /**
         * Called on dismissed.
         */
        fun onDismissed()
    }

}
