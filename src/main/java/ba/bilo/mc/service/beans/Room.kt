/*
 * Mutable room record whose id is filled from the Firestore document ID through @DocumentId; its
 * helpers turn nullable fields into plain booleans.
 */
package ba.bilo.mc.service.beans

import androidx.annotation.Keep
import java.util.Date
import com.google.firebase.firestore.DocumentId

@Keep
class Room{

    @DocumentId
    var id : String? = null

    var lastMessage : Message? = null

    var hasUserRead : Boolean = true

    var haveAgentsRead : List<String>? = null

    var hasLetter : Boolean? = null

    /**
     * A missing hasLetter counts as false.
     */
    fun hasAMDLetter() : Boolean =  hasLetter ?: false

    var prescriptions : List<RoomPrescription>? = null

    /**
     * True only if some prescription is CREATED or DELIVERED. A null list, or statuses that map to
     * CANCELED or ERROR, give false.
     */
    fun hasAPrescription() : Boolean {
        return prescriptions?.any {
            it.statusEnum == RoomPrescription.STATUS.CREATED ||
                    it.statusEnum == RoomPrescription.STATUS.DELIVERED
        } ?: false}

    var createdAt : Date? = null
    var user : User? = null
    var kid : RoomKid? = null
    var createdBy : String? = null
    var agent : Agent? = null
    var status : RoomStatus? = null
    var rating : RoomRating? = null
    var shouldBeRated : Boolean = false
}
