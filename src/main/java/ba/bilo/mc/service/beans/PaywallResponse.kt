/*
 * Groups the display texts, an offering id and the list of PaywallPlan entries.
 */
package ba.bilo.mc.service.beans

import androidx.annotation.Keep

@Keep
data class PaywallResponse(
    val titleMarkup: String,
    val subtitleMarkup: String,
    val caption: String,
    val restore: String,
    val submitMarkup: String,
    val rcOfferingId: String,
    val plans: List<PaywallPlan>
)
