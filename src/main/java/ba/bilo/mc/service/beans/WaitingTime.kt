/*
 * Waiting-time range with optional min and max bounds, both null by default.
 */
package ba.bilo.mc.service.beans

import androidx.annotation.Keep

@Keep
class WaitingTime {
    var min: Int? = null
    var max: Int? = null
}
