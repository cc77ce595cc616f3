/*
 * Maps a bodiless Retrofit reply onto PlanView.VoidCallback: onDone when
 * ArgumentChecks.checkEnabled accepts the call and response, otherwise an empty-message
 * NullPointerException.
 */
package app.account

import com.google.firebase.crashlytics.FirebaseCrashlytics
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

public class VoidStateCallback(
        private val listener: PlanView.VoidCallback
) : Callback<Void> {

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (ArgumentChecks.checkEnabled(call, "call", response, "response")) {
            listener.onDone()
        } else {
            listener.onError(NullPointerException(""))
        }
    }

    override fun onFailure(call: Call<Void>, t: Throwable) {
        listener.onError(NullPointerException(""))
        FirebaseCrashlytics.getInstance().recordException(t)
    }

}
