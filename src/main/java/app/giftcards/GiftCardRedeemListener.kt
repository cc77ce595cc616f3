/*
 * Handles the result of checkGiftCard. Load failures show the generic error snackbar, and a loaded
 * card has its error and then its status checked.
 */
package app.giftcards

import app.account.GiftCardApi
import ba.bilo.mc.R
import ba.bilo.mc.service.beans.GiftCard
import ba.bilo.mc.service.beans.GiftCardError
import ba.bilo.mc.service.beans.GiftCardStatus

class GiftCardRedeemListener(private val controller: GiftCardController) : GiftCardApi.GiftCardLoadCallback {

    override fun onError(e: Throwable) {
        controller.activity.showErrorSnackbar();
    }

    override fun onNotFound() {
        controller.activity.showErrorSnackbar();
    }

    override fun onLoaded(card: GiftCard) {

        // The error and status checks are independent: an expired or redeemed card shows its
        // snackbar and still goes on to the status check below, while other error values show
        // nothing.
        when(card.error) {
            GiftCardError.CARD_EXPIRED_ERROR -> {
                showSnackbar(controller.activity,
                        R.string.gift_card_error_card_expired, R.color.snackbar_error_bg_color)
            }
            GiftCardError.CARD_REDEEMED_ERROR -> {
                showSnackbar(controller.activity,
                        R.string.gift_card_error_card_already_redeemed, R.color.snackbar_error_bg_color)
            }
            else -> {}
        }

        when(card.status) {
            // Only FREE cards open a screen: the detail screen for a signed-in user, and the offer
            // screen otherwise.
            GiftCardStatus.FREE -> {
                if (controller.authService.hasCurrentUser()) {
                    GiftCardController.showGiftCardDetail(controller, card)
                } else {
                    controller.showGiftCardOffer(card);
                }
            }

            else -> {}
        }

    }
}
