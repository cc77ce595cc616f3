package app.offerdata

/**
 * Result of OfferRepository.loadOffer; its callers read no member.
 */
class OfferResult
