package l6;

import java.security.MessageDigest;

import q5.CacheKey;

public final class EmptySignature
implements CacheKey {
    public static final EmptySignature INSTANCE = new EmptySignature();

    @Override
    public String toString() {
        return "EmptySignature";
    }

    /**
     * Adds no bytes, so a key using this signature digests as if it had none.
     */
    @Override
    public void updateDigest(MessageDigest messageDigest) {
    }
}
