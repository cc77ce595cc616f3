/*
 * Passes an already cached purchaser info to an optional listener when invoked; with a null
 * listener the call does nothing.
 */
package com.revenuecat.purchases

import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener

internal class CachedPurchaserInfoAction(private val listener: ReceivePurchaserInfoListener?, private val cachedPurchaserInfo: PurchaserInfo) : () -> Unit {
    override fun invoke() {
        listener?.onReceived(
                cachedPurchaserInfo
        )
    }
}
