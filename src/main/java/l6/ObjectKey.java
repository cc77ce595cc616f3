/*
 * Wraps any non-null object as a Glide Key. Equality and hashing use the wrapped object, and the
 * disk-cache key uses the bytes of its string form.
 */
package l6;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;
import java.util.Objects;

public final class ObjectKey
implements Key {
    public final Object object;

    public ObjectKey(Object object) {
        // Rejects null at once, so equals, hashCode and toString can always use the wrapped
        // object.
        Objects.requireNonNull(object, "Argument must not be null");
        this.object = object;
    }

    @Override
    public boolean equals(Object object) {
        // Two keys are equal exactly when their wrapped objects are equal by equals(), which keeps
        // this consistent with hashCode below.
        if (!(object instanceof ObjectKey)) return false;
        object = (ObjectKey)object;
        return this.object.equals(((ObjectKey)object).object);
    }

    @Override
    public int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("ObjectKey{object=");
        stringBuilder.append(this.object);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Encodes toString() with Key's CHARSET, so two objects that are not equal but print the
        // same text add the same bytes to the digest.
        messageDigest.update(this.object.toString().getBytes(CHARSET));
    }
}
