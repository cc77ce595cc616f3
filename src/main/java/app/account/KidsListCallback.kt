package app.account

import com.google.firebase.crashlytics.FirebaseCrashlytics
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class KidsListCallback(val callback: OffersApi.AgentsCallback) : Callback<List<Void>> {
    /**
     * Failures are only recorded; the callback is never told, and non-success statuses are dropped
     * as well.
     */
    override fun onFailure(call: Call<List<Void>>, t: Throwable) {
        // Record the throwable as a non-fatal crash report
        FirebaseCrashlytics.getInstance().recordException(t)
    }

    override fun onResponse(
        call: Call<List<Void>>,
        response: Response<List<Void>>
    ) {
        if (response.isSuccessful)
            callback.E(response.body()!!)
    }
}
