/*
 * Response that wraps a single UpsellObject in its upsell field.
 */
package ba.bilo.mc.service.beans

import androidx.annotation.Keep

@Keep
data class UpsellResponse(val upsell: UpsellObject)
