/*
 * Mutable serializable child record; gender defaults to 0 and every other field, including creator
 * and userIds, starts as null.
 */
package ba.bilo.mc.service.beans

import androidx.annotation.Keep
import java.io.Serializable
import java.util.Date

@Keep
class Kid: Serializable {
    var creator: KidCreator? = null
    var gender = 0
    var firstName: String? = null
    var lastName: String? = null
    var birthDate: Date? = null
    var userIds: List<String>? = null
    var id: String? = null
}
