package app.account

import ba.bilo.mc.service.beans.APIKid
import ba.bilo.mc.service.beans.Kid
import ba.bilo.mc.service.beans.PATCHEmailBody
import ba.bilo.mc.service.beans.User
import api.UserApi
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.FirebaseMessaging
import io.intercom.android.sdk.Intercom
import java.security.InvalidParameterException

/**
 * Every method that wraps its work in runAuthenticated reads userId with !!, so the block throws
 * if userId is still null when it runs.
 */
class UserRepository(
    val apiClient: UserApi,
    val firebaseAuth: FirebaseAuth,
    val firestore: FirebaseFirestore
) : AuthenticatedAction(firebaseAuth), BackendApi {

    var userUpdateListeners = hashMapOf<String, ld.k_2>()
    val userCache = UserCache()

    override fun logout2() {
        FirebaseMessaging.c().e().addOnCompleteListener(TaskCompleteListener(this))
    }

    override val authSession: lc.m_2?
        get() = firebaseAuth.f

    override fun fetchCurrentUser(callback: BackendApi.CurrentUserCallback) {
        // A cached user answers at once without a Firestore read; clearSession resets the cache.
        if (userCache.user != null) {
            callback.w(userCache.user!!)
        } else {
            runAuthenticated({
                // When firebaseAuth.f is null, the callback gets an InvalidParameterException
                // instead of a document read.
                firebaseAuth.f?.also {
                    firestore.a("users").k(it.b1()).d().addOnCompleteListener(
                        CompleteHandler(this, callback)
                    )
                } ?: callback.a(InvalidParameterException())
            }, callback)
        }
    }

    override fun updatePassword(uid: String, callback: BackendApi.CurrentUserCallback) {
        // When firebaseAuth.f is null, nothing is registered and the callback is never called.
        firebaseAuth.f?.also {
            // The registration is stored under uid so updateDisplayName(uid) can remove it; a
            // later call with the same uid replaces the stored entry.
            userUpdateListeners[uid] = firestore.a("users")
                .k(it.b1())
                .a(com.google.firebase.firestore.f_2.EXCLUDE,
                    FirestoreEventListener(this, callback))
        }
    }

    override fun updateDisplayName(uid: String) {
        // The registration is removed before its map entry is dropped; an unknown uid does
        // nothing.
        userUpdateListeners[uid]?.remove()
        userUpdateListeners.remove(uid)
    }

    fun clearSession() {
        firebaseAuth.e()
        Intercom.client().logout()
        // Every stored registration is removed before the map is cleared, so none outlives the
        // session.
        userUpdateListeners.values.map { it.remove() }
        userUpdateListeners.clear()
        userCache.user = null
        ArrayList<Any>()
        userId = null
    }

    override fun register(firstName: String, lastName: String, email: String?, callback: BackendApi.ResendCallback) {
        runAuthenticated({
            val user = User()
            user.firstName = firstName
            user.lastName = lastName
            user.email = email
            apiClient.updateUser(userId!!, user).H(CreateUserCallback(callback))
        }, callback)
    }

    override fun login(email: String, callback: BackendApi.EmailUpdateCallback) {
        runAuthenticated({
            apiClient.patchUserEmail(userId!!, PATCHEmailBody(email)).H(VoidCallback(callback))
        }, callback)
    }

    override fun deleteAccount(callback: BackendApi.SessionCallback) {
        runAuthenticated({
            apiClient.markSubscriptionPaid(userId!!).H(VoidResponseCallback(callback))
        }, callback)
    }

    override fun validateCode(callback: BackendApi.ReauthCallback) {
        runAuthenticated({
            apiClient.getIntercomUserHash(userId!!).H(IntercomHashCallback(callback))
        }, callback)
    }

    override fun updateKid(kid: Kid, callback: BackendApi.CompletionCallback) {
        runAuthenticated({
            apiClient.checkKid(userId!!, kid).H(AddKidCallback(callback))
        }, callback)
    }

    override fun addKid(kid: APIKid, callback: BackendApi.KidUpdateCallback) {
        runAuthenticated({
            apiClient.createKid(userId!!, kid).H(KidCallback(callback))
        }, callback)
    }

    override fun loadKids(callback: BackendApi.KidsCallback) {
        firebaseAuth.f?.also {
            // Matches kids documents whose userIds array contains the current b1() value.
            firestore.a("kids")
                .i(
                    ld.g_2.a("userIds"), nd.k_2.a_2.ARRAY_CONTAINS,
                    it.b1()
                )
                .c()
                .addOnCompleteListener(KidsCompleteHandler(callback))
                .addOnFailureListener(FailureHandler(callback))
        }
    }

    override fun loadPlans(callback: BackendApi.DeletionCallback) {
        // With no userId, the session is cleared and l() is called at once, with no messaging
        // call.
        if (userId == null)
            clearSession().also { callback.l() }
        else
            FirebaseMessaging.c().e().addOnCompleteListener(
                CompleteHandler(this, callback)
            )
    }

    override fun loadSubscription(callback: BackendApi.SubscriptionCallback) {
        runAuthenticated({
            apiClient.getSubscription(userId!!).H(SubscriptionInfoCallback(callback))
        }, callback)
    }

    override fun loadUser(callback: BackendApi.UserCallback) {
        runAuthenticated({
            apiClient.getUser(userId!!).H(UserResponseCallback(callback))
        }, callback)
    }

    class UserCache {
        var user: User? = null

        init {
            ArrayList<Any>()
        }
    }
}
