/*
 * Serializable creator reference whose id and subscribed flag may be null.
 */
package ba.bilo.mc.service.beans

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class KidCreator : Serializable {
    var id: String? = null
    var subscribed: Boolean? = null
}
