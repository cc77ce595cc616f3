package app.account

import ba.bilo.mc.service.beans.TermsUpdateResponse

interface TermsUpdateGateway {

    interface LoadCallback: AuthenticatedAction.ErrorCallback {
        fun onTermsUpdate(response: TermsUpdateResponse)
        fun onTermsUpToDate()
    }

    interface DismissCallback: AuthenticatedAction.ErrorCallback {
        fun onDismissed()
    }

    /**
     * Answers with onTermsUpdate, onTermsUpToDate or the inherited onError.
     */
    fun loadTermsUpdate(callback: LoadCallback)
    /**
     * In TermsRepository this accepts the terms for the signed-in user.
     */
    fun dismissTermsUpdate(callback: DismissCallback)
}
