/*
 * Maps a bodiless Retrofit reply onto BackendApi.EmailUpdateCallback: onSuccess when
 * ArgumentChecks.checkEnabled accepts the call and response, otherwise an empty-message
 * NullPointerException.
 */
package app.account

import com.google.firebase.crashlytics.FirebaseCrashlytics
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class VoidCallback(
        private val listener: BackendApi.EmailUpdateCallback
) : Callback<Void> {

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (ArgumentChecks.checkEnabled(call, "call", response, "response")) {
            listener.onSuccess()
        } else {
            listener.onError(NullPointerException(""))
        }
    }

    override fun onFailure(call: Call<Void>, t: Throwable) {
        // Transport failures pass their real cause on and are recorded in Crashlytics.
        listener.onError(t)
        FirebaseCrashlytics.getInstance().recordException(t)
    }

}
