/*
 * Fixed-capacity object pool whose acquire and release both lock the one shared mLock object, so
 * threads can take and return instances concurrently.
 */
package app.util.pool;

import androidx.core.util.Pools;

public class SynchronizedPool<T> extends Pools.SimplePool<T> {
    public final Object mLock = new Object();

    public SynchronizedPool(final int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    public boolean release(final T element) {
        synchronized (this.mLock) {
            return super.release(element);
        }
    }

    @Override
    public T acquire() {
        synchronized (this.mLock) {
            // Returns null when the pool is empty.
            return (T) super.acquire();
        }
    }
}
