package events

import androidx.lifecycle.MutableLiveData

/**
 * LiveData of one-shot events, read through EventObserver.
 */
class EventLiveData<T> : MutableLiveData<Event<T>>()
