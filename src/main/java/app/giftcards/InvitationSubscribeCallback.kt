/*
 * Shows the SharePromptController prompt only when the purchase check reports SUBSCRIBED; any
 * other status or an error shows nothing.
 */
package app.giftcards

import app.account.PaywallManager

class InvitationSubscribeCallback(private val prompt: SharePromptController) : PaywallManager.PurchaseCallback {

    override fun onStatus(status: PaywallManager.SubscriptionStatus) {
        if (status == PaywallManager.SubscriptionStatus.SUBSCRIBED) {
            prompt.showPrompt()
        }
    }

    override fun onError(e: Throwable) {
        // fail silently
    }
}
