package ba.bilo.mc.service.beans

/**
 *  Status represents status of giftCard.
 *  FREE
 *  EXPIRED
 *  REDEEMED
 */
enum class GiftCardStatus {
    /**
     * These come from exact uppercase strings, so a new status needs branches in GiftCard.create.
     */
    FREE, EXPIRED, REDEEMED
}
