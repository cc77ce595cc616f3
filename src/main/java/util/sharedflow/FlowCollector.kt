/*
 * Receiver for the values a shared flow delivers through the suspending emit.
 */
package util.sharedflow

interface FlowCollector<in T> {
    abstract suspend fun emit(value: T)
}
