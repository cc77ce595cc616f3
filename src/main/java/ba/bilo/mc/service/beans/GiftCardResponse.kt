package ba.bilo.mc.service.beans

/**
 * Holds Data from GiftCardAPI response
 */
data class GiftCardResponse(val code: String, val type: String, val status: String)
