/*
 * Runs callbacks on the main looper five seconds after they are scheduled. cancel removes every
 * pending callback and message on this handler, not only the latest one.
 */
package landing

import android.os.Handler
import android.os.Looper

class MainThreadScheduler : DelayedCallbackScheduler {

    private val handler: Handler = Handler(Looper.getMainLooper())

    override fun schedule(callBack: () -> Unit) {
        handler.postDelayed(callBack, 5000)
    }

    override fun cancel() {
        handler.removeCallbacksAndMessages(null)
    }
}
