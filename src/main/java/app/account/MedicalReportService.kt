package app.account

import ba.bilo.mc.service.beans.MedicalReportTokenResponse

/**
 * Gets the temporary token that opens a room's medical letter.
 */
interface MedicalReportService {

    interface Callback : AuthenticatedAction.ErrorCallback {
        fun onTokenReceived(response: MedicalReportTokenResponse)
    }

    fun fetchToken(roomId: String, listener: Callback)
}
