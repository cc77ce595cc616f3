// Stand-in for the RevenueCat billing SDK (com.revenuecat.purchases), which this build cannot get:
// own code, written from the app's calls. Told of every change of the current user's purchaser info.
package com.revenuecat.purchases.interfaces

import com.revenuecat.purchases.PurchaserInfo

interface UpdatedPurchaserInfoListener {
    fun onReceived(purchaserInfo: PurchaserInfo)
}
