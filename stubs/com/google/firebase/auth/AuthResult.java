// Stand-in for the unserved Firebase Auth SDK (local sign-in replacement): result of a sign-in.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
