/*
 * Mutable kid record with nullable fields; gender is an Int that defaults to 0.
 */
package ba.bilo.mc.service.beans

import androidx.annotation.Keep
import java.util.Date

@Keep
class RoomKid {
    var id : String? = null
    var firstName : String? = null
    var lastName : String? = null
    var gender : Int = 0
    var birthDate : Date? = null
}
