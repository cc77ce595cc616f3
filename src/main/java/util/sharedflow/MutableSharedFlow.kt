package util.sharedflow

/**
 * [MutableSharedFlow] is a [SharedFlow] that values can also be emitted into.
 */
interface MutableSharedFlow<T> : SharedFlow<T>, FlowCollector<T> {

    /**
     * Emits the given [value] into this flow.
     */
    suspend override fun emit(value: T)

}
