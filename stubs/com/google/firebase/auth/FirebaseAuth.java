// Stand-in for the unserved Firebase Auth SDK: a local phone sign-in service. verifyPhoneNumber
// issues a 6-digit code per number instead of sending an SMS; signInWithCredential accepts only
// the code issued for that verification id. The same number always gives the same uid. ID tokens
// are opaque strings. The static lastIssuedCode, uidForPhoneNumber, uidForToken and resetForTests
// are for tests, tools and the backend stand-in, never for app code.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static FirebaseAuth instance;

    /** Verification id to {phone number, code}. */
    private final Map<String, String[]> verifications = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, String> tokenUids = new HashMap<>();
    private final Map<String, String> currentTokens = new HashMap<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Signs in when the credential's code is the one issued for its verification id. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        FirebaseUser user;
        synchronized (this) {
            PhoneAuthCredential phone = (PhoneAuthCredential) credential;
            String[] issued = verifications.get(phone.verificationId);
            if (issued == null) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_ID",
                        "The verification ID used to create the phone auth credential is invalid."));
            }
            if (!issued[1].equals(phone.smsCode)) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
                        "The SMS verification code used to create the phone auth credential is invalid."));
            }
            verifications.remove(phone.verificationId);
            user = new FirebaseUser(this, uidForPhoneNumber(issued[0]), issued[0]);
            currentUser = user;
        }
        return Tasks.forResult(() -> user);
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    // ---- Test, tool and backend stand-in calls (not app code) ----

    /** The code last issued for the number, or null. */
    public static String lastIssuedCode(String phoneNumber) {
        FirebaseAuth auth = getInstance();
        synchronized (auth) {
            return auth.lastCodes.get(phoneNumber);
        }
    }

    /** The uid that the number signs in as. */
    public static String uidForPhoneNumber(String phoneNumber) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(phoneNumber.getBytes(StandardCharsets.UTF_8));
            StringBuilder uid = new StringBuilder();
            for (int i = 0; i < 14; i++) {
                uid.append(String.format("%02x", hash[i]));
            }
            return uid.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The uid of the user an ID token was issued to, or null for an unknown token. */
    public static String uidForToken(String token) {
        FirebaseAuth auth = getInstance();
        synchronized (auth) {
            return token == null ? null : auth.tokenUids.get(token);
        }
    }

    /** Forgets users, codes and tokens. */
    /** Clears the instance that the app holds, so holders of it see the reset too. */
    public static synchronized void resetForTests() {
        if (instance != null) {
            synchronized (instance) {
                instance.verifications.clear();
                instance.lastCodes.clear();
                instance.tokenUids.clear();
                instance.currentTokens.clear();
                instance.currentUser = null;
            }
        }
    }

    // ---- Internals ----

    void sendCode(PhoneAuthOptions options) {
        PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks = options.callbacks;
        Handler main = new Handler(Looper.getMainLooper());
        if (!options.phoneNumber.matches("\\+[1-9][0-9]{6,14}")) {
            main.post(() -> callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_PHONE_NUMBER", "The format of the phone number provided is incorrect.")));
            return;
        }
        String verificationId = UUID.randomUUID().toString();
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        synchronized (this) {
            verifications.put(verificationId, new String[]{options.phoneNumber, code});
            lastCodes.put(options.phoneNumber, code);
        }
        main.post(() -> callbacks.onCodeSent(verificationId, new PhoneAuthProvider.ForceResendingToken()));
    }

    synchronized Task<GetTokenResult> idToken(FirebaseUser user, boolean forceRefresh) {
        if (currentUser == null || !currentUser.getUid().equals(user.getUid())) {
            return Tasks.forException(new FirebaseAuthException("ERROR_NO_SIGNED_IN_USER", "Please sign in before trying to get a token."));
        }
        String token = currentTokens.get(user.getUid());
        if (token == null || forceRefresh) {
            byte[] bytes = new byte[32];
            RANDOM.nextBytes(bytes);
            StringBuilder hex = new StringBuilder("idtoken.");
            for (byte b : bytes) {
                hex.append(String.format("%02x", b));
            }
            token = hex.toString();
            tokenUids.put(token, user.getUid());
            currentTokens.put(user.getUid(), token);
        }
        return Tasks.forResult(new GetTokenResult(token));
    }
}
