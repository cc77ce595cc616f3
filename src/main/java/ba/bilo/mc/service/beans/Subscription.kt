/*
 * Subscription with an optional period and dates; getSubPeriod returns UNKNOWN when period is
 * null.
 */
package ba.bilo.mc.service.beans

import java.util.Date

class Subscription(val period: SubPeriod?, val expiresAt: Date?, val renewsAt: Date?) {
    fun getSubPeriod() = period ?: SubPeriod.UNKNOWN

    enum class SubPeriod {
        MONTHLY,
        QUARTERLY,
        SEMI_YEARLY,
        YEARLY,
        UNKNOWN
    }
}
