// Stand-in for the Intercom support-chat SDK: its service can't be reached here, and the served SDK needs libraries
// that are not served. It keeps the members the app calls: the identified user, the unread count and its listeners
// (the count stays at 0 until a test calls setUnreadCount), the visibilities; the messenger screens are not shown.
package io.intercom.android.sdk

import android.app.Application
import io.intercom.android.sdk.identity.Registration

class Intercom private constructor() {
    enum class Visibility { VISIBLE, GONE }

    private val listeners = mutableListOf<UnreadConversationCountListener>()
    var unreadConversationCount = 0
        private set
    var userId: String? = null
        private set
    var userHash: String? = null
        private set
    var launcherVisibility = Visibility.VISIBLE
        private set
    var inAppMessageVisibility = Visibility.VISIBLE
        private set
    var messengerShown = 0
        private set

    fun registerIdentifiedUser(registration: Registration) {
        userId = registration.userId
    }

    fun setUserHash(hash: String) {
        userHash = hash
    }

    fun logout() {
        userId = null
        userHash = null
        setUnreadCount(0)
    }

    fun setLauncherVisibility(visibility: Visibility) {
        launcherVisibility = visibility
    }

    fun setInAppMessageVisibility(visibility: Visibility) {
        inAppMessageVisibility = visibility
    }

    fun displayMessenger() {
        messengerShown++
    }

    fun displayMessageComposer() {
        messengerShown++
    }

    fun handlePushMessage() {}

    fun addUnreadConversationCountListener(listener: UnreadConversationCountListener) {
        listeners.add(listener)
    }

    fun removeUnreadConversationCountListener(listener: UnreadConversationCountListener) {
        listeners.remove(listener)
    }

    /** The support team's side: a test sets how many conversations are unread. */
    fun setUnreadCount(count: Int) {
        unreadConversationCount = count
        listeners.toList().forEach { it.onCountUpdate(count) }
    }

    companion object {
        private var instance: Intercom? = null

        @JvmStatic
        fun initialize(application: Application, apiKey: String, appId: String) {
            instance = Intercom()
        }

        @JvmStatic
        fun client(): Intercom = instance ?: throw IllegalStateException("Intercom.initialize was not called")
    }
}
