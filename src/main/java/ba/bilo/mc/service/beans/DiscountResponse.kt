/*
 * A response holding a nullable titleMarkup string, with @Keep preserving the class through
 * shrinking.
 */
package ba.bilo.mc.service.beans

import androidx.annotation.Keep

@Keep
data class DiscountResponse(
    val titleMarkup: String?
)
