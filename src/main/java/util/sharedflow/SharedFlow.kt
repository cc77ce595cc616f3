package util.sharedflow

/**
 * A flow whose values are delivered to a [FlowCollector].
 */
interface SharedFlow<out T> {

    /**
     * Delivers the values of this flow to the given [collector].
     */
    suspend fun collect(collector: FlowCollector<T>)

}
