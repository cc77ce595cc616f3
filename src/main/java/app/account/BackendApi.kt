package app.account

import ba.bilo.mc.service.beans.APIKid
import ba.bilo.mc.service.beans.Kid
import ba.bilo.mc.service.beans.SubscriptionInfoResponse
import ba.bilo.mc.service.beans.User
import lc.m_2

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

    interface KidCallback: AuthenticatedAction.ErrorCallback {
        fun onLoggedIn()
    }

    interface ReauthCallback: AuthenticatedAction.ErrorCallback {
        fun onValidated(uid: String)
    }

    interface ResendCallback: AuthenticatedAction.ErrorCallback {
        fun onResend()
    }

    interface UserCallback: AuthenticatedAction.ErrorCallback {
        fun onUserLoaded(wasSelected: Boolean, user: User)
    }

    /**
     * Adding a kid can end in onKidUpdated, onKidUpdateFailed or onError.
     */
    interface KidUpdateCallback: AuthenticatedAction.ErrorCallback {
        fun onKidUpdated(kid: Kid)
        fun onKidUpdateFailed()
    }

    interface CurrentUserCallback : AuthenticatedAction.ErrorCallback {
        fun onCurrentUser(user: User)
    }

    interface DeletionCallback: AuthenticatedAction.ErrorCallback {
        fun onDeleted()
    }

    /**
     * Having no subscription gets its own method, separate from the error path.
     */
    interface SubscriptionCallback: AuthenticatedAction.ErrorCallback {
        fun onSubscription(subscriptionInfo: SubscriptionInfoResponse)
        fun onNoSubscription()
    }

    interface SessionCallback: AuthenticatedAction.ErrorCallback {
        fun onSessionEnded()
    }

    interface KidsCallback: AuthenticatedAction.ErrorCallback {
        fun onKids(kids: List<Kid>)
    }

    fun login(uid: String, callback: KidCallback)
    fun validateCode(callback: ReauthCallback)
    fun register(uid: String, firstName: String, lastName: String, callback: ResendCallback)
    fun loadUser(callback: UserCallback)
    fun addKid(kid: APIKid, callback: KidUpdateCallback)
    fun updateKid(kid: Kid, callback: CompletionCallback)
    fun updateDisplayName(name: String)
    fun fetchCurrentUser(callback: CurrentUserCallback)
    fun updatePassword(newPassword: String, callback: CurrentUserCallback)
    fun deleteAccount(callback: SessionCallback)
    fun logout2()

    fun loadPlans(callback: DeletionCallback)
    fun loadSubscription(callback: SubscriptionCallback)

    fun getAuthSession(): m_2
    fun loadKids(callback: KidsCallback)
}
