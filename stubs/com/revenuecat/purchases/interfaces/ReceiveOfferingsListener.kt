// Stand-in for the RevenueCat billing SDK (com.revenuecat.purchases), which this build cannot get:
// own code, written from the app's calls. Listener of Purchases.getOfferings.
package com.revenuecat.purchases.interfaces

import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.PurchasesError

interface ReceiveOfferingsListener {
    fun onReceived(offerings: Offerings)
    fun onError(error: PurchasesError)
}
