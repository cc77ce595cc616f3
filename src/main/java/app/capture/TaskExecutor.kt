package app.capture

import crashcore.CrashReportExecutor

/**
 * Hands crash-report tasks to the crash reporter's executor.
 */
object TaskExecutor {
    @JvmStatic
    fun submit(executor: CrashReportExecutor, task: Runnable) {
        executor.submit(task)
    }
}
