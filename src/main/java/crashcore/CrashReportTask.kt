package crashcore

/**
 * Records one caught exception with reporter when run.
 */
class CrashReportTask(
    private val reporter: CrashReporter,
    private val timeMillis: Long,
    private val throwable: Throwable,
    private val thread: Thread
) : Runnable {
    override fun run() {
        reporter.record(timeMillis, throwable, thread)
    }
}
