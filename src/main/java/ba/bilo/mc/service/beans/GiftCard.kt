/*
 * Builds a Parcelable gift card from a raw API response by mapping its type and status strings
 * onto enums.
 */
package ba.bilo.mc.service.beans

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.InvalidPropertiesFormatException

@Parcelize
data class GiftCard(val code: String, val type: GiftCardType, val status: GiftCardStatus, val error: GiftCardError? = null)  : Parcelable {

    companion object {
        /**
         * Maps "3months", "6months" and "12months" to GiftCardType, and status to GiftCardStatus
         * plus an error: FREE gives null, EXPIRED gives CARD_EXPIRED_ERROR. Matching is exact and
         * case-sensitive, so "free" throws InvalidPropertiesFormatException.
         */
        @Throws(InvalidPropertiesFormatException::class)
        fun create(apiResponse: GiftCardResponse) = GiftCard(
                apiResponse.code,
                when (apiResponse.type) {
                    "3months" -> GiftCardType.threeMonths
                    "6months" -> GiftCardType.sixMonths
                    "12months" -> GiftCardType.twelveMonths
                    else -> throw InvalidPropertiesFormatException("GiftCard type ${apiResponse.type} is unknown")
                },
                when (apiResponse.status) {
                    "FREE" -> GiftCardStatus.FREE
                    "EXPIRED" -> GiftCardStatus.EXPIRED
                    "REDEEMED" -> GiftCardStatus.REDEEMED
                    else -> throw InvalidPropertiesFormatException("GiftCard status ${apiResponse.status} is unknown")
                },
                when (apiResponse.status) {
                    "FREE" -> null
                    "EXPIRED" -> GiftCardError.CARD_EXPIRED_ERROR
                    "REDEEMED" -> GiftCardError.CARD_REDEEMED_ERROR
                    else -> throw InvalidPropertiesFormatException("GiftCard status ${apiResponse.status} is unknown")
                })
    }

}
