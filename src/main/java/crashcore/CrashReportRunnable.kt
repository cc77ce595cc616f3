package crashcore

/**
 * Runs a report task handed to executor.
 */
class CrashReportRunnable(private val executor: CrashReportExecutor, private val task: Runnable) : Runnable {
    override fun run() {
        task.run()
    }
}
