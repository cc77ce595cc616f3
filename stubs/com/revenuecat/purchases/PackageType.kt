// Stand-in for the RevenueCat billing SDK (com.revenuecat.purchases), which this build cannot get:
// own code, written from the app's calls. A package's duration, read from its "$rc_..." identifier.
package com.revenuecat.purchases

enum class PackageType(val identifier: String?) {
    UNKNOWN(null),
    CUSTOM(null),
    ANNUAL("\$rc_annual"),
    SIX_MONTH("\$rc_six_month"),
    THREE_MONTH("\$rc_three_month"),
    MONTHLY("\$rc_monthly");

    companion object {
        /** Any identifier that is not one of the "$rc_" ones is a custom package. */
        fun of(identifier: String): PackageType =
            values().firstOrNull { it.identifier == identifier }
                ?: if (identifier.startsWith("\$rc_")) UNKNOWN else CUSTOM
    }
}
