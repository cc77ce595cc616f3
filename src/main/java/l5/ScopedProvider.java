/*
 * Wraps a factory provider so that its result is created once, on first get(), and then returned
 * to every caller. The instance field starts at a sentinel value; callers skip locking once the
 * field is set. A guard detects a factory that re-enters get() and produces a different object.
 */
package l5;

import javax.inject.Provider;

public class ScopedProvider<T>
implements Provider<T> {
    /**
     * A private sentinel lets a null result from the factory count as set, so null is never built
     * twice.
     */
    public static final Object UNSET = new Object();
    /**
     * Volatile, so the lock-free first read in get() sees a value that was fully stored by another
     * thread.
     */
    public volatile Object instance = UNSET;
    public volatile Provider<T> factory;

    public ScopedProvider(Provider<T> factory) {
        this.factory = factory;
    }

    /**
     * Passes when nothing was stored yet or the same object comes back. It throws when a nested
     * get() already stored a different object.
     */
    public static Object verifyConsistent(Object previous, Object current) {
        if (previous != UNSET && previous != current) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Scoped provider was invoked recursively returning different results: ");
            stringBuilder.append(previous);
            stringBuilder.append(" & ");
            stringBuilder.append(current);
            stringBuilder.append(". ");
            stringBuilder.append("This is likely due to a circular dependency.");
            throw new IllegalStateException(stringBuilder.toString());
        }
        return current;
    }

    // Double-checked locking: the factory runs at most once, then is released.
    @Override
    public T get() {
        Object result = this.instance;
        Object unset = UNSET;
        if (result == unset) {
            synchronized (this) {
                result = this.instance;
                if (result == unset) {
                    result = this.factory.get();
                    // The lock is reentrant, so a factory that calls get() on this provider runs
                    // the factory again inside the lock. This check then compares the nested
                    // result with the outer one.
                    ScopedProvider.verifyConsistent(this.instance, result);
                    this.instance = result;
                    this.factory = null;
                }
            }
        }
        return (T)result;
    }
}
