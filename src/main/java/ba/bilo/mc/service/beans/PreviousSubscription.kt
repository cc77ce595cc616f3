/*
 * Holds a single required churnedAt date for a previous subscription.
 */
package ba.bilo.mc.service.beans

import java.util.Date

data class PreviousSubscription(
    val churnedAt: Date
)
