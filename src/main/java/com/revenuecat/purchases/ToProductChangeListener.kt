/*
 * Adapts product-change results to a purchase listener. A completed change that has a purchase is
 * forwarded as a completed purchase. A null purchase is treated as a deferred change and becomes a
 * pending-payment error flagged as not cancelled by the user. Errors pass through unchanged.
 */
package com.revenuecat.purchases

import com.android.billingclient.api.Purchase
import com.revenuecat.purchases.interfaces.MakePurchaseListener
import com.revenuecat.purchases.interfaces.ProductChangeListener

internal class ToProductChangeListener2(private val listener: MakePurchaseListener) : ProductChangeListener {
    override fun onCompleted(purchase: Purchase?, purchaserInfo: PurchaserInfo) {
        purchase?.let {
            this.listener.onCompleted(it, purchaserInfo)
        } ?: run {
            val error = PurchasesError(PurchasesErrorCode.PaymentPendingError, "The product change has been deferred.")
            this.listener.onError(error, false)
        }
    }

    override fun onError(error: PurchasesError, userCancelled: Boolean) {
        this.listener.onError(error, userCancelled)
    }
}
