/*
 * Hands the result of the invitation-creation call made by createInvitation to an
 * InvitationCallback. A 2xx delivers the parsed SharingKidInvitation to onInvitationCreated, while
 * every other status and any transport failure ends in onError with an empty-message
 * NullPointerException.
 */
package app.account

import com.google.firebase.crashlytics.FirebaseCrashlytics
import ba.bilo.mc.service.beans.SharingKidInvitation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Callback for invitation creation.
 */
class LormeLorResponseCallback(private val callback: SharingKidGateway.InvitationCallback) : Callback<SharingKidInvitation?> {

    override fun onFailure(call: Call<SharingKidInvitation?>, t: Throwable) {
        // unknown error
        callback.onError(NullPointerException(""))
        // report non-fatal
        FirebaseCrashlytics.getInstance().recordException(t)
    }

    override fun onResponse(
        call: Call<SharingKidInvitation?>,
        response: Response<SharingKidInvitation?>
    ) {
        // A 2xx without a body makes the !! below throw, so onInvitationCreated only ever sees a
        // non-null invitation.
        if (response.isSuccessful) {
            // invitation created
            callback.onInvitationCreated(response.body()!!)
        } else {
            callback.onError(NullPointerException(""))
        }
    }

}
