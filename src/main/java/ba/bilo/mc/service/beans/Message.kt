/*
 * Mutable, all-nullable message model with a no-argument constructor, so Firestore can create it
 * and fill its properties by reflection.
 */
package ba.bilo.mc.service.beans

import androidx.annotation.Keep
import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

@Keep
open class Message {

    @field:DocumentId
    @get:DocumentId
    var id: String? = null
    /**
     * Left null on write, Firestore stores the server's write time here.
     */
    @ServerTimestamp
    var createdAt: Date? = null
    var type: MESSAGE_TYPE? = null
    var sender: MessageSender? = null
    var content: String? = null
    var tag: String? = null

    var data: Agent? = null
}
