/*
 * Takes a code from GiftCardApi and starts its redemption: signed-in users get a subscription
 * check first through SubscribeThenRedeemCallback, while others redeem at once.
 */
package app.giftcards

import app.account.GiftCardApi

class CodeRedeemCallback(private val controller: GiftCardController, private val silent: Boolean) : GiftCardApi.GiftCardCodeCallback {

    override fun onCode(code: String) {

        if (controller.authService.hasCurrentUser()) {
            // need to check first if user is already subscribed
            controller.inAppService.queryPurchases(SubscribeThenRedeemCallback(controller, code, silent))
        } else {
            GiftCardController.redeem(controller, code, silent);
        }

    }

    /**
     * A lookup error and a missing code both show the generic error snackbar, and nothing is
     * redeemed.
     */
    override fun onError(e: Throwable) {
        controller.activity.showErrorSnackbar();
    }

    override fun onNotFound() {
        controller.activity.showErrorSnackbar();
    }
}
