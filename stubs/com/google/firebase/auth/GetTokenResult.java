// Stand-in for the unserved Firebase Auth SDK (local sign-in replacement): an ID token, an
// opaque string that FirebaseAuth.uidForToken maps back to the user's uid.
package com.google.firebase.auth;

public class GetTokenResult {
    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
