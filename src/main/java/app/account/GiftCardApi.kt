package app.account

import android.net.Uri
import ba.bilo.mc.service.beans.GiftCard

interface GiftCardApi {

    interface GiftCardCodeCallback: AuthenticatedAction.ErrorCallback {
        fun onInvalid()
        fun onCodeRedirect(code: String)
    }

    interface GiftCardLoadCallback: AuthenticatedAction.ErrorCallback {
        fun onGiftCard(giftCard: GiftCard)
        fun onEmpty()
    }

    /**
     * A redeem attempt can end in three results besides onError.
     */
    interface GiftCardActionCallback: AuthenticatedAction.ErrorCallback {
        fun onRedeemed()
        fun onInvalidCode()
        fun onAlreadyRedeemed()
    }

    /**
     * code may be null, so implementations must accept it.
     */
    fun checkGiftCard(code: String?, refresh: Boolean, callback: GiftCardLoadCallback)

    fun redeemGiftCard(code: String?, callback: GiftCardActionCallback)

    fun redeemFromUri(uri: Uri?, callback: GiftCardCodeCallback)

    /**
     * Returns null when no gift card is held.
     */
    fun getGiftCard(): GiftCard?
    fun clearGiftCard()
}
