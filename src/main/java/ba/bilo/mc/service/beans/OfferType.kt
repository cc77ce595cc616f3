/*
 * Known offer categories; Offer.getTypeEnum maps any unmatched type string to OTHER.
 */
package ba.bilo.mc.service.beans

enum class OfferType {
    FULL_PRICE,
    DISCOUNT,
    OTHER
}
