/*
 * Checks whether a user exists from a Retrofit User call and reports the answer to
 * BackendApi.UserCallback. Transport failures are recorded in Crashlytics.
 */
package app.account

import com.google.firebase.crashlytics.FirebaseCrashlytics
import ba.bilo.mc.service.beans.User
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.security.InvalidParameterException

class UserResponseCallback(private val listener: BackendApi.UserCallback) : Callback<User> {
    override fun onFailure(call: Call<User>, t: Throwable) {
        listener.onError(t)
        // Report the error to the crash reporter
        FirebaseCrashlytics.getInstance().recordException(t)
    }

    override fun onResponse(call: Call<User>, response: Response<User>) {
        // A 404 status gives (false, null). Any other status with a body counts as a found user.
        // One without a body, as with other non-2xx responses, gives an error.
        if (response.raw().code == 404) {
            listener.onUserChecked(false, null)
        } else {
            val result = response.body()
            if (result != null) {
                listener.onUserChecked(true, result)
            } else {
                listener.onError(InvalidParameterException(""))
            }
        }
    }
}
