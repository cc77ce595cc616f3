/*
 * Checks the subscription before opening a gift card's detail screen. SUBSCRIBED users get the
 * already-subscribed warning instead, while any other status or a failed check opens the detail
 * screen.
 */
package app.giftcards

import app.account.PaywallManager
import ba.bilo.mc.service.beans.GiftCard

class SubscribeThenShowCallback(private val controller: GiftCardController,
                                private val card: GiftCard
) : PaywallManager.PurchaseCallback {

    override fun onStatus(status: PaywallManager.SubscriptionStatus) {
        if (status == PaywallManager.SubscriptionStatus.SUBSCRIBED) {
            controller.showAlreadySubscribedMessage();
        } else {
            // show card as normal
            GiftCardController.showGiftCardDetail(controller, card);
        }
    }

    override fun onError(e: Throwable) {
        // subscription status is unknown, show the card anyway
        GiftCardController.showGiftCardDetail(controller, card);

    }
}
