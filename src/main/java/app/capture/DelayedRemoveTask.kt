package app.capture

import app.account.SubscriptionManager

/**
 * Removes the subscription listener registered under tag (posted with a delay by SubscriptionManager.logIn).
 */
class DelayedRemoveTask(private val manager: SubscriptionManager, private val tag: String) : Runnable {
    override fun run() {
        manager.subListeners.remove(tag)
    }
}
