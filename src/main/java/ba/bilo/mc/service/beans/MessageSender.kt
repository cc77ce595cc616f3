/*
 * Sender model adding a kind, an online flag and a picture to User; Firestore maps SENDER_TYPE by
 * constant name.
 */
package ba.bilo.mc.service.beans

import androidx.annotation.Keep

@Keep
class MessageSender : User() {

    var type: SENDER_TYPE? = null
    var online: Boolean? = null
    var profilePic: String? = null

    enum class SENDER_TYPE {
        user,
        biloba,
        agent,
        system,
        undefined
    }
}
