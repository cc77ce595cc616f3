/*
 * Prescription reference stored as plain strings; statusEnum maps the status string to STATUS.
 */
package ba.bilo.mc.service.beans

import androidx.annotation.Keep

@Keep
data class RoomPrescription(
    val id : String = "",
    val status : String = "",
    val type : String = ""
) {
    val statusEnum : STATUS get() {
        // Any string that is not exactly a constant name, such as "created" in lower case, falls
        // back to ERROR instead of throwing.
        return try {
            STATUS.valueOf(status)
        }catch (e: IllegalArgumentException) {
            STATUS.ERROR
        }
    }

    @Keep
    enum class STATUS (value: String) {
        CREATED("CREATED"),
        DELIVERED("DELIVERED"),
        CANCELED("CANCELED"),
        ERROR("ERROR");
    }
}
