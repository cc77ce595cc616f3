/*
 * Adapts a Retrofit Callback<Void> to BackendApi.SessionCallback: network failures go to onError
 * and Crashlytics, and a response reaches onSuccess only when ArgumentChecks.checkEnabled accepts
 * it; otherwise its error body text becomes an Error.
 */
package app.account

import com.google.firebase.crashlytics.FirebaseCrashlytics
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VoidResponseCallback(val listener: BackendApi.SessionCallback): Callback<Void> {
    override fun onFailure(call: Call<Void>, t: Throwable) {
        listener.onError(t)
        FirebaseCrashlytics.getInstance().recordException(t)
    }

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (ArgumentChecks.checkEnabled(call, "call", response, "response")) {
            listener.onSuccess()
        } else {
            listener.onError(Error(response.errorBody()?.string()))
        }
    }
}
