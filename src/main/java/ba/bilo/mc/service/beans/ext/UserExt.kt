/*
 * Decides whether a user is a guest by checking who created each kid in the list. If the user
 * created none of the kids, the subscription flag of the last kid's creator picks the guest state.
 */
package ba.bilo.mc.service.beans.ext

import ba.bilo.mc.service.beans.Kid
import ba.bilo.mc.service.beans.User

object UserExt {

    fun getUserGuestType(user: User?, childrenList: List<Kid>?): USER_GUEST_STATUS {
        if (user == null || childrenList == null) {
            return USER_GUEST_STATUS.UNKNOWN
        }

        val userId = user.id


        // If any kid has no creator, the result is NORMAL, so the creator!! calls below only ever
        // see kids that have a creator.
        if (childrenList.filter { it.creator == null }.isNotEmpty()) return USER_GUEST_STATUS.NORMAL
        if (childrenList.isEmpty()) return USER_GUEST_STATUS.NORMAL

        val kidOfMine = childrenList.filter {
            it.creator!!.id == userId
        }
        if (kidOfMine.isNotEmpty()) {
            return USER_GUEST_STATUS.NORMAL
        }
        // Example: user 5, kids created by 7 then 9, so creator 9 decides. A subscribed value of
        // null gives GUEST_UNSUBSCRIBED.
        return if (childrenList.last().creator!!.subscribed == true) {
            USER_GUEST_STATUS.GUEST_SUBSCRIBED
        } else {
            USER_GUEST_STATUS.GUEST_UNSUBSCRIBED
        }


    }

}
