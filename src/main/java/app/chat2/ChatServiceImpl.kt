/*
 * Fans one Intercom unread-count listener out to a list of app listeners: subscribe registers it
 * and pushes the current count at once, and stop unregisters it but keeps the list. reset chains
 * two server calls: validateCode yields the user hash, which is set on Intercom when not null,
 * then fetchCurrentUser yields the id that is registered.
 */
package app.chat2

import app.account.BackendApi
import app.account.PaywallManager
import app.util.PreferenceStore
import ba.bilo.mc.service.beans.User
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UnreadConversationCountListener
import io.intercom.android.sdk.identity.Registration

/**
 * Intercom behind ChatService. The user is registered by id, and the server's user hash is set
 * before the registration.
 */
class ChatServiceImpl(
    private val userService: BackendApi,
    private val inAppService: PaywallManager,
    private val sharedPrefs: PreferenceStore
) : ChatService {

    private val unreadListeners = ArrayList<(Int) -> Unit>()
    /**
     * Iterates a copy, so a listener may add or remove listeners while it is being called.
     */
    private val countListener = UnreadConversationCountListener { count ->
        unreadListeners.toList().forEach { it(count) }
    }

    override fun addUnreadListener(listener: (Int) -> Unit) {
        if (!unreadListeners.contains(listener)) unreadListeners.add(listener)
    }

    override fun removeUnreadListener(listener: (Int) -> Unit) {
        unreadListeners.remove(listener)
    }

    override fun subscribe() {
        Intercom.client().addUnreadConversationCountListener(countListener)
        // Sends the current count straight away, so listeners need not wait for a change.
        countListener.onCountUpdate(Intercom.client().unreadConversationCount)
    }

    override fun stop() {
        Intercom.client().removeUnreadConversationCountListener(countListener)
    }

    override fun reset() {
        userService.validateCode(object : BackendApi.ReauthCallback {
            override fun onUserHash(userHash: String?) {
                userHash?.let { Intercom.client().setUserHash(it) }
                userService.fetchCurrentUser(object : BackendApi.CurrentUserCallback {
                    override fun onUser(user: User) {
                        user.id?.let { Intercom.client().registerIdentifiedUser(Registration.create().withUserId(it)) }
                    }

                    // A failure here, or a user without an id, leaves Intercom with no registered
                    // user.
                    override fun onError(exception: Throwable) {}
                })
            }

            // A failure here skips both setting the hash and the registration.
            override fun onError(exception: Throwable) {}
        })
    }
}
