// Stand-in for the unserved Firebase Auth SDK (local sign-in replacement): proof given to
// FirebaseAuth.signInWithCredential.
package com.google.firebase.auth;

public abstract class AuthCredential {
    AuthCredential() {
    }
}
