package events

/**
 * A value sent once through LiveData: the first reader takes it, later readers (for example an observer
 * attached again after a configuration change) get null.
 */
class Event<T>(private val content: T) {
    private var hasBeenHandled = false

    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }
}
