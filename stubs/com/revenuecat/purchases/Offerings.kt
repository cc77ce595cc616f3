// Stand-in for the RevenueCat billing SDK (com.revenuecat.purchases), which this build cannot get:
// own code, written from the app's calls. Every offering of the store catalog, by identifier.
package com.revenuecat.purchases

class Offerings(
    val current: Offering?,
    val all: Map<String, Offering>
) {
    fun getOffering(identifier: String): Offering? = all[identifier]

    operator fun get(identifier: String): Offering? = getOffering(identifier)
}
