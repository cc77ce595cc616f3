// Stand-in for the RevenueCat billing SDK (com.revenuecat.purchases), which this build cannot get:
// own code, written from the app's calls. Kotlin lambda forms of the listener calls.
package com.revenuecat.purchases

import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener

/** Purchases.identify with lambdas; onError is never called by the stand-in store. */
fun Purchases.identifyWith(
    appUserID: String,
    onError: (error: PurchasesError) -> Unit = {},
    onSuccess: (purchaserInfo: PurchaserInfo) -> Unit
) {
    identify(appUserID, object : ReceivePurchaserInfoListener {
        override fun onReceived(purchaserInfo: PurchaserInfo) = onSuccess(purchaserInfo)
        override fun onError(error: PurchasesError) = onError(error)
    })
}
