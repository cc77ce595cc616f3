// Stand-in for the RevenueCat billing SDK (com.revenuecat.purchases), which this build cannot get:
// own code, written from the app's calls. One entitlement of a user, as computed by BillingStandIn.
package com.revenuecat.purchases

import java.util.Date

class EntitlementInfo(
    val identifier: String,
    val isActive: Boolean,
    val periodType: PeriodType,
    val productIdentifier: String,
    val latestPurchaseDate: Date,
    val expirationDate: Date?
)
