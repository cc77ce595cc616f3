/*
 * A serializable record of a kid's id, names, birth date as a Long and integer gender.
 */
package ba.bilo.mc.service.beans

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class APIKid : Serializable {
    var uid: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var birthDate: Long = 0
    var gender = 0
}
