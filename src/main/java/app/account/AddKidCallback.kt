package app.account

import com.google.firebase.crashlytics.FirebaseCrashlytics
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddKidCallback(val callback: BackendApi.CompletionCallback) : Callback<Void> {
    override fun onFailure(call: Call<Void>, t: Throwable) {
        callback.onError(t)
        // Record the throwable as a non-fatal crash report
        FirebaseCrashlytics.getInstance().recordException(t)
    }

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        when {
            response.isSuccessful -> callback.onSuccess()
            // A 409 has its own onFailed() callback. Any other non-success status goes to onError() as "Unknown
            // Error" and is also recorded as a non-fatal report.
            response.code() == 409 -> callback.onFailed()
            else -> {
                val t = NullPointerException("Unknown Error")
                callback.onError(t)
                // Record the throwable as a non-fatal crash report
                FirebaseCrashlytics.getInstance().recordException(t)
            }
        }
    }
}
