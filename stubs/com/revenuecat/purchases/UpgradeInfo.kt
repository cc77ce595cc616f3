// Stand-in for the RevenueCat billing SDK (com.revenuecat.purchases), which this build cannot get:
// own code, written from the app's calls. The subscription a purchaseProduct call replaces.
package com.revenuecat.purchases

/**
 * prorationMode follows Google Play's proration modes (3 replaces at once, without proration).
 */
data class UpgradeInfo @JvmOverloads constructor(
    val oldSku: String,
    val prorationMode: Int? = null
)
