package app.util.pool;

import pool.Pool;

/**
 * Acquire and release both hold mLock, so calls through these two methods never interleave across
 * threads.
 */
public class SynchronizedPool<T> extends Pool {
    public final Object mLock = new Object();

    public SynchronizedPool(final int maxPoolSize) {
        super(maxPoolSize, 1);
    }

    @Override
    public boolean release(final Object element) {
        synchronized (this.mLock) {
            return super.release(element);
        }
    }

    @Override
    public T acquire() {
        synchronized (this.mLock) {
            return (T) super.acquire();
        }
    }
}
