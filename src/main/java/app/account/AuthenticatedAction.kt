/*
 * Runs an action only after the signed-in Firebase user's ID token is fetched without forcing a
 * refresh, handing success to TaskSuccessHandler and failure to FailureHandler.
 */
package app.account

import com.google.firebase.auth.FirebaseAuth

abstract class AuthenticatedAction(
        private val firebaseAuth: FirebaseAuth
) {

    @JvmField
    var userId: String? = null

    interface ErrorCallback {
        public fun onError(exception: Throwable)
    }

    fun runAuthenticated(action: () -> Any?, listener: ErrorCallback) {
        // Throws if no user is signed in.
        val firebaseUser = firebaseAuth.currentUser!!

        firebaseUser.getIdToken(false)
                .addOnSuccessListener(TaskSuccessHandler(this, action))
                .addOnFailureListener(FailureHandler(listener))
    }
}
