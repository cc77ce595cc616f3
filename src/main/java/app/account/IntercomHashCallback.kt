/*
 * Delivers the user hash from an IntercomUserHashResponse call to a BackendApi.ReauthCallback.
 * Failures and non-2xx responses become errors instead, and a non-2xx error carries the text of
 * the error body.
 */
package app.account

import com.google.firebase.crashlytics.FirebaseCrashlytics
import ba.bilo.mc.service.beans.IntercomUserHashResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class IntercomHashCallback(private val listener: BackendApi.ReauthCallback) : Callback<IntercomUserHashResponse> {
    override fun onFailure(call: Call<IntercomUserHashResponse>, t: Throwable) {
        listener.onError(t)
        // Report the error to the crash reporter
        FirebaseCrashlytics.getInstance().recordException(t)
    }

    override fun onResponse(call: Call<IntercomUserHashResponse>, response: Response<IntercomUserHashResponse>) {
        if (response.isSuccessful) {
            // A successful response with no body passes a null hash to the listener rather than
            // throwing.
            listener.onUserHash(response.body()?.userHash)
        } else {
            listener.onError(Error(response.errorBody()?.string()))
        }
    }
}
