/*
 * Hands one fixed purchaser info to an update listener each time it is invoked, with no change
 * check.
 */
package com.revenuecat.purchases

import com.revenuecat.purchases.interfaces.UpdatedPurchaserInfoListener

internal class SendUpdatedPurchaserInfoAction(private val listener: UpdatedPurchaserInfoListener, private val purchases: Purchases, private val info: PurchaserInfo) : () -> Unit {
    override fun invoke() {
        listener.onReceived(info)
    }
}
