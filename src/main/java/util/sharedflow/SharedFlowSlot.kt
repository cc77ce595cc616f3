package util.sharedflow

import kotlin.coroutines.Continuation
import util.sharedflow.internal.AbstractSharedFlowSlot

internal class SharedFlowSlot : AbstractSharedFlowSlot<SharedFlowImpl<*>>() {

    internal var index = -1L // current "to-be-emitted" index, -1 means the slot is free now
    internal var continuation: Continuation<Unit>? = null
    override fun allocateLocked(flow: SharedFlowImpl<*>): Boolean {
        // Returns false for an occupied slot so one slot never serves two collectors.
        if (index >= 0) return false // not free
        index = flow.nextIndex // next index from the flow
        // Keeps minCollectorIndex at or below every allocated slot's index.
        if (index < flow.minCollectorIndex) flow.minCollectorIndex = index // lower the flow's minimum collector index if needed
        return true
    }

    override fun freeLocked(flow: SharedFlowImpl<*>): Array<Continuation<Unit>?> {
        // Saved before the reset so the flow can recompute its minimum from the departing
        // collector's position.
        val oldIndex = index
        index = -1L // mark as free
        continuation = null
        return flow.updateCollectorIndexLocked(oldIndex)
    }
}
