/*
 * Holds opening and closing values as nullable integers, both null until set.
 */
package ba.bilo.mc.service.beans

import androidx.annotation.Keep

@Keep
class OpeningHours {

    var openAt: Int? = null
    var closeAt: Int? = null
}
