// Stand-in for the RevenueCat billing SDK (com.revenuecat.purchases), which this build cannot get:
// own code, written from the app's calls. The kind of period an entitlement is in.
package com.revenuecat.purchases

enum class PeriodType {
    NORMAL,
    INTRO,
    TRIAL
}
