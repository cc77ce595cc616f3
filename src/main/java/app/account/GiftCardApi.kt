package app.account

import android.net.Uri
import ba.bilo.mc.service.beans.GiftCard

interface GiftCardApi {

    interface GiftCardCodeCallback: AuthenticatedAction.ErrorCallback {
        fun onCode(code: String)
        fun onNotFound()
    }

    interface GiftCardLoadCallback: AuthenticatedAction.ErrorCallback {
        fun onLoaded(giftCard: GiftCard)
        fun onNotFound()
    }

    /**
     * A redeem attempt can end in three results besides onError.
     * They are: redeemed, unknown code (onFailure) and already subscribed.
     */
    interface GiftCardActionCallback: AuthenticatedAction.ErrorCallback {
        fun onRedeemed()
        fun onFailure()
        fun onAlreadySubscribed()
    }

    /**
     * store decides whether the card found is also kept as currentCard.
     */
    fun checkGiftCard(code: String, store: Boolean, callback: GiftCardLoadCallback)

    fun redeemGiftCard(code: String, callback: GiftCardActionCallback)

    /**
     * Reads the gift card code out of a deep link.
     */
    fun redeemLink(uri: Uri, callback: GiftCardCodeCallback)

    /**
     * Returns null when no gift card is held.
     */
    val currentCard: GiftCard?
    fun clearGiftCard()
}
