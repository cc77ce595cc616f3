package util.sharedflow.internal

import kotlin.coroutines.Continuation

/**
 * A collector's place in a shared flow. Both calls are made while holding the flow's lock.
 */
abstract class AbstractSharedFlowSlot<F> {
    /** Takes this slot for a new collector of flow; false when the slot is already taken. */
    abstract fun allocateLocked(flow: F): Boolean

    /** Frees this slot; returns the suspended emitters that may resume now. */
    abstract fun freeLocked(flow: F): Array<Continuation<Unit>?>
}
