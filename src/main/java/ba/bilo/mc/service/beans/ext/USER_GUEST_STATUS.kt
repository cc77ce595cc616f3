/*
 * Values returned by UserExt.getUserGuestType; UNKNOWN means the user or kid list was missing.
 */
package ba.bilo.mc.service.beans.ext

enum class USER_GUEST_STATUS {
    GUEST_UNSUBSCRIBED,
    GUEST_SUBSCRIBED,
    NORMAL,
    UNKNOWN
}
