// Stand-in for the unserved Firebase Auth SDK (local sign-in replacement): phone sign-in. No SMS
// is sent: the code issued for a number is read with FirebaseAuth.lastIssuedCode (tests and tools
// only).
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class PhoneAuthProvider {
    private PhoneAuthProvider() {
    }

    /** Issues a code for the number; the callbacks hear on the main thread of the code sent or of the failure. */
    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        options.auth.sendCode(options);
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        if (verificationId == null || verificationId.isEmpty() || smsCode == null || smsCode.isEmpty()) {
            throw new IllegalArgumentException("Cannot create PhoneAuthCredential without a verification id and an SMS code");
        }
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /** Given back with a sent code; it lets the caller ask for the code again. */
    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);

        public void onCodeSent(String verificationId, ForceResendingToken forceResendingToken) {
        }
    }
}
