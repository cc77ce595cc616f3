package ba.bilo.mc.service.beans

/**
 * Type represents how long subscription we get after user redeems GiftCard
 * threeMonths : 3 months of subscription,
 * sixMonths : 6 months of subscription,
 * twelveMonths : 12 months of subscription
 */
enum class GiftCardType {
    /**
     * The names differ from the API values such as "3months", which GiftCard.create maps.
     */
    threeMonths, sixMonths, twelveMonths
}
