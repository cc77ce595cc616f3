// Stand-in for the RevenueCat billing SDK (com.revenuecat.purchases), which this build cannot get:
// own code, written from the app's calls. A named set of packages.
package com.revenuecat.purchases

class Offering(
    val identifier: String,
    val serverDescription: String,
    val availablePackages: List<Package>
) {
    val annual: Package? get() = availablePackages.firstOrNull { it.packageType == PackageType.ANNUAL }
    val monthly: Package? get() = availablePackages.firstOrNull { it.packageType == PackageType.MONTHLY }

    /** Null when the offering has no package of that identifier (the app checks for null). */
    operator fun get(identifier: String): Package? = availablePackages.firstOrNull { it.identifier == identifier }
}
