/*
 * Turns a restore failure into the listener's error callback, routed through the purchases
 * instance's dispatch rather than calling the listener directly.
 */
package com.revenuecat.purchases

import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener

internal class RestorePurchasesErrorHandler(private val purchases: Purchases, private val listener: ReceivePurchaserInfoListener) : (PurchasesError) -> Unit {
    override fun invoke(error: PurchasesError) {
        purchases.dispatch {
            listener.onError(error)
        }
    }
}
