package app.account

import com.google.firebase.crashlytics.FirebaseCrashlytics
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ba.bilo.mc.service.beans.APIKid
import ba.bilo.mc.service.beans.Kid
import java.util.Date

class KidCallback(val callback: BackendApi.KidUpdateCallback) : Callback<APIKid> {
    override fun onFailure(call: Call<APIKid>, t: Throwable) {
        callback.onError(t)
        // Record the throwable as a non-fatal crash report
        FirebaseCrashlytics.getInstance().recordException(t)
    }

    override fun onResponse(
        call: Call<APIKid>,
        response: Response<APIKid>
    ) {
        if (response.isSuccessful) {
            response.body()!!.also {
                // onKidUpdated() receives the Kid only after every field is set.
                Kid().apply {
                    id = it.uid
                    firstName = it.firstName
                    lastName = it.lastName
                    // birthDate arrives in seconds and Date takes milliseconds; 1000000000 becomes
                    // 1000000000000.
                    birthDate = Date(it.birthDate * 1000)
                    gender = it.gender
                    callback.onKidUpdated(this) }
            }
        } else if (response.code() == 409) {
            callback.onKidUpdateFailed()
        } else {
            // When the error body is null, the Error carries a null message.
            callback.onError(Error(response.errorBody()?.string()))
        }
    }
}
