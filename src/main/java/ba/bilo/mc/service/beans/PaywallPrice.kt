/*
 * Pairs a price string with an optional period that may be null.
 */
package ba.bilo.mc.service.beans

import androidx.annotation.Keep

@Keep
data class PaywallPrice(val price: String, val period: String?)
