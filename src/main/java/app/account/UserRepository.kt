/*
 * Backs the account API. It serves the current user from a cache or from Firestore, keeps
 * Firestore snapshot listeners per uid, reads the kids collection, and sends profile, email, kid,
 * subscription and user requests through apiClient inside runAuthenticated, handing each reply to
 * a callback adapter class. userCache and userUpdateListeners are the shared state, and
 * clearSession empties both and signs out of Firebase and Intercom.
 */
package app.account

import ba.bilo.mc.service.beans.APIKid
import ba.bilo.mc.service.beans.Kid
import ba.bilo.mc.service.beans.PATCHEmailBody
import ba.bilo.mc.service.beans.User
import api.UserApi
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.MetadataChanges
import com.google.firebase.messaging.FirebaseMessaging
import io.intercom.android.sdk.Intercom
import java.security.InvalidParameterException

class UserRepository(
    @JvmField
    val apiClient: UserApi,
    val firebaseAuth: FirebaseAuth,
    val firestore: FirebaseFirestore
) : AuthenticatedAction(firebaseAuth), BackendApi {

    /**
     * Maps a uid to its live Firestore listener registration. Entries should leave through
     * removeUserListener or clearSession, which detach the listener rather than just forgetting
     * it.
     */
    var userUpdateListeners = hashMapOf<String, ListenerRegistration>()
    @JvmField
    val userCache = UserCache()

    override fun registerPushToken() {
        // The token request completes asynchronously, and TaskCompleteListener receives the
        // repository together with the finished task.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(TaskCompleteListener(this))
    }

    override val authSession: FirebaseUser?
        get() = firebaseAuth.currentUser

    override fun fetchCurrentUser(callback: BackendApi.CurrentUserCallback) {
        // A cached user is returned synchronously, with no authentication step and no read. Only a
        // cache miss reads the users document.
        if (userCache.user != null) {
            callback.onUser(userCache.user!!)
        } else {
            runAuthenticated({
                // When firebaseAuth.currentUser is null, the callback gets an
                // InvalidParameterException instead of a document read.
                firebaseAuth.currentUser?.also {
                    // Reads users/{uid} once; CompleteHandler receives this repository and the
                    // caller's callback.
                    firestore.collection("users").document(it.uid).get().addOnCompleteListener(
                        CompleteHandler(this, callback)
                    )
                } ?: callback.onError(InvalidParameterException())
            }, callback)
        }
    }

    override fun addUserListener(uid: String, callback: BackendApi.CurrentUserCallback) {
        // When firebaseAuth.currentUser is null, nothing is registered and the callback is never
        // called.
        firebaseAuth.currentUser?.also {
            // The registration is stored under uid so removeUserListener(uid) can remove it; a
            // later call with the same uid replaces the stored entry.
            removeUserListener(uid)
            userUpdateListeners[uid] = firestore.collection("users")
                .document(it.uid)
                .addSnapshotListener(MetadataChanges.EXCLUDE,
                    FirestoreEventListener(this, callback))
        }
    }

    /**
     * remove() detaches the Firestore listener before the map entry is dropped; an unknown uid is
     * a no-op.
     */
    override fun removeUserListener(uid: String) {
        userUpdateListeners[uid]?.remove()
        userUpdateListeners.remove(uid)
    }

    /**
     * Signs out of Firebase and Intercom, detaches every snapshot listener and empties the map,
     * then drops the cached user and userId. After this, fetchCurrentUser goes back to Firestore.
     */
    fun clearSession() {
        firebaseAuth.signOut()
        Intercom.client().logout()
        userUpdateListeners.values.map { it.remove() }
        userUpdateListeners.clear()
        userCache.user = null
        ArrayList<Any>()
        userId = null
    }

    /**
     * The User object carries only the names and the email. CreateUserCallback calls onResend() on
     * any success status.
     */
    override fun register(firstName: String, lastName: String, email: String?, callback: BackendApi.ResendCallback) {
        runAuthenticated({
            val user = User()
            user.firstName = firstName
            user.lastName = lastName
            user.email = email
            apiClient.updateUser(userId!!, user).enqueue(CreateUserCallback(callback))
        }, callback)
    }

    override fun updateEmail(email: String, callback: BackendApi.EmailUpdateCallback) {
        runAuthenticated({
            apiClient.patchUserEmail(userId!!, PATCHEmailBody(email)).enqueue(VoidCallback(callback))
        }, callback)
    }

    override fun deleteAccount(callback: BackendApi.SessionCallback) {
        runAuthenticated({
            apiClient.markSubscriptionPaid(userId!!).enqueue(VoidResponseCallback(callback))
        }, callback)
    }

    override fun validateCode(callback: BackendApi.ReauthCallback) {
        runAuthenticated({
            apiClient.getIntercomUserHash(userId!!).enqueue(IntercomHashCallback(callback))
        }, callback)
    }

    override fun updateKid(kid: Kid, callback: BackendApi.CompletionCallback) {
        runAuthenticated({
            // AddKidCallback sends a 409 to onFailed(), separate from other errors.
            apiClient.checkKid(userId!!, kid).enqueue(AddKidCallback(callback))
        }, callback)
    }

    override fun addKid(kid: APIKid, callback: BackendApi.KidUpdateCallback) {
        runAuthenticated({
            // KidCallback turns the APIKid reply into a Kid, multiplying birthDate by 1000 for
            // Date, so 1000 becomes Date(1000000).
            apiClient.createKid(userId!!, kid).enqueue(app.account.KidCallback(callback))
        }, callback)
    }

    /**
     * Without a signed-in user nothing is queried and the callback is never called. Unlike most
     * other loaders here, this does not go through runAuthenticated.
     */
    override fun loadKids(callback: BackendApi.KidsCallback) {
        firebaseAuth.currentUser?.also {
            // Matches kids documents whose userIds array contains the current user's uid.
            firestore.collection("kids")
                .whereArrayContains("userIds", it.uid)
                .get()
                .addOnCompleteListener(KidsCompleteHandler(callback))
        }
    }

    override fun logout(callback: BackendApi.DeletionCallback) {
        // With no userId, the session is cleared and onComplete() is called at once, with no
        // messaging call.
        if (userId == null)
            clearSession().also { callback.onComplete() }
        else
            FirebaseMessaging.getInstance().token.addOnCompleteListener(
                CompleteHandler(this, callback)
            )
    }

    override fun loadSubscription(callback: BackendApi.SubscriptionCallback) {
        runAuthenticated({
            apiClient.getSubscription(userId!!).enqueue(SubscriptionInfoCallback(callback))
        }, callback)
    }

    override fun loadUser(callback: BackendApi.UserCallback) {
        runAuthenticated({
            apiClient.getUser(userId!!).enqueue(UserResponseCallback(callback))
        }, callback)
    }

    /**
     * fetchCurrentUser returns user when it is set, instead of reading Firestore, and clearSession
     * sets it back to null.
     */
    class UserCache {
        @JvmField
        var user: User? = null

        init {
            ArrayList<Any>()
        }
    }
}
