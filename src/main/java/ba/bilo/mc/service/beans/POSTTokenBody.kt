/*
 * Holds a mutable token string, which stays empty until it is assigned.
 */
package ba.bilo.mc.service.beans

import androidx.annotation.Keep

@Keep
class POSTTokenBody {

    var token = ""
}
