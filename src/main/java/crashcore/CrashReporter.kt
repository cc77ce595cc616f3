package crashcore

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Sends caught (non-fatal) exceptions to Crashlytics, one at a time on its own executor.
 */
class CrashReporter {
    @JvmField
    val executor = CrashReportExecutor()

    /** Records throwable, caught at timeMillis on thread, as a non-fatal exception. */
    fun record(timeMillis: Long, throwable: Throwable, thread: Thread) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }

    companion object {
        private val instance = CrashReporter()

        @JvmStatic
        fun getInstance(): CrashReporter = instance
    }
}
