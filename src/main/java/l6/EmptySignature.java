/*
 * Provides a single shared Glide Key whose disk-cache contribution is empty, for use where no
 * signature is needed.
 */
package l6;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class EmptySignature
implements Key {
    public static final EmptySignature INSTANCE = new EmptySignature();

    @Override
    public String toString() {
        return "EmptySignature";
    }

    /**
     * Writes nothing to the digest, so it leaves the cache key unchanged.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
