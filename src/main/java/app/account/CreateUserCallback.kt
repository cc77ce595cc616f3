package app.account

import com.google.firebase.crashlytics.FirebaseCrashlytics
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.security.InvalidParameterException

class CreateUserCallback(val callback: BackendApi.ResendCallback) : Callback<Void> {
    override fun onFailure(call: Call<Void>, t: Throwable) {
        callback.onError(t)
        // Record the throwable as a non-fatal crash report
        FirebaseCrashlytics.getInstance().recordException(t)
    }

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        // Any success status calls onResend(). A failure status reaches onError() as an
        // InvalidParameterException, without the crash report that network failures get.
        if (response.isSuccessful) {
            callback.onResend()
        } else {
            callback.onError(InvalidParameterException("Error when creating user"))
        }
    }
}
