package util.sharedflow

import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.collect

/**
 * The shared flow made by createSharedFlow. Values are buffered and delivered by kotlinx.coroutines'
 * MutableSharedFlow with the same replay, extra capacity and overflow strategy; this class keeps the
 * index bookkeeping its slots use.
 */
internal class SharedFlowImpl<T>(
    replay: Int,
    bufferCapacity: Int,
    onBufferOverflow: BufferOverflow
) : MutableSharedFlow<T> {
    private val flow = kotlinx.coroutines.flow.MutableSharedFlow<T>(replay, bufferCapacity - replay, onBufferOverflow)

    /** Index of the next value emitted, counted from the first emission. */
    internal var nextIndex = 0L
        private set

    /** Smallest index a collector still has to receive. */
    internal var minCollectorIndex = 0L

    override suspend fun emit(value: T) {
        flow.emit(value)
        synchronized(this) { nextIndex++ }
    }

    override suspend fun collect(collector: FlowCollector<T>) {
        flow.collect { collector.emit(it) }
    }

    /**
     * A collector at oldIndex left. No emitter is suspended here (the buffer is in flow), so none
     * resumes; the minimum moves up to the newest index when the leaving collector held it.
     */
    internal fun updateCollectorIndexLocked(oldIndex: Long): Array<Continuation<Unit>?> {
        if (oldIndex == minCollectorIndex) minCollectorIndex = nextIndex
        return emptyArray()
    }
}
