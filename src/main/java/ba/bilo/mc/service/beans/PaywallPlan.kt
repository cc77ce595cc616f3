/*
 * Describes one PaywallPlan with four optional prices, any of which may be null.
 */
package ba.bilo.mc.service.beans

import androidx.annotation.Keep

@Keep
data class PaywallPlan(
    val type: String,
    val rcPackageId: String,
    val tag: String,
    val price: PaywallPrice?,
    val marketingPrice: PaywallPrice?,
    val fullPrice: PaywallPrice?,
    val discountPrice: PaywallPrice?,
    val badgeMarkup: String
)
