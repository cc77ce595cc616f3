/*
 * Adapts a Retrofit reply to MedicalReportService.Callback: the body goes to onTokenReceived when
 * ArgumentChecks.checkEnabled accepts the call and response.
 */
package app.account

import ba.bilo.mc.service.beans.MedicalReportTokenResponse
import com.google.firebase.crashlytics.FirebaseCrashlytics
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class MedicalReportTokenCallback(
        private val listener: MedicalReportService.Callback
) : Callback<MedicalReportTokenResponse> {

    override fun onResponse(call: Call<MedicalReportTokenResponse>, response: Response<MedicalReportTokenResponse>) {
        if (ArgumentChecks.checkEnabled(call, "call", response, "response")) {
            listener.onTokenReceived(response.body()!!)
        } else {
            // A rejected response is reported as an empty-message NullPointerException.
            listener.onError(NullPointerException(""))
        }
    }

    override fun onFailure(call: Call<MedicalReportTokenResponse>, t: Throwable) {
        // A transport failure reaches the listener with its real cause and is also recorded in
        // Crashlytics.
        listener.onError(t)
        FirebaseCrashlytics.getInstance().recordException(t)
    }

}
