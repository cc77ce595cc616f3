/*
 * Implements Scheduler with an Android Handler; Handler() binds to the looper of the constructing
 * thread.
 */
package app.account

import android.os.Handler

class HandlerScheduler : Scheduler {
    val handler = Handler()

    override fun remove(runnable: Runnable) {
        handler.removeCallbacks(runnable)
    }

    override fun postDelayed(runnable: Runnable, delay: Long) {
        handler.postDelayed(runnable, delay)
    }
}
