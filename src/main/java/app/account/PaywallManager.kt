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
        fun onResult(status: SubscriptionStatus)
        fun onError(t: Throwable)
    }

    interface PaywallCallback {
        fun onDismiss()
        fun onError(t: Throwable)
        fun onSuccess()
        fun onCancel()
    }

    fun setUserId(userIdentifier: String)
    fun refresh()
    /**
     * The callback is nullable, so a check can run without anyone waiting for its result.
     */
    fun checkSubscription(userIdentifier: String, callback: StatusCallback?)
    fun dismiss()
    fun logIn(userIdentifier: String)
    /**
     * The offer may be null.
     */
    fun purchase(
        activity: Activity,
        subscriptionSku: String,
        offer: Offer?,
        callback: PaywallCallback
    )

    fun queryPurchases(callback: PurchaseCallback)
    fun restorePurchases2(callback: PurchaseCallback?)
    fun upgrade(productId: String, activity: Activity, callback: PaywallCallback)
}
