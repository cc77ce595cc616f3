package util.sharedflow

import kotlinx.coroutines.channels.BufferOverflow
import util.internal.Symbol

// --------------------------------------- sharedFlow ---------------------------------------

@JvmField
internal val NO_VALUE_SENTINEL = Symbol("NO_VALUE")

/**
 * Creates a [MutableSharedFlow] with the given replay count, extra buffer capacity
 * and overflow strategy, after checking that the parameters are valid.
 * A buffer capacity that overflows [Int] is clamped to [Int.MAX_VALUE].
 */
fun <T> createSharedFlow(
    replay: Int = 0,
    extraBufferCapacity: Int = 0,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
): MutableSharedFlow<T> {
    require(replay >= 0) { "replay cannot be negative, but was $replay" }
    require(extraBufferCapacity >= 0) { "extraBufferCapacity cannot be negative, but was $extraBufferCapacity" }
    // The other overflow strategies need buffer space to drop values from. With no replay and no
    // extra capacity, only SUSPEND is allowed.
    require(replay > 0 || extraBufferCapacity > 0 || onBufferOverflow == BufferOverflow.SUSPEND) {
        "replay or extraBufferCapacity must be positive with non-default onBufferOverflow strategy $onBufferOverflow"
    }
    val bufferCapacity0 = replay + extraBufferCapacity
    // Two non-negative Ints can wrap around. For example, Int.MAX_VALUE + 1 becomes Int.MIN_VALUE,
    // which is clamped to Int.MAX_VALUE.
    val bufferCapacity = if (bufferCapacity0 < 0) Int.MAX_VALUE else bufferCapacity0
    return SharedFlowImpl<T>(replay, bufferCapacity, onBufferOverflow)
}
