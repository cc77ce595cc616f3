package crashcore

import java.util.concurrent.Executors

/**
 * The crash reporter's serial background executor.
 */
class CrashReportExecutor {
    private val executor = Executors.newSingleThreadExecutor()

    fun submit(task: Runnable) {
        executor.execute(task)
    }
}
