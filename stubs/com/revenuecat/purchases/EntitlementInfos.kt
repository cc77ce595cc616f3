// Stand-in for the RevenueCat billing SDK (com.revenuecat.purchases), which this build cannot get:
// own code, written from the app's calls. A user's entitlements by identifier.
package com.revenuecat.purchases

class EntitlementInfos(val all: Map<String, EntitlementInfo>) {
    /** The entitlements in force now; the app reads "conversations" here. */
    val active: Map<String, EntitlementInfo> = all.filterValues { it.isActive }
}
