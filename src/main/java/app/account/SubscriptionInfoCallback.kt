/*
 * Maps a SubscriptionInfoResponse call onto BackendApi.SubscriptionCallback, telling apart a held
 * subscription, no subscription and errors. Only transport failures are recorded in Crashlytics.
 */
package app.account

import com.google.firebase.crashlytics.FirebaseCrashlytics
import ba.bilo.mc.service.beans.SubscriptionInfoResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SubscriptionInfoCallback(private val listener: BackendApi.SubscriptionCallback) :
    Callback<SubscriptionInfoResponse> {
    override fun onFailure(call: Call<SubscriptionInfoResponse>, t: Throwable) {
        listener.onError(t)
        // Report the error to the crash reporter
        FirebaseCrashlytics.getInstance().recordException(t)
    }

    override fun onResponse(call: Call<SubscriptionInfoResponse>, response: Response<SubscriptionInfoResponse>) {
        if (response.isSuccessful) {
            listener.onSubscription(response.body()!!)
        } else if (response.raw().code == 404) {
            listener.onNoSubscription()
        } else {
            listener.onError(Error(response.errorBody()?.string()))
        }
    }
}
