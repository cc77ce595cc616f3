package app.chat2

/**
 * The support chat (Intercom): unread conversation count and the user's identity.
 */
interface ChatService {
    fun addUnreadListener(listener: (Int) -> Unit)
    fun removeUnreadListener(listener: (Int) -> Unit)

    /**
     * Starts forwarding the unread count to the listeners, beginning with the current count.
     */
    fun subscribe()

    /**
     * Stops forwarding the unread count.
     */
    fun stop()

    /**
     * Identifies the signed-in user to the chat again.
     */
    fun reset()
}
