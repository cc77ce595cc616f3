/*
 * Hands the string list from a Retrofit call to a PlanView.ListCallback on success. Any other
 * outcome becomes an error, and only transport failures are recorded in Crashlytics.
 */
package app.account

import com.google.firebase.crashlytics.FirebaseCrashlytics
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CategoriesCallback(private val listener: PlanView.ListCallback) : Callback<List<String>> {
    override fun onFailure(call: Call<List<String>>, t: Throwable) {
        // Report the error to the crash reporter
        FirebaseCrashlytics.getInstance().recordException(t)
        listener.onError(t)
    }

    override fun onResponse(call: Call<List<String>>, response: Response<List<String>>) {
        if (response.isSuccessful) {
            listener.onLoaded(response.body()!!)
        } else {
            // Non-2xx responses reach the listener as an error but are not recorded in
            // Crashlytics.
            listener.onError(NullPointerException(""))
        }
    }
}
