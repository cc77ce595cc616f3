// Stand-in for the RevenueCat billing SDK (com.revenuecat.purchases), which this build cannot get:
// own code, written from the app's calls. A product offered under an identifier inside an offering.
package com.revenuecat.purchases

import com.android.billingclient.api.SkuDetails

class Package(
    val identifier: String,
    val packageType: PackageType,
    val product: SkuDetails,
    val offering: String
)
