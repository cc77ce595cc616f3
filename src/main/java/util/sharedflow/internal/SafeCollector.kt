package util.sharedflow.internal

import kotlin.coroutines.CoroutineContext
import util.sharedflow.FlowCollector

/**
 * Wraps collector for emissions made in collectContext.
 */
class SafeCollector<T>(
    @JvmField val collector: FlowCollector<T>?,
    @JvmField val collectContext: CoroutineContext
) {
    /** This collector holds no intercepted continuation, so there is nothing to release. */
    fun releaseIntercepted() {
    }
}
