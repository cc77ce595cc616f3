/*
 * Completes a push token delete request. Any HTTP response, whatever its status code, clears the
 * session through UserRepository and then completes the listener. A transport failure reports a
 * fixed error instead.
 */
package app.account

import com.google.firebase.crashlytics.FirebaseCrashlytics
import android.util.Log
import com.google.android.gms.tasks.Task
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.security.InvalidParameterException

class PushTokenDeleteCallback(
    private val service: UserRepository,
    private val listener: BackendApi.DeletionCallback,
    private val task: Task<String>
) : Callback<Void> {
    override fun onFailure(call: Call<Void>, t: Throwable) {
        Log.d("userservice", "push token delete fail")
        listener.onError(InvalidParameterException("Unable to delete push token"))
        // What gets recorded is the token Task's exception, if it has one, not the network
        // Throwable t, which is dropped.
        task.exception?.let {
            // Report the task's error to the crash reporter
            FirebaseCrashlytics.getInstance().recordException(it)
        }
    }

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        Log.d("userservice", "push token deleted")
        service.clearSession()
        listener.onComplete()
    }
}
