package events

import androidx.lifecycle.Observer

/**
 * Observer of an EventLiveData: calls onEvent with each event's value once, and skips events already handled.
 */
class EventObserver<T>(private val onEvent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>?) {
        value?.getContentIfNotHandled()?.let(onEvent)
    }
}
