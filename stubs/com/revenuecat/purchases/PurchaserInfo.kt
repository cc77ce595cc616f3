// Stand-in for the RevenueCat billing SDK (com.revenuecat.purchases), which this build cannot get:
// own code, written from the app's calls. What a user owns, as computed by BillingStandIn.
package com.revenuecat.purchases

import java.util.Date

class PurchaserInfo(
    val originalAppUserId: String,
    val entitlements: EntitlementInfos,
    /** Product ids of the subscriptions in force. */
    val activeSubscriptions: Set<String>,
    /** Product ids of every purchase the user ever made, in force or not. */
    val allPurchasedSkus: Set<String>,
    val requestDate: Date
)
