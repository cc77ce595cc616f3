package callback

/**
 * Receives each value a LiveData emits; FragmentObserver kind 0 forwards to it.
 */
interface ValueCallback {
    fun onValue(value: Any?)
}
