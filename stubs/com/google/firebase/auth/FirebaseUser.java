// Stand-in for the unserved Firebase Auth SDK (local sign-in replacement): a user signed in by
// phone number; the same number always gives the same uid.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FirebaseUser {
    private final FirebaseAuth auth;
    private final String uid;
    private final String phoneNumber;

    FirebaseUser(FirebaseAuth auth, String uid, String phoneNumber) {
        this.auth = auth;
        this.uid = uid;
        this.phoneNumber = phoneNumber;
    }

    public String getUid() {
        return uid;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /** The user's ID token; forceRefresh issues a new one. Fails once the user has signed out. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return auth.idToken(this, forceRefresh);
    }
}
