package app.chat

import android.os.Handler

/**
 * Holds a Handler on the creating thread's looper and a Runnable calling onTimeout, with a 300000
 * ms timeout.
 */
class IdleTimer(val callback: TimeoutCallback) {

    val timeoutMillis = 300000
    val handler = Handler()

    val timeoutRunnable = Runnable {
        callback.onTimeout()
    }

    interface TimeoutCallback {
        fun onTimeout()
    }
}
