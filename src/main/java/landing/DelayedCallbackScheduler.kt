/*
 * A delayed callback that can be scheduled and later cancelled.
 */
package landing

interface DelayedCallbackScheduler {
    fun schedule(callBack: () -> Unit)
    fun cancel()
}
