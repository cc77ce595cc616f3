package util.sharedflow

import kotlin.coroutines.coroutineContext
import util.sharedflow.internal.SafeCollector

internal class SubscribedCollector<T>() : FlowCollector<T> {
    suspend fun onSubscription() {
        val safeCollector = SafeCollector<T>(null, coroutineContext)
        try {
            // there is no subscription action to run, so this always fails
            throw NullPointerException()
        } finally {
            // Runs even while the throw propagates, so the SafeCollector is released on every
            // call.
            safeCollector.releaseIntercepted()
        }
    }

    public override suspend fun emit(value: T) {
        throw NullPointerException()
    }
}
