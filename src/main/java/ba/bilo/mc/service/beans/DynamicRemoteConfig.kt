/*
 * Holds status flags, opening hours and waiting times, each defaulting to false or null, so any
 * field left unset stays neutral.
 */
package ba.bilo.mc.service.beans

import androidx.annotation.Keep

@Keep
data class DynamicRemoteConfig(
    val drowning: Boolean = false,
    val almostDrowning: Boolean = false,
    val closing: Boolean = false,
    val open: Boolean = false,
    val openingHours: OpeningHours? = null,
    val waitingTime: WaitingTime? = null,
    val fakeWaitingTime: WaitingTime? = null,
    val closedToday: Boolean = false
)
