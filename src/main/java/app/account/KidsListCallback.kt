/*
 * Passes a successful paywall agent list to AgentsCallback.onAgents(). A network failure is only
 * recorded as a non-fatal report, and a non-success status does nothing, so in both cases the
 * callback receives no call.
 */
package app.account

import com.google.firebase.crashlytics.FirebaseCrashlytics
import ba.bilo.mc.service.beans.PaywallAgent
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class KidsListCallback(val callback: OffersApi.AgentsCallback) : Callback<List<PaywallAgent>> {
    override fun onFailure(call: Call<List<PaywallAgent>>, t: Throwable) {
        // Record the throwable as a non-fatal crash report
        FirebaseCrashlytics.getInstance().recordException(t)
    }

    override fun onResponse(
        call: Call<List<PaywallAgent>>,
        response: Response<List<PaywallAgent>>
    ) {
        if (response.isSuccessful)
            callback.onAgents(response.body()!!)
    }
}
