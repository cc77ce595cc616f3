/*
 * Rating value with its creation time; the no-arg constructor leaves createdAt unset.
 */
package ba.bilo.mc.service.beans

import androidx.annotation.Keep
import java.util.Date

@Keep
class RoomRating() {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var createdAt: Date
    var value: Int = 0

    constructor(createdAt: Date, value: Int) : this() {
        this.createdAt = createdAt
        this.value = value
    }

}
