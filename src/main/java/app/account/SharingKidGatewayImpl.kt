/*
 * Implements SharingKidGateway over the KidInvitationApi Retrofit service. Each operation enqueues
 * an asynchronous call and hands the reply to a callback object that maps HTTP outcomes onto the
 * gateway's callback interfaces. Adding a shared kid and creating an invitation run inside
 * runAuthenticated and use userId from AuthenticatedAction, while loading an invitation does
 * neither. The only state is pendingInvitation, which the fetch callback writes when cachePending
 * is set and which getPendingInvitation and clearPending read and reset.
 */
package app.account

import com.google.firebase.crashlytics.FirebaseCrashlytics
import api.KidInvitationApi
import ba.bilo.mc.service.beans.LormeLorInvitationCreationPostBody
import ba.bilo.mc.service.beans.SharingKidInvitation
import com.google.firebase.auth.FirebaseAuth
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements gateway to handle Kid sharing.
 */
class SharingKidGatewayImpl(
    auth: FirebaseAuth,
    private val sharingApi: KidInvitationApi
) : AuthenticatedAction(auth), SharingKidGateway {

    /**
     * Callback for invitation fetch.
     */
    class InvitationFetchCallback(
        private val cachePending: Boolean,
        private val this_: SharingKidGatewayImpl,
        private val callback: SharingKidGateway.InvitationLoadCallback
    ) : Callback<SharingKidInvitation?> {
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
            if (response.isSuccessful) {
                // invitation loaded
                val invitation = response.body()
                // Caching happens before onInvitationLoaded runs, so that callback can already
                // read the invitation through getPendingInvitation. With cachePending false, an
                // earlier cached invitation is left in place.
                if (cachePending) {
                    this_.pendingInvitation = invitation
                }
                callback.onInvitationLoaded(invitation!!)
            } else {
                when (response.code().toLong()) {
                    // On 400 the JSON error body's errorCode goes to onInvitationError. On 404
                    // onNoInvitation runs, and any other status ends in onError.
                    400L -> {
                        // invitation error
                        val errorJson = JSONObject(response.errorBody()!!.string())
                        val errorCode = errorJson.getString("errorCode")
                        callback.onInvitationError(errorCode)
                    }
                    404L -> callback.onNoInvitation()
                    else -> callback.onError(NullPointerException(""))
                }
            }
        }
    }

    /**
     * Last invitation loaded with cachePending set. It is kept until clearPending, and
     * is null when none was cached.
     */
    private var pendingInvitation: SharingKidInvitation? = null

    override fun clearPending() {
        pendingInvitation = null
    }

    /**
     * Only issues the invitation GET, with no runAuthenticated wrapper and no userId, so it can
     * run before sign-in.
     */
    override fun acceptInvitation(
        invitationId: String,
        cachePending: Boolean,
        callback: SharingKidGateway.InvitationLoadCallback
    ) {
        sharingApi.getKidInvitation(invitationId)
            .enqueue(InvitationFetchCallback(cachePending, this, callback))
    }

    override fun addSharedKid(invitationId: String, callback: SharingKidGateway.SharingCallback) {
        // userId!! is evaluated inside the block, so it is read when runAuthenticated invokes the
        // block rather than when addSharedKid is called; callback also serves as the error
        // callback.
        runAuthenticated({
            sharingApi.acceptKidInvitation(userId!!, invitationId)
                .enqueue(KidSharingCallback(callback))
        }, callback)
    }

    override fun createInvitation(
        kidName: String,
        callback: SharingKidGateway.InvitationCallback
    ) {
        runAuthenticated({
            sharingApi.createKidInvitation(
                userId!!,
                LormeLorInvitationCreationPostBody(kidName)
            ).enqueue(LormeLorResponseCallback(callback))
        }, callback)
    }

    override fun getPendingInvitation(): SharingKidInvitation? {
        return pendingInvitation
    }
}
