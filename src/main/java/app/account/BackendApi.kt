package app.account

import ba.bilo.mc.service.beans.APIKid
import ba.bilo.mc.service.beans.Kid
import ba.bilo.mc.service.beans.SubscriptionInfoResponse
import ba.bilo.mc.service.beans.User
import com.google.firebase.auth.FirebaseUser

/**
 * Every callback here extends AuthenticatedAction.ErrorCallback, so implementers must also handle
 * the inherited onError(Throwable) path.
 */
interface BackendApi {

    /**
     * Implementers get three outcomes: onSuccess, onFailed, and the inherited onError.
     */
    interface CompletionCallback: AuthenticatedAction.ErrorCallback {
        fun onSuccess()
        fun onFailed()
    }

    interface EmailUpdateCallback: AuthenticatedAction.ErrorCallback {
        fun onSuccess()
    }

    interface ReauthCallback: AuthenticatedAction.ErrorCallback {
        fun onUserHash(userHash: String?)
    }

    interface ResendCallback: AuthenticatedAction.ErrorCallback {
        fun onResend()
    }

    interface UserCallback: AuthenticatedAction.ErrorCallback {
        fun onUserChecked(loggedIn: Boolean, user: User?)
    }

    /**
     * Adding a kid can end in onKidUpdated, onKidUpdateFailed or onError.
     */
    interface KidUpdateCallback: AuthenticatedAction.ErrorCallback {
        fun onKidUpdated(kid: Kid)
        fun onKidUpdateFailed()
    }

    interface CurrentUserCallback : AuthenticatedAction.ErrorCallback {
        fun onUser(user: User)
    }

    interface DeletionCallback: AuthenticatedAction.ErrorCallback {
        fun onComplete()
    }

    /**
     * Having no subscription gets its own method, separate from the error path.
     */
    interface SubscriptionCallback: AuthenticatedAction.ErrorCallback {
        fun onSubscription(subscriptionInfo: SubscriptionInfoResponse)
        fun onNoSubscription()
    }

    interface SessionCallback: AuthenticatedAction.ErrorCallback {
        fun onSuccess()
    }

    interface KidsCallback: AuthenticatedAction.ErrorCallback {
        fun onKids(kids: List<Kid>)
    }

    /**
     * PATCHes the user's e-mail.
     */
    fun updateEmail(email: String, callback: EmailUpdateCallback)
    /**
     * Fetches the Intercom user hash.
     */
    fun validateCode(callback: ReauthCallback)
    fun register(firstName: String, lastName: String, email: String?, callback: ResendCallback)
    fun loadUser(callback: UserCallback)
    fun addKid(kid: APIKid, callback: KidUpdateCallback)
    /**
     * Checks a kid against the server (POST kids/check); a 409 calls onFailed.
     */
    fun updateKid(kid: Kid, callback: CompletionCallback)
    fun removeUserListener(key: String)
    fun fetchCurrentUser(callback: CurrentUserCallback)
    /**
     * Listens to the user's document under key until removeUserListener(key).
     */
    fun addUserListener(key: String, callback: CurrentUserCallback)
    /**
     * Tells the server the subscription is paid (POST subscription/paid); it deletes nothing.
     */
    fun deleteAccount(callback: SessionCallback)
    /**
     * Registers the push token with the server.
     */
    fun registerPushToken()

    /**
     * Deletes the push token, then clears the session.
     */
    fun logout(callback: DeletionCallback)
    fun loadSubscription(callback: SubscriptionCallback)

    val authSession: FirebaseUser?
    fun loadKids(callback: KidsCallback)
}
