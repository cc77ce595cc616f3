/*
 * Pairs an rcOfferingId with a PaywallPlan for an upsell.
 */
package ba.bilo.mc.service.beans

import androidx.annotation.Keep

@Keep
data class UpsellObject(
    val rcOfferingId: String,
    val plan: PaywallPlan
)
