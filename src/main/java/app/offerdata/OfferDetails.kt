package app.offerdata

/**
 * Request details for OfferRepository.loadOffer; its callers read no member.
 */
class OfferDetails
