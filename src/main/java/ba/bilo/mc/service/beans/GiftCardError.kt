/*
 * Error reasons GiftCard.create sets when a card's status is not FREE.
 */
package ba.bilo.mc.service.beans

enum class GiftCardError {
    CARD_EXPIRED_ERROR, CARD_REDEEMED_ERROR
}
