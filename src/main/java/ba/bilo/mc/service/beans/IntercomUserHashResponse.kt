/*
 * Wraps a single user hash; @Keep preserves its field name through shrinking.
 */
package ba.bilo.mc.service.beans

import androidx.annotation.Keep

@Keep
data class IntercomUserHashResponse(val userHash: String)
