/*
 * Adapts a Retrofit prescription reply to PlanView.PrescriptionCallback, forwarding the body when
 * ArgumentChecks.checkEnabled accepts the call and response.
 */
package app.account

import ba.bilo.mc.service.beans.Prescription
import com.google.firebase.crashlytics.FirebaseCrashlytics
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

public class PrescriptionCallback(
        private val listener: PlanView.PrescriptionCallback
) : Callback<Prescription> {

    override fun onResponse(call: Call<Prescription>, response: Response<Prescription>) {
        if (ArgumentChecks.checkEnabled(call, "call", response, "response")) {
            listener.onPrescriptionReceived(response.body()!!)
        } else {
            listener.onError(NullPointerException(""))
        }
    }

    override fun onFailure(call: Call<Prescription>, t: Throwable) {
        // The listener never sees the real cause, only an empty-message NullPointerException; the
        // throwable goes only to Crashlytics.
        listener.onError(NullPointerException(""))
        FirebaseCrashlytics.getInstance().recordException(t)
    }
}
