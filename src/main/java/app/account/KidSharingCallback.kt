/*
 * Translates the Retrofit reply to the invitation-accept call made by addSharedKid into
 * SharingCallback calls. Any 2xx goes to onKidDeleted and 404 to onDeleteNotFound. Other statuses
 * and transport failures go to onError with an empty-message NullPointerException, and transport
 * failures are also recorded in Crashlytics as non-fatal.
 */
package app.account

import com.google.firebase.crashlytics.FirebaseCrashlytics
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import org.json.JSONObject

/**
 * Callback for Kid sharing actions.
 */
class KidSharingCallback(
    private val callback: SharingKidGateway.SharingCallback
) : Callback<Void?> {

    override fun onFailure(call: Call<Void?>, t: Throwable) {
        // unknown error
        callback.onError(NullPointerException(""))
        // report non-fatal
        FirebaseCrashlytics.getInstance().recordException(t)
    }

    override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
        if (response.isSuccessful) {
            // kid deleted
            callback.onKidDeleted()
        } else {
            when (response.code().toLong()) {
                // Expects the 400 error body to be a JSON object with a string errorCode, which is
                // passed on unchanged; a missing body or field throws out of onResponse before any
                // callback runs.
                400L -> {
                    // invitation error
                    val errorJson = JSONObject(response.errorBody()!!.string())
                    val errorCode = errorJson.getString("errorCode")
                    callback.onDeleteError(errorCode)
                }
                404L -> callback.onDeleteNotFound()
                else -> callback.onError(NullPointerException(""))
            }
        }
    }

}
