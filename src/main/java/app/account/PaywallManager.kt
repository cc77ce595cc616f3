package app.account

import android.app.Activity
import ba.bilo.mc.service.beans.Offer

/**
 * Contract for subscription checks, purchases, upgrades and restores, with results delivered
 * through the callbacks below.
 */
interface PaywallManager {
    enum class SubscriptionStatus {
        /**
         * WAS_SUBSCRIBED separates lapsed users from ones with no subscription history.
         */
        SUBSCRIBED, WAS_SUBSCRIBED, NEVER_SUBSCRIBED
    }

    class SubscriptionException : Exception()

    interface StatusCallback {
        fun onStatus(status: SubscriptionStatus)
    }

    interface PurchaseCallback {
        fun onStatus(status: SubscriptionStatus)
        fun onError(t: Throwable)
    }

    /**
     * A purchase ends in success, an error (SubscriptionException when the user cancelled), an
     * already-owned product (the caller restores) or a purchase already in progress.
     */
    interface PaywallCallback {
        fun onPurchaseSucceeded()
        fun onPurchaseError(e: Throwable?)
        fun onRestoreRequested()
        fun onPurchaseInProgress()
    }

    fun setUserId(userIdentifier: String)
    fun refresh()
    /**
     * Registers the callback under tag for every status update; removeListener(tag) drops it.
     */
    fun addListener(tag: String, callback: StatusCallback)
    fun dismiss()
    fun removeListener(tag: String)
    fun purchase(
        activity: Activity,
        offerName: String,
        offer: Offer,
        callback: PaywallCallback
    )

    fun queryPurchases(callback: PurchaseCallback)
    fun restorePurchases(callback: PurchaseCallback)
    fun upgrade(productId: String, activity: Activity, callback: PaywallCallback)
}
