// Stand-in for the RevenueCat billing SDK (com.revenuecat.purchases), which this build cannot get:
// own code, written from the app's calls. Listener of purchasePackage and purchaseProduct.
package com.revenuecat.purchases.interfaces

import com.android.billingclient.api.Purchase
import com.revenuecat.purchases.PurchaserInfo
import com.revenuecat.purchases.PurchasesError

interface MakePurchaseListener {
    fun onCompleted(purchase: Purchase, purchaserInfo: PurchaserInfo)
    fun onError(error: PurchasesError, userCancelled: Boolean)
}
