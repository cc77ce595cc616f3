package app.account

/**
 * Posting and cancelling delayed runnables through this interface lets another implementation
 * replace the Android Handler.
 */
interface Scheduler {
    fun remove(runnable: Runnable)

    fun postDelayed(runnable: Runnable, delay: Long)
}
