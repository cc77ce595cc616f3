/*
 * Gift subscription period and expiry; SerializedName makes Gson read "6_MONTHS" as SIX_MONTHS.
 */
package ba.bilo.mc.service.beans

import com.google.gson.annotations.SerializedName
import java.util.Date

data class GiftSubscription(
    val period: GiftDuration,
    val expiresAt: Date
) {
    enum class GiftDuration {
        @SerializedName("3_MONTHS") THREE_MONTHS,
        @SerializedName("6_MONTHS") SIX_MONTHS,
        @SerializedName("12_MONTHS") TWELVE_MONTHS,
        UNKNOWN
    }

    /**
     * Returns each of the three known lengths as is and UNKNOWN for anything else.
     */
    fun getGiftDuration() = when (period) {
        GiftDuration.THREE_MONTHS -> GiftDuration.THREE_MONTHS
        GiftDuration.SIX_MONTHS -> GiftDuration.SIX_MONTHS
        GiftDuration.TWELVE_MONTHS -> GiftDuration.TWELVE_MONTHS
        else -> GiftDuration.UNKNOWN
    }
}
