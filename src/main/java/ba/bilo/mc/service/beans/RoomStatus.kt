/*
 * Mutable status record holding a type string, an update time and an agent, all nullable.
 */
package ba.bilo.mc.service.beans

import androidx.annotation.Keep
import java.util.Date

@Keep
class RoomStatus {
    var type : String? = null
    var updatedAt : Date? = null
    var agent : Agent? = null
}
