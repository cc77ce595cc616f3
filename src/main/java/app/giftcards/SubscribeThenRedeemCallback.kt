package app.giftcards

import app.account.PaywallManager

/**
 * Redeems the code unless the user is already subscribed. A failed status check does not block
 * redemption.
 */
class SubscribeThenRedeemCallback(private val controller: GiftCardController,
                                  private val code : String,
                                  private val silent: Boolean
) : PaywallManager.PurchaseCallback {

    override fun onStatus(status: PaywallManager.SubscriptionStatus) {
        if (status == PaywallManager.SubscriptionStatus.SUBSCRIBED) {
            controller.showAlreadySubscribedMessage();
        } else {
            // continue with redeem
            GiftCardController.redeem(controller, code, silent);
        }
    }

    override fun onError(e: Throwable) {
        // problem with checking subscription status, we are logged in so we can redeem code
        GiftCardController.redeem(controller, code, silent);
    }
}
